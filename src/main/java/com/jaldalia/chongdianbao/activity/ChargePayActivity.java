/*
 * Lets the user choose a charging amount for a plug and pay for it, with the plug id taken from
 * the launching Intent's "plugId" extra. initValue asks ChargePresent for the plug's details, and
 * showChargeInfor stores the order number, the plug info and the amount step, then fills in the
 * amount, the charge mode, the pricing rows and the pay button label. The plus and minus buttons
 * change the amount in steps of unitMoney. The pay button sends phone, plugId, ordersNo and the
 * shown amount. The result comes back in showChargePay, which may open the success screen or
 * reload the plug details.
 */
package com.jaldalia.chongdianbao.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jaldalia.chongdianbao.R;
import com.jaldalia.chongdianbao.base.BaseActivity;
import com.jaldalia.chongdianbao.entity.ChargeResponse;
import com.jaldalia.chongdianbao.entity.PlugInfoEntity;
import com.jaldalia.chongdianbao.mvpview.Charge;
import com.jaldalia.chongdianbao.present.ChargePresent;
import com.jaldalia.chongdianbao.retrofitclient.RepositoryFactory;
import com.jaldalia.chongdianbao.util.ArithUtils;
import com.jaldalia.chongdianbao.util.Constants;
import com.jaldalia.chongdianbao.util.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class ChargePayActivity extends BaseActivity implements Charge.View {

    @BindView(R.id.layout_ChargingType)
    LinearLayout layoutChargingType;
    @BindView(R.id.txt_ChargeMoney)
    TextView txtChargeMoney;
    @BindView(R.id.txt_ChargeType)
    TextView txtChargeType;
    @BindView(R.id.btn_ChargePay)
    AppCompatButton btnChargePay;
    private String ordersNo;
    private PlugInfoEntity plugInfo;
    /**
     * The step for the plus and minus buttons, and the lowest amount the minus button allows; it
     * is replaced by the plug's own unitMoney on the first valid response.
     */
    private double unitMoney = 1;//默认最小充电金额1.00
    private double money = 1;//默认充电金额1.00
    /**
     * Stays true until a response with a positive unitMoney has set the step and the amount, so
     * later reloads, such as the one after "-7", keep the amount the user chose.
     */
    private boolean isfrist = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    protected void initValue() {
        setToolBarTitle("充电");
        getChargePayInfor();
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.btn_reduce, R.id.btn_plus, R.id.btn_ChargePay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reduce:
                // With a step of 1.5, an amount of 3.0 drops to 1.5; at 1.5 it is not greater than
                // the step, so only the toast shows and the amount stays.
                if (money > unitMoney) {
                    money = ArithUtils.sub(money, unitMoney);
                } else {
                    showToast("最少得充电金额为：" + unitMoney + "元");
                }
                txtChargeMoney.setText(String.valueOf(money));
                break;
            case R.id.btn_plus:
                money = ArithUtils.add(money, unitMoney);
                txtChargeMoney.setText(String.valueOf(money));
                break;
            case R.id.btn_ChargePay:
                // Until a valid plug response has set plugInfo, for example before the first reply
                // or after "没有查找到此电桩", the pay button does nothing.
                if (null != plugInfo) {
                    // States 2 to 5 block payment with a toast that matches the button label set
                    // in showChargeInfor; state 1 and any other value fall through to the request.
                    if (plugInfo.state == 2) {
                        showToast("正在充电中");
                        return;
                    }
                    if (plugInfo.state == 3) {
                        showToast("等待安装");
                        return;
                    }
                    if (plugInfo.state == 4) {
                        showToast("电桩故障");
                        return;
                    }
                    if (plugInfo.state == 5) {
                        showToast("链接超时");
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("phone", uInfo.getUserPhone());
                    map.put("plugId", getIntent().getStringExtra("plugId"));
                    map.put("ordersNo", ordersNo);
                    // The amount is read back from the label, which each button press and each
                    // valid response keep in step with money.
                    map.put("money", txtChargeMoney.getText().toString());
                    new ChargePresent(this, RepositoryFactory.getChargeRepository()).getChargePay(RequestUtil.getRequestBody(map));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String errorMsg) {
        showErrorToast(errorMsg);
        dismissLoadingDialog();
    }

    @Override
    public void onLoginAgain() {
        // Clears the stored user and the global id and token, opens the login screen and finishes
        // the open activities.
        uInfo.clearUser();
        Constants.USER_ID = "";
        Constants.USER_TOKEN = "";
        startActivity(new Intent(this, LoginActivity.class));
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

    /**
     * Also called from showChargePay after a "-7" reply, so the plug state and order number are
     * read again.
     */
    private void getChargePayInfor() {
        Map<String, String> map = new HashMap<>();
        map.put("plugId", getIntent().getStringExtra("plugId"));
        new ChargePresent(this, RepositoryFactory.getChargeRepository()).getChargeInfor(RequestUtil.getRequestBody(map));
    }

    @Override
    public void showChargeInfor(ChargeResponse data) {
        // A "-1" status or a missing plugInfo leaves every field as it was and only shows the
        // toast.
        if (!"-1".equals(data.data.status) && null != data.plugInfo) {
            ordersNo = data.data.ordersNo;
            plugInfo = data.plugInfo;
            if (plugInfo.unitMoney > 0 && isfrist) {
                unitMoney = plugInfo.unitMoney;
                money = plugInfo.unitMoney;
                isfrist = false;
            }
            txtChargeMoney.setText(String.valueOf(money));
            // A unit other than 1 or 2 leaves the mode label with whatever text it already had.
            if (data.data.unit == 1) {
                txtChargeType.setText("按度数充电");
            }
            if (data.data.unit == 2) {
                txtChargeType.setText("按时间充电");
            }
            showChargeType(data);
            switch (plugInfo.state) {
                case 1:
                    btnChargePay.setText("确认付款");
                    break;
                case 2:
                    btnChargePay.setText("正在充电");
                    break;
                case 3:
                    btnChargePay.setText("等待安装");
                    break;
                case 4:
                    btnChargePay.setText("电桩故障");
                    break;
                case 5:
                    btnChargePay.setText("链接超时");
                    break;
                default:
                    break;
            }
        } else {
            showToast("没有查找到此电桩");
        }
    }

    @Override
    public void showChargePay(ChargeResponse data) {
        if ("0".equals(data.data.status)) {
            startActivity(new Intent(this, ChargeSuccessActivity.class));
        }
        if ("-7".equals(data.data.status)) {
            showToast("余额不足");
            // Any status other than "0" or "-7" gets no action here.
            getChargePayInfor();
        }
    }

    /**
     * Rebuilds the pricing area from the response: one horizontal row per array entry, with the
     * section in watts and chageData in hours, then an optional line for chageDataString.
     */
    private void showChargeType(ChargeResponse data) {
        // Needed because this runs again on every reload; without it the rows would be added a
        // second time.
        layoutChargingType.removeAllViews();
        if (null != data.data.array) {
            for (int i = 0; i < data.data.array.size(); i++) {
                LinearLayout.LayoutParams paramslay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each row sits 5dp below the one before it, and each text starts 10dp in from the
                // left.
                paramslay.setMargins(0, ConvertUtils.dp2px(5), 0, 0);
                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setLayoutParams(paramslay);
                LinearLayout.LayoutParams paramsTxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsTxt.setMargins(ConvertUtils.dp2px(10), 0, 0, 0);
                TextView txtOne = new TextView(this);
                txtOne.setText(data.data.array.get(i).section + "瓦特");
                txtOne.setTextColor(getResources().getColor(R.color.color_666666));
                txtOne.setTextSize(12);
                txtOne.setLayoutParams(paramsTxt);
                TextView txtTwo = new TextView(this);
                txtTwo.setText(data.data.array.get(i).chageData + "小时");
                txtTwo.setTextColor(getResources().getColor(R.color.color_666666));
                txtTwo.setTextSize(12);
                txtTwo.setLayoutParams(paramsTxt);
                layout.addView(txtOne);
                layout.addView(txtTwo);
                layoutChargingType.addView(layout);
            }
        }

        if (!StringUtils.isEmpty(data.data.chageDataString)) {
            LinearLayout.LayoutParams paramsT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsT.setMargins(ConvertUtils.dp2px(10), 0, 0, 0);
            TextView txt = new TextView(this);
            txt.setText(data.data.chageDataString);
            txt.setTextColor(getResources().getColor(R.color.color_666666));
            txt.setTextSize(16);
            txt.setLayoutParams(paramsT);
            layoutChargingType.addView(txt);
        }
    }
}
