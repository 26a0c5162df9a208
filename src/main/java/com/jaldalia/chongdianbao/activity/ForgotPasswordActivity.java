/*
 * Lets a user reset their login password by phone. One button asks the server to text a
 * verification code, and another submits the phone, new password and code. Both buttons check the
 * phone field first, build a string map that RequestUtil turns into a request body, and hand it to
 * a new presenter, which calls back into this view's show and dialog methods. Requesting a code
 * also starts a 60-second countdown held in countDown, which disables the code button until it
 * ends and is cancelled in onDestroy.
 */
package com.jaldalia.chongdianbao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jaldalia.chongdianbao.R;
import com.jaldalia.chongdianbao.base.BaseActivity;
import com.jaldalia.chongdianbao.entity.StatusResponse;
import com.jaldalia.chongdianbao.entity.VerificationCodeResponse;
import com.jaldalia.chongdianbao.mvpview.UpdateUserInfor;
import com.jaldalia.chongdianbao.mvpview.VerificationCode;
import com.jaldalia.chongdianbao.present.UpdateUserInforPresent;
import com.jaldalia.chongdianbao.present.VerificationCodePresent;
import com.jaldalia.chongdianbao.retrofitclient.RepositoryFactory;
import com.jaldalia.chongdianbao.util.RequestUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ForgotPasswordActivity extends BaseActivity implements VerificationCode.View, UpdateUserInfor.View {
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.btn_VerificationCode)
    TextView btnVerificationCode;
    @BindView(R.id.edit_VerificationCode)
    EditText editVerificationCode;
    @BindView(R.id.edit_password)
    EditText editPassword;
    /**
     * Live countdown started by isGetVerificationCode; it is null until the first code request.
     */
    private Subscription countDown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void initValue() {
        // Callers may pass their own toolbar title under "titleName"; if that extra is missing or
        // empty, the default title is used.
        final String titleName = getIntent().getStringExtra("titleName");
        if (StringUtils.isEmpty(titleName)) {
            setToolBarTitle("找回密码");
        } else {
            setToolBarTitle(titleName);
        }
        // Prefills the phone number saved in uInfo and puts the cursor after its last digit.
        if (!StringUtils.isEmpty(uInfo.getUserPhone())) {
            editPhone.setText(uInfo.getUserPhone());
            editPhone.setSelection(uInfo.getUserPhone().length());
        }
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.btn_VerificationCode, R.id.btn_ForgotPassword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_VerificationCode:
                // isEmpty rejects an empty field and isTrimEmpty rejects one holding only
                // whitespace; a number that passes both must still match RegexUtils.isMobileExact.
                if (StringUtils.isEmpty(editPhone.getText().toString()) || StringUtils.isTrimEmpty(editPhone.getText().toString())) {
                    onError("请输入登录手机号！");
                    return;
                } else if (!RegexUtils.isMobileExact(editPhone.getText().toString())) {
                    onError("请输入正确的手机号！");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("phone", editPhone.getText().toString());
                // The server's reply arrives later in showVerificationTwo, while the countdown
                // starts straight after this call whatever that reply turns out to be.
                new VerificationCodePresent(this, RepositoryFactory.getVerificationCodeRepository()).getVerificationCode_Two(RequestUtil.getRequestBody(map));
                //60秒只可获取一次
                isGetVerificationCode();
                break;
            case R.id.btn_ForgotPassword:
                // Checks run in the order phone, password, code, and only the first failing check
                // is shown to the user.
                if (StringUtils.isEmpty(editPhone.getText().toString()) || StringUtils.isTrimEmpty(editPhone.getText().toString())) {
                    onError("请输入登录手机号！");
                    return;
                } else if (!RegexUtils.isMobileExact(editPhone.getText().toString())) {
                    onError("请输入正确的手机号！");
                    return;
                } else if (StringUtils.isEmpty(editPassword.getText().toString()) || StringUtils.isTrimEmpty(editPassword.getText().toString())) {
                    onError("请输入登录密码！");
                    return;
                } else if (StringUtils.isEmpty(editVerificationCode.getText().toString()) || StringUtils.isTrimEmpty(editVerificationCode.getText().toString())) {
                    onError("请输入验证码！");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("phone", editPhone.getText().toString());
                params.put("password", editPassword.getText().toString());
                params.put("code", editVerificationCode.getText().toString());
                // The outcome comes back through showUpdatePassword.
                new UpdateUserInforPresent(this, RepositoryFactory.getUpdateUserInforRepository()).updatePassword(RequestUtil.getRequestBody(params));
                break;
            default:
        }
    }

    /**
     * 60秒才能获取验证码
     */
    private void isGetVerificationCode() {
        // Ticks start at once and repeat every second. take(61) keeps ticks 0 to 60, and map turns
        // them into 60 down to 0, so the button shows 60 first and 0 last before onCompleted
        // restores it. Example: tick 15 displays "重获 ( 45 ) ".
        countDown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(61)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return 60 - aLong;
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Disabled on subscribe, so the code button cannot start a second request
                        // or countdown while this one runs.
                        btnVerificationCode.setEnabled(false);
                    }
                }).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {
                btnVerificationCode.setEnabled(true);
                btnVerificationCode.setText("获取验证码");
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onNext(Long aLong) {
                btnVerificationCode.setText("重获 ( " + aLong + " ) ");
            }
        });
    }

    @Override
    public void onError(String msg) {
        // Used both for local validation messages and for server failures, so it also hides any
        // loading dialog that is showing.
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
    public void showVerificationOne(VerificationCodeResponse result) {

    }

    @Override
    public void showVerificationTwo(VerificationCodeResponse result) {
        // A result of "0" means the code was sent; any other value shows the server's errmsg
        // instead.
        if ("0".equals(result.data.result)) {
            showToast("验证码发送成功");
        } else {
            showErrorToast(result.data.errmsg);
        }
    }

    @Override
    public void showUpdatePassword(StatusResponse data) {
        // Status 1 is success and closes the screen; 0, -1 and -2 each show their own error
        // message; any other value shows nothing.
        if ("0".equals(data.data.status)) {
            onError("修改失败");

        }
        if ("-1".equals(data.data.status)) {
            onError("验证失败");
        }
        if ("-2".equals(data.data.status)) {
            onError("验证码失效");
        }
        if ("1".equals(data.data.status)) {
            showToast("修改成功");
            finish();
        }
    }

    @Override
    public void showUpdateUserHead(StatusResponse data) {

    }

    @Override
    public void showUpdateUserName(StatusResponse data) {

    }

    @Override
    protected void onDestroy() {
        // The countdown would otherwise keep ticking into this screen's views after it closes.
        if (countDown != null) {
            countDown.unsubscribe();
        }
        super.onDestroy();
    }
}
