/*
 * Robolectric tests for login, registration, password reset, session loss and the home screen,
 * driven through the real activities. Helpers such as newUser, loginAs, type, waitForToast,
 * waitForStart, clickAfterDebounce and post, and the server field, come from AppTestSupport. The
 * assertions cover screen content, started activities, toasts and the session stored in UserInfo
 * and Constants.
 */
package com.jaldalia.chongdianbao;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jaldalia.chongdianbao.activity.ForgotPasswordActivity;
import com.jaldalia.chongdianbao.activity.LoginActivity;
import com.jaldalia.chongdianbao.activity.MainActivity;
import com.jaldalia.chongdianbao.activity.MyWalletActivity;
import com.jaldalia.chongdianbao.activity.RegisterActivity;
import com.jaldalia.chongdianbao.fragment.HomeFragment;
import com.jaldalia.chongdianbao.util.Constants;
import com.jaldalia.chongdianbao.util.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestSupport {

    @Test
    public void launchWithoutLoginShowsHomeThenGoesToLogin() {
        // With no saved session, MainActivity still renders its title and banner before starting
        // LoginActivity and finishing itself.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("海纳充电桩", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(main.findViewById(R.id.banner).isShown());
        assertEquals(LoginActivity.class.getName(), waitForStart(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void loginRejectsWrongPasswordAndStoresTheSession() throws Exception {
        String phone = newUser();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.edit_phone, phone);
        type(login, R.id.edit_password, "wrong");
        login.findViewById(R.id.btn_logon).performClick();
        // A rejected login must leave no token in UserInfo.
        waitForToast("用户名或密码错误");
        assertNull(new UserInfo(login).getUserToken());

        type(login, R.id.edit_password, "pw123456");
        // The second press goes through clickAfterDebounce because it follows the first press on
        // the same button.
        clickAfterDebounce(login.findViewById(R.id.btn_logon));
        Intent next = waitForStart(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, new UserInfo(login).getUserPhone());
        // The stored token and Constants.USER_TOKEN must agree, because RequestInterceptor sends
        // the Constants value.
        assertEquals(Constants.USER_TOKEN, new UserInfo(login).getUserToken());

        // MainActivity is started with the exact Intent that LoginActivity produced.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // the new user's welcome message comes back unread: the session was accepted
        waitUntil(() -> main.findViewById(R.id.msg_Prompt).isShown());
        assertFalse(main.isFinishing());
    }

    @Test
    public void registerNeedsTheSmsCodeAndAFreeNickname() throws Exception {
        String taken = newUser();
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        String phone = "13900000001";
        type(register, R.id.edit_phone, phone);
        // Requesting a code must show the success toast and disable the button.
        register.findViewById(R.id.btn_VerificationCode).performClick();
        waitForToast("验证码发送成功");
        assertFalse(register.findViewById(R.id.btn_VerificationCode).isEnabled());

        // The nickname "user" plus the existing user's phone is expected to be taken already, so
        // this attempt must be refused.
        type(register, R.id.edit_Name, "user" + taken);
        type(register, R.id.edit_password, "secret1");
        // The correct code for this phone is read from server.smsCode.
        type(register, R.id.edit_VerificationCode, server.smsCode(phone));
        clickAfterDebounce(register.findViewById(R.id.btn_Register));
        waitForToast("昵称已被使用");

        type(register, R.id.edit_Name, "newcomer");
        clickAfterDebounce(register.findViewById(R.id.btn_Register));
        waitForToast("注册成功");
        assertTrue(register.isFinishing());
        // The new account then logs in directly at the login endpoint, and this test expects
        // status "1" for that.
        assertEquals("1", post("apps/login.appsDo", "phone", phone, "password", "secret1")
                .getAsJsonObject("data").get("status").getAsString());
    }

    @Test
    public void resetPasswordWithSmsCodeThenOnlyTheNewOneLogsIn() throws Exception {
        String phone = newUser();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.btn_ForgotPassword).performClick();
        // The activity started by the forgot-password button is built from its recorded Intent.
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("找回密码", ((TextView) forgot.findViewById(R.id.toolbar_title)).getText().toString());
        type(forgot, R.id.edit_phone, phone);
        forgot.findViewById(R.id.btn_VerificationCode).performClick();
        waitForToast("验证码发送成功");
        type(forgot, R.id.edit_password, "newpass9");
        // Picks a code that is certain to be wrong: if the real code is "000000" the test types
        // "111111", otherwise it types "000000".
        type(forgot, R.id.edit_VerificationCode, "000000".equals(server.smsCode(phone)) ? "111111" : "000000");
        clickAfterDebounce(forgot.findViewById(R.id.btn_ForgotPassword));
        waitForToast("验证失败");

        type(forgot, R.id.edit_VerificationCode, server.smsCode(phone));
        clickAfterDebounce(forgot.findViewById(R.id.btn_ForgotPassword));
        waitForToast("修改成功");
        // After the reset, the old password pw123456 must get status "-1" and the new one status
        // "1".
        assertEquals("-1", post("apps/login.appsDo", "phone", phone, "password", "pw123456")
                .getAsJsonObject("data").get("status").getAsString());
        assertEquals("1", post("apps/login.appsDo", "phone", phone, "password", "newpass9")
                .getAsJsonObject("data").get("status").getAsString());
    }

    @Test
    public void droppedSessionSendsAnyScreenBackToLoginAndClearsIt() throws Exception {
        loginAs(newUser());
        // The token is dropped only on the server side, so the app still holds it when
        // MyWalletActivity opens.
        server.dropToken(Constants.USER_TOKEN);
        MyWalletActivity wallet = Robolectric.setupActivity(MyWalletActivity.class);
        // Whichever screen hits the dropped session must start LoginActivity, clear the stored
        // token and reset Constants.USER_TOKEN to "", as onLoginAgain does in MapActivity.
        assertEquals(LoginActivity.class.getName(), waitForStart(wallet).getComponent().getClassName());
        assertNull(new UserInfo(wallet).getUserToken());
        assertEquals("", Constants.USER_TOKEN);
    }

    @Test
    public void recreatedHomeKeepsOneFragmentPerTab() throws Exception {
        loginAs(newUser());
        // recreate() destroys and rebuilds the activity, restoring its fragments from saved state.
        // Exactly one HomeFragment must exist afterwards, not a restored one plus a new one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        assertEquals(1, fragments.stream().filter(fragment -> fragment instanceof HomeFragment).count());
        clickAfterDebounce(main.findViewById(R.id.btn_mine));
        // Runs pending main-looper work so the fragment transaction from the tab click is applied
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Switching to the mine tab hides the fragment tagged "home" rather than removing it.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home").isHidden());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesHome() throws Exception {
        loginAs(newUser());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The two back presses follow each other at once, well inside two seconds, and the first
        // one only shows the toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second press within that window finishes MainActivity.
        assertTrue(main.isFinishing());
    }
}
