/*
 * Checks three parts of the base layer without the stub server. A screen's views must be bound and
 * its click handler must validate input. A login saved through UserInfo must be restored into
 * Constants when the Application is created again. BaseSubscriber must route errors to a BaseView.
 */
package com.jaldalia.chongdianbao;

import com.jaldalia.chongdianbao.activity.RegisterActivity;
import com.jaldalia.chongdianbao.base.BaseSubscriber;
import com.jaldalia.chongdianbao.base.BaseView;
import com.jaldalia.chongdianbao.retrofitclient.ResponseException;
import com.jaldalia.chongdianbao.util.Constants;
import com.jaldalia.chongdianbao.util.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseTest {

    @Test
    public void screenBindsItsViewsAndChecksItsFirstField() {
        // With every field empty, clicking register must stop at the first check, the missing
        // phone number.
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        activity.findViewById(R.id.btn_Register).performClick();
        assertEquals("请输入登录手机号！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedLoginSurvivesARestart() {
        new UserInfo(RuntimeEnvironment.getApplication()).setUser(true, "42", "13800000000", "saved-token");
        // Clearing the statics first means the asserted values can only come from the stored login
        // read in onCreate.
        Constants.USER_ID = "";
        Constants.USER_TOKEN = "";
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("42", Constants.USER_ID);
        assertEquals("saved-token", Constants.USER_TOKEN);
    }

    @Test
    public void subscriberSendsSessionErrorsToLoginAndOthersToOnError() {
        final List<String> calls = new ArrayList<>();
        BaseView view = new BaseView() {
            @Override
            public void onError(String str) {
                calls.add("error " + str);
            }

            @Override
            public void onLoginAgain() {
                calls.add("login");
            }
        };
        // Only a ResponseException carrying one of the two session texts goes to onLoginAgain. The
        // same text in an IOException reaches onError like any other failure, as the expected list
        // order shows.
        new BaseSubscriber<Object>(view).onError(new ResponseException("登录超时"));
        new BaseSubscriber<Object>(view).onError(new ResponseException("未登录"));
        new BaseSubscriber<Object>(view).onError(new ResponseException("金额有误"));
        new BaseSubscriber<Object>(view).onError(new IOException("未登录"));
        assertEquals("[login, login, error 金额有误, error 未登录]", calls.toString());
    }
}
