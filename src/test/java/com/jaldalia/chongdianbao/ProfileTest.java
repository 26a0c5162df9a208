/*
 * Exercises the mine tab and UserInfoActivity against the stub server. It covers the balance, name
 * and phone on the tab, each entry row's target screen, logout, nickname editing, avatar pick,
 * crop and upload, and the settings dialog that denied permissions lead to. Results of started
 * activities are handed back by hand with receiveResult. Permission outcomes are passed by calling
 * onRequestPermissionsResult directly.
 */
package com.jaldalia.chongdianbao;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldalia.chongdianbao.activity.ActivityAboutUs;
import com.jaldalia.chongdianbao.activity.ChargeRecordListActivity;
import com.jaldalia.chongdianbao.activity.ForgotPasswordActivity;
import com.jaldalia.chongdianbao.activity.LoginActivity;
import com.jaldalia.chongdianbao.activity.MainActivity;
import com.jaldalia.chongdianbao.activity.MakeNameActivity;
import com.jaldalia.chongdianbao.activity.MyWalletActivity;
import com.jaldalia.chongdianbao.activity.UserInfoActivity;
import com.jaldalia.chongdianbao.util.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestSupport {
    /**
     * Camera covers taking a photo, and storage read and write cover the album. The denial dialog
     * lists only two lines for these three rights.
     */
    private static final String[] PHOTO_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void mineTabShowsTheUserAndOpensEachEntry() throws Exception {
        String phone = loginAs(newUser());
        server.fund(phone, "8.5");
        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_mine).performClick();
        // The balance arrives from the server after the tab is shown, so the test waits for the
        // funded 8.5 to appear.
        waitUntil(() -> "8.5元".equals(text(main, R.id.txt_Rest_money)));
        assertEquals("我的", text(main, R.id.toolbar_title));
        assertEquals("user" + phone, text(main, R.id.txt_UserName));
        assertEquals(phone, text(main, R.id.txt_Phone));

        Object[][] entries = {{R.id.layout_UserInfo, UserInfoActivity.class}, {R.id.layout_Recharge_record, ChargeRecordListActivity.class},
                {R.id.layout_My_Wallet, MyWalletActivity.class}, {R.id.layout_ForgotPassword, ForgotPasswordActivity.class},
                {R.id.layout_AboutUs, ActivityAboutUs.class}};
        // Clearing earlier starts makes each read below match the click just made.
        shadowOf(main).clearNextStartedActivities();
        for (Object[] entry : entries) {
            clickAfterDebounce(main.findViewById((Integer) entry[0]));
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            // The change-password entry reuses ForgotPasswordActivity, which must show the change
            // title with the user's phone already filled in.
            if (entry[1] == ForgotPasswordActivity.class) {
                ForgotPasswordActivity change = Robolectric.buildActivity(ForgotPasswordActivity.class, started).setup().get();
                assertEquals("修改密码", text(change, R.id.toolbar_title));
                assertEquals(phone, text(change, R.id.edit_phone));
            }
        }

        clickAfterDebounce(main.findViewById(R.id.layout_User_Exit));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(new UserInfo(main).getUserPhone());
        assertTrue(main.isFinishing());
    }

    @Test
    public void nicknameIsChangedOnTheServerOrKeptOnCancel() throws Exception {
        String phone = loginAs(newUser());
        // A second user's nickname serves as one the server will refuse.
        final String taken = "user" + newUser();
        final UserInfoActivity info = Robolectric.setupActivity(UserInfoActivity.class);
        // The screen fills in from the server, so the phone text appearing shows that loading has
        // ended.
        waitUntil(() -> phone.equals(text(info, R.id.txt_UserPhone)));
        assertEquals("user" + phone, text(info, R.id.txt_UserName));

        MakeNameActivity cancelled = editName(info);
        // Cancelling with the left title still yields a result intent; handing it back with code
        // 10 must leave the name unchanged.
        cancelled.findViewById(R.id.toolbar_LeftTitle).performClick();
        shadowOf(info).receiveResult(cancelled.getIntent(), 10, shadowOf(cancelled).getResultIntent());
        assertEquals("user" + phone, text(info, R.id.txt_UserName));

        final MakeNameActivity edit = editName(info);
        assertEquals("user" + phone, text(edit, R.id.edit_name));
        type(edit, R.id.edit_name, taken);
        clickAfterDebounce(edit.findViewById(R.id.toolbar_RightTitle));
        // A nickname another user already holds is refused, and the failure toast is shown.
        waitForToast("修改失败");
        type(edit, R.id.edit_name, "小明");
        clickAfterDebounce(edit.findViewById(R.id.toolbar_RightTitle));
        waitUntil(edit::isFinishing);
        // The new name reaches the info screen through the result intent, and the server's record
        // is then checked as well.
        shadowOf(info).receiveResult(edit.getIntent(), 10, shadowOf(edit).getResultIntent());
        assertEquals("小明", text(info, R.id.txt_UserName));
        assertEquals("小明", post("apps/user/selectOne.appsDo", "phone", phone).getAsJsonObject("data")
                .getAsJsonObject("result").get("name").getAsString());
    }

    @Test
    public void avatarPickedAndCroppedIsUploadedAndShown() throws Exception {
        String phone = loginAs(newUser());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHOTO_PERMISSIONS);
        UserInfoActivity info = Robolectric.setupActivity(UserInfoActivity.class);
        info.findViewById(R.id.layout_UserHead).performClick();
        // The head row opens a popup sheet rather than a dialog, with take-photo and album
        // buttons; pressing album closes it.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        View content = sheet.getContentView();
        assertEquals("拍照", ((Button) content.findViewById(R.id.btn_One)).getText().toString());
        assertEquals("相册", ((Button) content.findViewById(R.id.btn_Two)).getText().toString());
        content.findViewById(R.id.btn_Two).performClick();
        assertTrue(!sheet.isShowing());

        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Sending back a picked image Uri makes the screen start the crop action with an output
        // Uri.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] image = jpeg();
        // The test writes the JPEG to the output Uri as a cropper would. The upload must send
        // these bytes unchanged, since the download is compared byte for byte.
        try (OutputStream out = info.getContentResolver().openOutputStream(output)) {
            out.write(image);
        }
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        waitForToast("上传成功！");

        String photo = post("apps/user/selectOne.appsDo", "phone", phone).getAsJsonObject("data")
                .getAsJsonObject("result").get("photo").getAsString();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url("http://" + photo).build()).execute()) {
            assertArrayEquals(image, response.body().bytes());
        }
    }

    @Test
    public void deniedPhotoPermissionsShowTheSettingsDialog() {
        UserInfoActivity info = Robolectric.setupActivity(UserInfoActivity.class);
        info.findViewById(R.id.layout_UserHead).performClick();
        // All three requested rights are denied, under request code 1.
        int[] denied = new int[3];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        info.onRequestPermissionsResult(1, PHOTO_PERMISSIONS, denied);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("需要设置权限:\n相机拍照\n文件读取\n才能使用此功能",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertSettingsOpenTheAppsDetails(info);
    }

    @Test
    public void deniedCameraAndStorageOnTheTabsOpenTheAppsDetails() throws Exception {
        loginAs(newUser());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Even with a rationale allowed for the camera, the denial must still end in the settings
        // dialog.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        main.findViewById(R.id.btn_Charge).performClick();
        // The first fragment receives the camera denial under code 2, the code of the charge tab's
        // request.
        main.getSupportFragmentManager().getFragments().get(0).onRequestPermissionsResult(2,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertSettingsOpenTheAppsDetails(main);

        clickAfterDebounce(main.findViewById(R.id.btn_mine));
        // Idling lets the tab switch settle before the update-version row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        clickAfterDebounce(main.findViewById(R.id.layout_UpdateVersion));
        // The second fragment gets only the storage read and write denial, under code 3.
        main.getSupportFragmentManager().getFragments().get(1).onRequestPermissionsResult(3,
                Arrays.copyOfRange(PHOTO_PERMISSIONS, 1, 3), new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertSettingsOpenTheAppsDetails(main);
    }

    /** Taps 去设置 on the permission dialog: it must open this app's details, where rights are granted. */
    private static void assertSettingsOpenTheAppsDetails(Activity activity) {
        // Clearing first makes the intent read after the click the one the dialog started.
        shadowOf(activity).clearNextStartedActivities();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so the click's work has run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.jaldalia.chongdianbao", settings.getDataString());
    }

    private static MakeNameActivity editName(UserInfoActivity info) {
        clickAfterDebounce(info.findViewById(R.id.layout_UserName));
        ShadowActivity.IntentForResult edit = shadowOf(info).getNextStartedActivityForResult();
        // The editor must be started for a result under UserInfoActivity's own request-code
        // constant.
        assertEquals(UserInfoActivity.REQUESTCOED_USERNAME, edit.requestCode);
        return Robolectric.buildActivity(MakeNameActivity.class, edit.intent).setup().get();
    }

    private static byte[] jpeg() {
        // An 8 by 8 bitmap keeps the upload small, and JPEG at quality 90 gives fixed bytes to
        // compare with the download.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
