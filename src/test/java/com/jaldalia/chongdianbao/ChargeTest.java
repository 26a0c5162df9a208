/*
 * Drives the charging flow against the stub server. A QR code is rendered into a camera preview
 * frame for CaptureActivity, and the decoded text goes back to MainActivity, where a valid plugId
 * opens ChargePayActivity. Other tests type the number by hand, step the amount, pay from a
 * balance the server is funded with, refuse a faulty plug and page the charge records. Each test
 * works with a freshly made, logged-in user.
 */
package com.jaldalia.chongdianbao;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jaldalia.chongdianbao.activity.ChargePayActivity;
import com.jaldalia.chongdianbao.activity.ChargeRecordListActivity;
import com.jaldalia.chongdianbao.activity.ChargeSuccessActivity;
import com.jaldalia.chongdianbao.activity.InputCodeActivity;
import com.jaldalia.chongdianbao.activity.MainActivity;
import com.jaldalia.chongdianbao.zxing.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChargeTest extends AppTestSupport {

    @Test
    public void scanningAChargersQrCodeOpensItsChargeScreen() throws Exception {
        loginAs(newUser());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).getNextStartedActivityForResult(); // MainActivity's own storage request
        // The permission is granted before the click so the charge tab goes straight to the
        // scanner, which the next assertion relies on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.btn_Charge).performClick();
        // This reads the scan start only because the storage request was drained just before.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        final CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The scanner's camera is a private field read by reflection; its shadow lets the test
        // push a frame through the preview callback.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        // The frame is built at the preview size the camera reports, so the decoder gets a buffer
        // of the dimensions it set up for.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(qrFrame("http://charge.example/pay?plugId=2001&v=1", size.width, size.height));
        // Decoding ends with the scanner finishing itself with RESULT_OK and the text in its
        // result intent.
        waitUntil(capture::isFinishing);
        Intent result = shadowOf(capture).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());

        // Earlier starts are cleared so the next started activity read is the one the scan result
        // triggers.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, result);
        Intent charge = shadowOf(main).getNextStartedActivity();
        assertEquals(ChargePayActivity.class.getName(), charge.getComponent().getClassName());
        assertEquals("2001", charge.getStringExtra("plugId"));

        // Text that is not a URL, and a URL whose plugId is empty, must both open nothing. Each
        // pass clicks again after the debounce and returns the content under the codedContent key.
        for (String content : new String[]{"hello", "http://charge.example/pay?plugId="}) {
            clickAfterDebounce(main.findViewById(R.id.btn_Charge));
            scan = shadowOf(main).getNextStartedActivityForResult();
            shadowOf(main).clearNextStartedActivities();
            shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", content));
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void chargerNumberCanBeTypedByHand() {
        CaptureActivity capture = Robolectric.setupActivity(CaptureActivity.class);
        capture.findViewById(R.id.btn_InputCode).performClick();
        InputCodeActivity input = Robolectric.buildActivity(InputCodeActivity.class,
                shadowOf(capture).getNextStartedActivity()).setup().get();
        input.findViewById(R.id.btn_ForgotCode).performClick();
        // An empty field only toasts; the second press must wait out the debounce.
        assertEquals("请输入端口号!", ShadowToast.getTextOfLatestToast());
        type(input, R.id.edit_Code, "3001");
        clickAfterDebounce(input.findViewById(R.id.btn_ForgotCode));
        assertEquals("3001", shadowOf(input).getNextStartedActivity().getStringExtra("plugId"));
    }

    @Test
    public void chargeStepsByUnitAndPaysFromTheBalance() throws Exception {
        String phone = loginAs(newUser());
        final ChargePayActivity pay = chargeScreen("1001");
        assertEquals("按度数充电", text(pay, R.id.txt_ChargeType));
        assertEquals("确认付款", text(pay, R.id.btn_ChargePay));
        // Traced: plus shows 10.0, and after two reduces the amount rests at the 5.0 minimum with
        // the refusal toast.
        clickAfterDebounce(pay.findViewById(R.id.btn_plus));
        assertEquals("10.0", text(pay, R.id.txt_ChargeMoney));
        clickAfterDebounce(pay.findViewById(R.id.btn_reduce));
        clickAfterDebounce(pay.findViewById(R.id.btn_reduce));
        assertEquals("最少得充电金额为：5.0元", ShadowToast.getTextOfLatestToast());
        assertEquals("5.0", text(pay, R.id.txt_ChargeMoney));

        clickAfterDebounce(pay.findViewById(R.id.btn_ChargePay));
        waitForToast("余额不足");

        // After funding 12, the 5.0 charge succeeds and the server keeps 12 - 5 = 7.
        server.fund(phone, "12");
        clickAfterDebounce(pay.findViewById(R.id.btn_ChargePay));
        assertEquals(ChargeSuccessActivity.class.getName(), waitForStart(pay).getComponent().getClassName());
        assertEquals("7", balance(phone));
    }

    @Test
    public void faultyChargerIsRefusedOnTheScreen() throws Exception {
        loginAs(newUser());
        ChargePayActivity pay = chargeScreen("1003");
        // The server reports plug 1003 as faulty, so the pay button carries the fault text and a
        // click only toasts it.
        assertEquals("电桩故障", text(pay, R.id.btn_ChargePay));
        pay.findViewById(R.id.btn_ChargePay).performClick();
        assertEquals("电桩故障", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void chargeRecordsListTheUsersChargesNewestFirstAndPage() throws Exception {
        String phone = loginAs(newUser());
        // Sixteen charges of 1.5 through 16.5 cost 144 in all, within the 200 funded.
        server.fund(phone, "200");
        for (int money = 1; money <= 16; money++) {
            JsonObject info = post("apps/plug/chargeInfo.appsDo", "plugId", "3002");
            // Each charge takes a fresh ordersNo from chargeInfo, and endCharge ends the charge on
            // plug 3002 before the next one starts.
            post("apps/plug/chargepay.appsDo", "phone", phone, "plugId", "3002",
                    "ordersNo", info.getAsJsonObject("data").get("ordersNo").getAsString(), "money", money + ".5");
            server.endCharge("3002");
        }
        ChargeRecordListActivity records = Robolectric.setupActivity(ChargeRecordListActivity.class);
        final RecyclerView list = recycler(records);
        // The first page holds 15 of the 16 records, newest first, so row 0 is the 16.5 charge and
        // row 15 will be the 1.5 one.
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("充电成功", text(list, 0, R.id.txt_ChargeType));
        assertEquals("消费16.5元", text(list, 0, R.id.txt_ChargeState));
        failNextPageThenRetry(list);
        list.scrollToPosition(15);
        waitUntil(() -> list.findViewHolderForAdapterPosition(15) != null);
        assertEquals("消费1.5元", text(list, 15, R.id.txt_ChargeState));
    }

    private static ChargePayActivity chargeScreen(String plugId) {
        // The amount text stays empty until the plug info request has answered, so waiting for it
        // means the screen is ready.
        final ChargePayActivity pay = Robolectric.buildActivity(ChargePayActivity.class,
                new Intent().putExtra("plugId", plugId)).setup().get();
        waitUntil(() -> text(pay, R.id.txt_ChargeMoney).length() > 0);
        return pay;
    }

    /** An NV21 preview frame showing the QR code of the text on white. */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // NV21 holds a full-resolution luminance plane followed by half-resolution interleaved
        // chroma: width*height*3/2 bytes in all.
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 is neutral chroma. The loop below overwrites only the first width*height bytes, the
        // luminance plane, so only the chroma keeps this value.
        Arrays.fill(frame, (byte) 128);
        // The 300-pixel code is centred; on a 640 by 480 preview, left is 170 and top is 90. A
        // preview smaller than the code crops it, since only in-frame pixels are written.
        int left = (width - matrix.getWidth()) / 2;
        int top = (height - matrix.getHeight()) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = x >= left && y >= top && x < left + matrix.getWidth() && y < top + matrix.getHeight()
                        && matrix.get(x - left, y - top);
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }
}
