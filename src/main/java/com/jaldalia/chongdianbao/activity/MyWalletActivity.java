/*
 * Shows the signed-in user's balance and reloads it each time the screen resumes. The reload posts
 * the stored phone number through a new UserInforPresent, which calls back showUserInforDatas,
 * onError or the dialog methods. The recharge button and the toolbar's right title open the
 * recharge and detail screens.
 */
package com.jaldalia.chongdianbao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.jaldalia.chongdianbao.R;
import com.jaldalia.chongdianbao.base.BaseActivity;
import com.jaldalia.chongdianbao.entity.UserInforResponse;
import com.jaldalia.chongdianbao.mvpview.UserInfor;
import com.jaldalia.chongdianbao.present.UserInforPresent;
import com.jaldalia.chongdianbao.retrofitclient.RepositoryFactory;
import com.jaldalia.chongdianbao.util.Constants;
import com.jaldalia.chongdianbao.util.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class MyWalletActivity extends BaseActivity implements UserInfor.View {

    @BindView(R.id.txt_money)
    TextView txtMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initValue() {
        setToolBarTitle("我的钱包");
        setToolBarRightTitle("明细");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        // Runs on every resume, so returning from the recharge or detail screen fetches the
        // balance again.
        super.onResume();
        // With no stored phone no request is sent, and the text keeps whatever the layout set.
        if (uInfo.getUserPhone()!=null){
            Map<String, String> map = new HashMap<>();
            map.put("phone",uInfo.getUserPhone());
            new UserInforPresent(this,RepositoryFactory.getUserInforRepository()).getUserInfor(RequestUtil.getRequestBody(map));
        }
    }

    @OnClick({R.id.btn_Recharge, R.id.toolbar_RightTitle})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_Recharge:
                intent = new Intent(this, RechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.toolbar_RightTitle:
                intent = new Intent(this, RechargeRecordListActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onError(String message) {
        showErrorToast(message);
        // Hides the loading dialog that showDialog opened for the failed request.
        dismissLoadingDialog();
    }

    @Override
    public void onLoginAgain() {
        // Clears the stored user and the global id and token, opens login, then closes all
        // activities.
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
    public void showUserInforDatas(UserInforResponse response) {
        // Takes the first entry of the banlance list and shows its surplusMoney with 元 appended.
        txtMoney.setText(response.data.banlance.get(0).surplusMoney+"元");
    }
}
