/*
 * Stores the login session (flag, user ID, phone, token) in the private preferences file USERINFO,
 * and a first-launch flag in the separate file APPCONFIG. Each method opens the preferences
 * through the held Context on every call, so nothing is cached in the object. The ID, phone and
 * token getters return null unless the login flag is true and the stored value is non-empty.
 */
package com.jaldalia.chongdianbao.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.StringUtils;

public class UserInfo {
    /**
     * Used only to open the preferences, so it must be non-null before any method is called.
     */
    private Context context;

    public static final String USERINFO = "ChongDianBao";
    public static final String APPCONFIG = "APPConfig";

    public UserInfo(Context context) {
        this.context = context;
    }

    public void setUser(boolean userIsLogin, String userId, String userPhone, String userToken) {
        // commit() writes synchronously, so the call blocks until the data is saved.
        SharedPreferences settings = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        settings.edit()
                .putBoolean("userIsLogin", userIsLogin)
                .putString("userId", userId)
                .putString("userPhone", userPhone)
                .putString("userToken", userToken)
                .commit();
    }

    public String getUserId() {
        SharedPreferences userinfo = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        // Example: with the login flag true but an empty stored userId, this returns null; a
        // stored ID also reads as null after setUserIsLogin(false).
        if (userinfo.getBoolean("userIsLogin", false) && !StringUtils.isEmpty(userinfo.getString("userId", ""))) {
            return userinfo.getString("userId", "");
        } else {
            return null;
        }
    }

    public String getUserPhone() {
        SharedPreferences userinfo = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        if (userinfo.getBoolean("userIsLogin", false) && !StringUtils.isEmpty(userinfo.getString("userPhone", ""))) {
            return userinfo.getString("userPhone", "");
        } else {
            return null;
        }
    }

    public String getUserToken() {
        SharedPreferences userinfo = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        if (userinfo.getBoolean("userIsLogin", false) && !StringUtils.isEmpty(userinfo.getString("userToken", ""))) {
            return userinfo.getString("userToken", "");
        } else {
            return null;
        }
    }

    public boolean clearUser() {
        SharedPreferences settings = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        // Clears only USERINFO, so the first-launch flag in APPCONFIG survives a logout; returns
        // whether the commit succeeded.
        return settings.edit().clear().commit();
    }

    /**
     * Changing only the flag leaves ID, phone and token stored but hides them from the getters.
     */
    public void setUserIsLogin(Boolean userIsLogin) {
        SharedPreferences settings = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        settings.edit().putBoolean("userIsLogin", userIsLogin).commit();
    }

    public Boolean getUserIsLogin() {
        return context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE).getBoolean("userIsLogin", false);
    }

    public void setFirstLoad(boolean first) {
        SharedPreferences settings = context.getSharedPreferences(APPCONFIG, Context.MODE_PRIVATE);
        settings.edit().putBoolean("first", first).commit();
    }

    public boolean isFirstLoad() {
        // Defaults to true, so a fresh install reads as a first load until setFirstLoad(false) is
        // saved.
        return context.getSharedPreferences(APPCONFIG, Context.MODE_PRIVATE).getBoolean("first", true);
    }

}
