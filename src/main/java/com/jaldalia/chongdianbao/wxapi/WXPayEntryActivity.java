/*
 * Receives the WeChat payment result: on creation and on each new intent it passes the intent to
 * the SDK, which calls back onResp. The result code picks the outcome: success opens
 * RechargeSuccessActivity, while cancellation or failure shows an error toast. The activity then
 * finishes in every case. The success layout and title are shown before the result is known.
 */
package com.jaldalia.chongdianbao.wxapi;

import android.content.Intent;
import android.util.Log;

import com.jaldalia.chongdianbao.R;
import com.jaldalia.chongdianbao.activity.RechargeSuccessActivity;
import com.jaldalia.chongdianbao.base.BaseActivity;
import com.jaldalia.chongdianbao.util.Constants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调的activity
 * ◇ErrCode	说明
 * 0	成功	展示成功页面
 * -1	错误
 * -2	用户取消
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created in initValue; onNewIntent relies on it already being set.
     */
    private IWXAPI api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_success;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initValue() {
        setToolBarTitle("付款成功");
        Log.i("WXPayEntryActivity>>>>", "onCreate()");
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the latest payment intent rather than the one that started the
        // activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_COMM: {
                Log.i("WXPayEntryActivity>>>>", "onResp(支付失败)");
                showErrorToast("支付失败");
                break;
            }
            case BaseResp.ErrCode.ERR_USER_CANCEL: {
                Log.i("WXPayEntryActivity>>>>", "onResp(支付取消)");
                showErrorToast("支付取消");
                break;
            }
            case BaseResp.ErrCode.ERR_OK:
                Log.i("WXPayEntryActivity>>>>", "onResp(支付成功)");
                Intent intent = new Intent(WXPayEntryActivity.this, RechargeSuccessActivity.class);
                startActivity(intent);
                break;
            // Any code other than the three handled above also shows the failure toast, and
            // additionally sets RESULT_OK.
            default: {
                Log.i("WXPayEntryActivity>>>>", "onResp(支付失败)");
                showErrorToast("支付失败");
                setResult(RESULT_OK);
                break;
            }
        }
        Log.i("WXPayEntryActivity>>>>", "onResp()-->finish()");
        // Runs after every branch, so the activity closes after each result, including success,
        // where RechargeSuccessActivity has just been started.
        finish();
    }
}
