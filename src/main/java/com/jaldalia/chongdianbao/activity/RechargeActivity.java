/*
 * Lets the user pick an amount and a payment channel, then starts a payment. Clicks store payMoney
 * and payType, and the recharge button checks both before asking a new PayPresent for Alipay or
 * WeChat order data. The Alipay order string is paid on a worker thread through PayTask, whose
 * result is posted to mHandler on the main thread; there it opens the success screen, shows a
 * pending toast or reports failure. WeChat data is handed to the WXPayUtils builder to start that
 * app's payment.
 */
package com.jaldalia.chongdianbao.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.jaldalia.chongdianbao.R;
import com.jaldalia.chongdianbao.base.BaseActivity;
import com.jaldalia.chongdianbao.entity.AliPayResult;
import com.jaldalia.chongdianbao.entity.PayInforResponse;
import com.jaldalia.chongdianbao.entity.WxPayInforResponse;
import com.jaldalia.chongdianbao.mvpview.Pay;
import com.jaldalia.chongdianbao.present.PayPresent;
import com.jaldalia.chongdianbao.retrofitclient.RepositoryFactory;
import com.jaldalia.chongdianbao.util.Constants;
import com.jaldalia.chongdianbao.util.RequestUtil;
import com.jaldalia.chongdianbao.util.WXPayUtils;

import java.util.HashMap;
import java.util.Map;

public class RechargeActivity extends BaseActivity implements Pay.View {

    @BindView(R.id.rg_One)
    RadioGroup rgOne;
    @BindView(R.id.rg_Two)
    RadioGroup rgTwo;
    @BindView(R.id.txt_UserNumber)
    TextView txtUserNumber;
    /**
     * 0 means no channel chosen, 1 Alipay, 2 WeChat.
     */
    private int payType = 0;
    /**
     * Whole amount chosen; 0 means none picked yet.
     */
    private int payMoney = 0;
    /**
     * Message code that marks an Alipay result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initValue() {
        setToolBarTitle("充值");
        txtUserNumber.setText("账号：" + uInfo.getUserPhone());
    }

    @Override
    protected void initListener() {

    }

    /**
     * Amounts sit in two radio groups: picking 5, 10 or 20 clears rgTwo and picking 50, 100 or 200
     * clears rgOne, so only one amount is checked across both.
     */
    @OnClick({R.id.btn_Five, R.id.btn_Ten, R.id.btn_Twenty, R.id.btn_Fifty, R.id.btn_One_hundred,
            R.id.btn_Two_hundred,R.id.btn_Alipay, R.id.btn_Wechatpay, R.id.btn_Recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_Five:
                rgTwo.clearCheck();
                payMoney = 5;
                break;
            case R.id.btn_Ten:
                rgTwo.clearCheck();
                payMoney = 10;
                break;
            case R.id.btn_Twenty:
                rgTwo.clearCheck();
                payMoney = 20;
                break;
            case R.id.btn_Fifty:
                rgOne.clearCheck();
                payMoney = 50;
                break;
            case R.id.btn_One_hundred:
                rgOne.clearCheck();
                payMoney = 100;
                break;
            case R.id.btn_Two_hundred:
                rgOne.clearCheck();
                payMoney = 200;
                break;
            case R.id.btn_Alipay:
                payType = 1;
                break;
            case R.id.btn_Wechatpay:
                payType = 2;
                break;
            case R.id.btn_Recharge:
                // The amount is checked before the channel, so with neither chosen only the amount
                // message appears.
                if (payMoney == 0) {
                    showErrorToast("请选择充值金额！");
                } else if (payType == 0) {
                    showErrorToast("请选择充值方式！");
                } else {
                    pay(payMoney, payType);
                }
                break;
        }
    }

    /**
     * Sends userId and the amount as text, for example "50"; any type other than 1 goes to WeChat,
     * and only 2 can reach here.
     */
    private void pay(int payMoney, int payType) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", uInfo.getUserId());
        map.put("money", String.valueOf(payMoney));
        if (payType == 1) {
            new PayPresent(this, RepositoryFactory.getPayRepository()).aliPay(RequestUtil.getRequestBody(map));
        } else {
            new PayPresent(this, RepositoryFactory.getPayRepository()).wxPay(RequestUtil.getRequestBody(map));
        }
    }

    @Override
    public void onError(String message) {
        showErrorToast(message);
        // Also used for Alipay failures from mHandler, and hides any loading dialog still shown.
        dismissLoadingDialog();
    }

    @Override
    public void onLoginAgain() {
        uInfo.clearUser();
        Constants.USER_ID="";
        Constants.USER_TOKEN="";
        startActivity(new Intent(this,LoginActivity.class));
        ActivityUtils.finishAllActivities();
    }

    @Override
    public void showDialog() {
        showLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showALiPayInfor(PayInforResponse response) {
        Log.i("OrderInfor==",response.data.data);
        // The server's order string is passed unchanged to payV2.
        final String  OrderInfor= response.data.data;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                // payV2 blocks until the Alipay flow returns, so it runs on its own thread rather
                // than the main thread.
                Map<String, String> result = alipay.payV2(OrderInfor, true);
                Log.i("msp", result.toString());
                // The result map goes back through mHandler instead of touching the activity from
                // this thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                    payResult.getResult();
                    // Status comes from the result map given to AliPayResult; "9000" opens the
                    // success screen, "8000" only shows a toast and leaves this screen open, and
                    // any other value goes to onError.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        startActivity(new Intent(RechargeActivity.this,RechargeSuccessActivity.class));
                        // Closing this screen keeps Back on the success screen from returning to
                        // the payment form.
                        finish();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            onError("支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void showWXPayInfor(WxPayInforResponse response) {
        // Fills every field from response.msg except the fixed package value "Sign=WXPay", and
        // passes the app id from Constants; the sign is the one the server returned.
        WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
        builder.setAppid(response.msg.appid)
                .setPartnerid(response.msg.partnerid)
                .setPrepayid(response.msg.prepayid)
                .setPackageValue("Sign=WXPay")
                .setNoncestr(response.msg.noncestr)
                .setTimestamp(response.msg.timestamp)
                .setSign(response.msg.sign)
                .build().toWXPayNotSign(this, Constants.WX_APP_ID);
    }
}
