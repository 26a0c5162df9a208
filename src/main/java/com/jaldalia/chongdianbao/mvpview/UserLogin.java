/*
 * Contract for signing in and registering: userLogin and userRegister each send a RequestBody, and
 * each answer comes back as a StatusResponse through its own view callback.
 */
package com.jaldalia.chongdianbao.mvpview;

import com.jaldalia.chongdianbao.base.BasePresent;
import com.jaldalia.chongdianbao.base.BaseView;
import com.jaldalia.chongdianbao.base.DialogAble;
import com.jaldalia.chongdianbao.entity.StatusResponse;

import okhttp3.RequestBody;

public interface UserLogin {
    interface View extends BaseView, DialogAble {
        void showUserLoginDatas(StatusResponse codeResponse);

        void showUserRegisterDatas(StatusResponse codeResponse);
    }

    interface Present extends BasePresent<View> {
        void userLogin(RequestBody requestBody);

        void userRegister(RequestBody requestBody);
    }
}
