/*
 * Robolectric tests of wallet top-ups, the balance and the top-up record list, run against the
 * shared test server. Alipay goes through the PayTask stub, whose static answer status decides
 * success ("9000") or failure (the default "6001"). WeChat replies are imitated by starting
 * WXPayEntryActivity with a crafted intent. Money reaches the balance only through server.fund or
 * server.confirmTopUp. The tests check that reaching the success screen alone credits nothing.
 */
package com.jaldalia.chongdianbao;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.jaldalia.chongdianbao.activity.MyWalletActivity;
import com.jaldalia.chongdianbao.activity.RechargeActivity;
import com.jaldalia.chongdianbao.activity.RechargeRecordListActivity;
import com.jaldalia.chongdianbao.activity.RechargeSuccessActivity;
import com.jaldalia.chongdianbao.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTestSupport {

    @Test
    public void alipayTopUpNeedsAmountAndMethodAndOnlyAPaidOrderSucceeds() throws Exception {
        String phone = loginAs(newUser());
        RechargeActivity recharge = Robolectric.setupActivity(RechargeActivity.class);
        // The first tap is a plain click; later taps use clickAfterDebounce.
        recharge.findViewById(R.id.btn_Recharge).performClick();
        assertEquals("请选择充值金额！", ShadowToast.getTextOfLatestToast());
        clickAfterDebounce(recharge.findViewById(R.id.btn_Fifty));
        clickAfterDebounce(recharge.findViewById(R.id.btn_Recharge));
        assertEquals("请选择充值方式！", ShadowToast.getTextOfLatestToast());

        clickAfterDebounce(recharge.findViewById(R.id.btn_Alipay));
        clickAfterDebounce(recharge.findViewById(R.id.btn_Recharge));
        // The stub still answers 6001, so the payment fails and the balance stays at 0.
        waitForToast("支付失败");
        // The order string sent to the SDK carries the chosen amount of 50.
        assertTrue(PayTask.lastOrderInfo().contains("total_amount=50&"));
        assertEquals("0", balance(phone));

        // PayTask's status is static and shared by all tests, so the finally block restores the
        // failing default.
        PayTask.answerWith("9000");
        try {
            clickAfterDebounce(recharge.findViewById(R.id.btn_Recharge));
            assertEquals(RechargeSuccessActivity.class.getName(), waitForStart(recharge).getComponent().getClassName());
            assertTrue(recharge.isFinishing());
        } finally {
            PayTask.answerWith("6001");
        }
        // Pulls the trade number out of the order string, e.g. "a=1&out_trade_no=T9&b=2" gives
        // "T9". Only the server's confirmation raises the balance from 0 to 50.
        assertTrue(server.confirmTopUp(PayTask.lastOrderInfo().split("out_trade_no=")[1].split("&")[0]));
        assertEquals("50", balance(phone));
    }

    @Test
    public void wechatTopUpReachesTheSdkAndItsAnswerShowsTheResult() throws Exception {
        loginAs(newUser());
        RechargeActivity recharge = Robolectric.setupActivity(RechargeActivity.class);
        clickAfterDebounce(recharge.findViewById(R.id.btn_Twenty));
        clickAfterDebounce(recharge.findViewById(R.id.btn_Wechatpay));
        clickAfterDebounce(recharge.findViewById(R.id.btn_Recharge));
        // Taken right after the tap, this is the loading dialog; once it closes the server has
        // answered, and no toast means no error was shown.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // ERR_OK leads to the success screen, while a cancel shows a toast, starts nothing and
        // finishes the entry activity.
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class, payResponse(BaseResp.ErrCode.ERR_OK)).setup().get();
        assertEquals(RechargeSuccessActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class, payResponse(BaseResp.ErrCode.ERR_USER_CANCEL)).setup().get();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cancelled).getNextStartedActivity());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void walletShowsTheBalanceAndConfirmedTopUps() throws Exception {
        String phone = loginAs(newUser());
        ActivityController<MyWalletActivity> controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
        final MyWalletActivity wallet = controller.get();
        waitUntil(() -> "0元".equals(text(wallet, R.id.txt_money)));

        // The 50 is funded directly, and of the two WeChat orders only the 20 is confirmed, so the
        // balance becomes 50 + 20 = 70 and the unconfirmed 30 never counts.
        server.fund(phone, "50");
        JsonObject wx = post("apps/wxPay.appsDo", "userId", com.jaldalia.chongdianbao.util.Constants.USER_ID, "money", "20");
        post("apps/wxPay.appsDo", "userId", com.jaldalia.chongdianbao.util.Constants.USER_ID, "money", "30");
        assertTrue(server.confirmTopUp(wx.getAsJsonObject("msg").get("prepayid").getAsString()));
        // Pausing and resuming makes the wallet reload, which is how the new balance appears.
        controller.pause().resume();
        waitUntil(() -> "70元".equals(text(wallet, R.id.txt_money)));

        wallet.findViewById(R.id.toolbar_RightTitle).performClick();
        // The records screen is built from the intent the wallet actually started, so any extras
        // it passed are kept.
        RechargeRecordListActivity records = Robolectric.buildActivity(RechargeRecordListActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        final RecyclerView list = recycler(records);
        // Two records are expected because the unconfirmed 30 is left out. The newest confirmed
        // top-up, WeChat 20, comes first and the funded 50 follows as Alipay.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("微信充值", text(list, 0, R.id.txt_PayType));
        assertEquals("+20元", text(list, 0, R.id.txt_PayMoney));
        assertEquals("支付宝充值", text(list, 1, R.id.txt_PayType));
        assertFalse(text(list, 1, R.id.txt_PayTime).isEmpty());
    }

    @Test
    public void rechargeRecordsRetryAFailedPage() throws Exception {
        String phone = loginAs(newUser());
        // Sixteen records worth 1 to 16 fill a first page of 15 and leave one more for a second
        // page.
        for (int money = 1; money <= 16; money++) {
            server.fund(phone, money + "");
        }
        RechargeRecordListActivity records = Robolectric.setupActivity(RechargeRecordListActivity.class);
        final RecyclerView list = recycler(records);
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
        // After a failed page and its retry, position 15, the 16th item, must exist. Since the
        // newest record comes first, that item is the oldest one, worth 1.
        failNextPageThenRetry(list);
        list.scrollToPosition(15);
        waitUntil(() -> list.findViewHolderForAdapterPosition(15) != null);
        assertEquals("+1元", text(list, 15, R.id.txt_PayMoney));
    }

    /** The intent WeChat sends back after a payment, built with the SDK's own checksum. */
    private static Intent payResponse(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        // Writes the response fields, including errCode, into the bundle that becomes the intent's
        // extras.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        return new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 5);
    }
}
