/*
 * Sets up app-wide state when the process starts. It keeps the application Context for static
 * access, initializes the utilcode Utils, copies a saved session into Constants and initializes
 * RetrofitClient.
 */
package com.jaldalia.chongdianbao.app;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.jaldalia.chongdianbao.retrofitclient.RetrofitClient;
import com.jaldalia.chongdianbao.util.Constants;
import com.jaldalia.chongdianbao.util.UserInfo;

public class CDBApplication extends Application {
    /**
     * Null until onCreate runs; it holds the application context, not an activity.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Utils.init(this);
        // 已登录时恢复会话，重启后仍保持登录
        UserInfo userInfo = new UserInfo(this);
        // A null token means there is no saved login, and Constants keep their defaults.
        if (userInfo.getUserToken() != null) {
            Constants.USER_ID = userInfo.getUserId();
            Constants.USER_TOKEN = userInfo.getUserToken();
        }
        RetrofitClient.init();
    }

    public static Context getContext() {
        return context;
    }
}
