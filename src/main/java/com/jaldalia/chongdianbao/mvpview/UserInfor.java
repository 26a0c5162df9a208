/*
 * Contract for loading the user's details: getUserInfor sends a RequestBody, and the
 * UserInforResponse it yields is delivered to showUserInforDatas.
 */
package com.jaldalia.chongdianbao.mvpview;

import com.jaldalia.chongdianbao.base.BasePresent;
import com.jaldalia.chongdianbao.base.BaseView;
import com.jaldalia.chongdianbao.base.DialogAble;
import com.jaldalia.chongdianbao.entity.UserInforResponse;

import okhttp3.RequestBody;

public interface UserInfor {
    interface View extends BaseView, DialogAble {
        void showUserInforDatas(UserInforResponse codeResponse);
    }

    interface Present extends BasePresent<View> {
        void getUserInfor(RequestBody requestBody);
    }
}
