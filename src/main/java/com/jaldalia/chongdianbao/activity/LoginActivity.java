/*
 * Login screen that validates phone and password, posts them through UserLoginPresent, and on a
 * successful reply stores the session and opens MainActivity. The forgot-password and register
 * buttons only open their screens. Server replies come back through showUserLoginDatas. Local
 * validation errors and server errors both go through onError, which also hides the loading
 * dialog.
 */
package com.jaldalia.chongdianbao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jaldalia.chongdianbao.R;
import com.jaldalia.chongdianbao.base.BaseActivity;
import com.jaldalia.chongdianbao.entity.StatusResponse;
import com.jaldalia.chongdianbao.mvpview.UserLogin;
import com.jaldalia.chongdianbao.present.UserLoginPresent;
import com.jaldalia.chongdianbao.retrofitclient.RepositoryFactory;
import com.jaldalia.chongdianbao.util.Constants;
import com.jaldalia.chongdianbao.util.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements UserLogin.View {
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_password)
    EditText editPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initValue() {
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.btn_ForgotPassword, R.id.btn_logon, R.id.btn_Register})
    public void onViewClicked(View view) {
        // Declared outside the switch because all case labels share one scope; only the login
        // branch fills it.
        Map<String, String> map;
        switch (view.getId()) {
            case R.id.btn_ForgotPassword://忘记密码
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
            case R.id.btn_logon://登录
                // The phone must be non-blank and match RegexUtils.isMobileExact, and then the
                // password must be non-blank; the first failing check ends the click.
                if (StringUtils.isEmpty(editPhone.getText().toString()) || StringUtils.isTrimEmpty(editPhone.getText().toString())) {
                    onError("请输入登录手机号！");
                    return;
                } else if (!RegexUtils.isMobileExact(editPhone.getText().toString())) {
                    onError("请输入正确的手机号！");
                    return;
                } else if (StringUtils.isEmpty(editPassword.getText().toString()) || StringUtils.isTrimEmpty(editPassword.getText().toString())) {
                    onError("请输入登录密码！");
                    return;
                }
                map = new HashMap<>();
                map.put("phone", editPhone.getText().toString());
                map.put("password", editPassword.getText().toString());
                // The reply is delivered to showUserLoginDatas.
                new UserLoginPresent(this, RepositoryFactory.getUserLoginRepository()).userLogin(RequestUtil.getRequestBody(map));
                break;
            case R.id.btn_Register://注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            default:
        }
    }

    @Override
    public void onError(String msg) {
        showErrorToast(msg);
        dismissLoadingDialog();
    }

    @Override
    public void onLoginAgain() {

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
    public void showUserLoginDatas(StatusResponse data) {
        // Status -1 means a wrong phone or password and 1 means success; any other value is
        // ignored here.
        if ("-1".equals(data.data.status)) {
            onError("用户名或密码错误");
        }
        if ("1".equals(data.data.status)) {
            showToast("登录成功");
            // The token and id are kept both in the static Constants and in uInfo, together with
            // the typed phone, so code reading either place sees the new session.
            Constants.USER_TOKEN = data.data.token;
            Constants.USER_ID = data.data.id;
            uInfo.setUser(true, data.data.id, editPhone.getText().toString(), data.data.token);
            uInfo.setFirstLoad(false);
            startActivity(new Intent(this, MainActivity.class));
            // Finishing takes the login screen off the back stack, so Back in MainActivity does
            // not return to it.
            finish();
        }
    }

    @Override
    public void showUserRegisterDatas(StatusResponse data) {

    }
}
