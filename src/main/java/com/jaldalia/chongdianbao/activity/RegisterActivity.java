/*
 * Runs the sign-up screen. One button checks the phone field, asks the server for a verification
 * code and starts a 60-second countdown that locks that button. The other button checks all four
 * fields and posts them as a registration request. Each click builds a new presenter with a
 * repository, and results come back through the view callbacks below, where reply strings choose
 * the toast shown. The countdown subscription is the only state kept between calls, and onDestroy
 * releases it.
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
import com.jaldalia.chongdianbao.mvpview.UserLogin;
import com.jaldalia.chongdianbao.mvpview.VerificationCode;
import com.jaldalia.chongdianbao.present.UserLoginPresent;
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

public class RegisterActivity extends BaseActivity implements VerificationCode.View,UserLogin.View{

    @BindView(R.id.btn_VerificationCode)
    TextView btnVerificationCode;
    @BindView(R.id.edit_phone)
    EditText editPhone;//登录手机号码
    @BindView(R.id.edit_Name)
    EditText editName;//用户昵称
    @BindView(R.id.edit_password)
    EditText editPassword;//新密码
    @BindView(R.id.edit_VerificationCode)
    EditText editVerificationCode;//验证码
    /**
     * Holds the running countdown so onDestroy can stop it; stays null until the first code
     * request.
     */
    private Subscription countDown;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initValue() {
        setToolBarTitle("新用户注册");
    }

    @Override
    protected void initListener() {

    }

    /**
     * Both buttons share this handler. Each case checks its fields in order and stops at the first
     * one that fails, showing that field's message through onError, which also dismisses any
     * loading dialog.
     */
    @OnClick({R.id.btn_VerificationCode, R.id.btn_Register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_VerificationCode:

                // isEmpty catches "" and isTrimEmpty catches whitespace-only input such as "  ".
                // Only then does the exact mobile regex run, so a blank field never reaches the
                // format message.
                if (StringUtils.isEmpty(editPhone.getText().toString()) || StringUtils.isTrimEmpty(editPhone.getText().toString())) {
                    onError("请输入登录手机号！");
                } else if (!RegexUtils.isMobileExact(editPhone.getText().toString())) {
                    onError("请输入正确的手机号！");
                } else {
                    // The request body carries only the phone number, under the key "phone".
                    Map<String, String> map = new HashMap<>();
                    map.put("phone", editPhone.getText().toString());
                    new VerificationCodePresent(this, RepositoryFactory.getVerificationCodeRepository()).getVerificationCode_One(RequestUtil.getRequestBody(map));
                    // The countdown starts as soon as the request is issued and does not wait for
                    // the server's reply in showVerificationOne.
                    isGetVerificationCode();

                }
                break;
            case R.id.btn_Register:

                if (StringUtils.isEmpty(editPhone.getText().toString()) || StringUtils.isTrimEmpty(editPhone.getText().toString())) {
                    onError("请输入登录手机号！");
                } else if (!RegexUtils.isMobileExact(editPhone.getText().toString())) {
                    onError("请输入正确的手机号！");
                } else if (StringUtils.isEmpty(editName.getText().toString()) || StringUtils.isTrimEmpty(editName.getText().toString())) {
                    onError("请输用户昵称！");
                }else if (StringUtils.isEmpty(editPassword.getText().toString()) || StringUtils.isTrimEmpty(editPassword.getText().toString())) {
                    onError("请输入登录密码！");
                }else if (StringUtils.isEmpty(editVerificationCode.getText().toString()) || StringUtils.isTrimEmpty(editVerificationCode.getText().toString())) {
                    onError("请输入验证码！");
                } else {
                    // The keys phone, name, password and code make up the registration body; the
                    // reply arrives in showUserRegisterDatas.
                    Map<String, String> map = new HashMap<>();
                    map.put("phone", editPhone.getText().toString());
                    map.put("name", editName.getText().toString());
                    map.put("password", editPassword.getText().toString());
                    map.put("code", editVerificationCode.getText().toString());
                    new UserLoginPresent(this, RepositoryFactory.getUserLoginRepository()).userRegister(RequestUtil.getRequestBody(map));
                }


                break;
        }
    }


    //获取验证码按钮状态
    private void isGetVerificationCode() {
        // interval emits 0, 1, 2… once per second from subscription. take(61) keeps ticks 0 to 60,
        // and map turns them into 60 down to 0, so the button reads 60 at once and 0 after sixty
        // seconds before onCompleted restores it. observeOn(mainThread) is what lets onNext and
        // onCompleted touch the button.
        countDown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(61)
                .map(new Func1<Long,Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return 60-aLong;
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {//开始执行的时候改变按钮
                        // Disabling the button on subscribe stops further taps from reaching
                        // onViewClicked, so only one countdown runs at a time.
                        btnVerificationCode.setEnabled(false);
                    }
                })

                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {//计时结束
                        btnVerificationCode.setEnabled(true);
                        btnVerificationCode.setText("获取验证码");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {//在这里更新验证码
                        btnVerificationCode.setText("重获 ( "
                                + aLong + " ) ");
                    }
                });


    }


    @Override
    public void onLoginAgain() {

    }

    /**
     * Shared failure path for field checks and server replies: shows the error toast and closes
     * any loading dialog left open by showDialog.
     */
    @Override
    public void onError(String message) {
        showErrorToast(message);
        dismissLoadingDialog();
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
     * The server signals a sent code with result "0"; any other value shows the server's own
     * errmsg text.
     */
    @Override
    public void showVerificationOne(VerificationCodeResponse response) {
        if ("0".equals(response.data.result)) {
            showToast("验证码发送成功");
        } else {
            showErrorToast(response.data.errmsg);
        }
    }

    @Override
    public void showVerificationTwo(VerificationCodeResponse response) {

    }

    @Override
    public void showUserLoginDatas(StatusResponse response) {

    }

    @Override
    public void showUserRegisterDatas(StatusResponse response) {
        // Each known status is compared in turn and gets its own message through onError. Only "1"
        // shows the success toast and closes the screen, so every other value leaves the form open
        // for another try.
        if ("0".equals(response.data.status)) {
            onError("注册失败");
        }
        if ("-1".equals(response.data.status)) {
            onError("电话号码重复");
        }
        if ("-2".equals(response.data.status)) {
            onError("昵称已被使用");
        }
        if ("-3".equals(response.data.status)) {
            onError("电话号码为空");
        }
        if ("-4".equals(response.data.status)) {
            onError("昵称为空");
        }
        if ("-5".equals(response.data.status)) {
            onError("验证码失效");
        }
        if ("-6".equals(response.data.status)) {
            onError("验证码错误");
        }
        if ("1".equals(response.data.status)) {
            showToast("注册成功");
            RegisterActivity.this.finish();
        }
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
