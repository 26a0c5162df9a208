/*
 * Contract for editing the user's account: name, head image and password updates each have their
 * own presenter request and view callback, and all three reply with a StatusResponse.
 */
package com.jaldalia.chongdianbao.mvpview;

import com.jaldalia.chongdianbao.base.BasePresent;
import com.jaldalia.chongdianbao.base.BaseView;
import com.jaldalia.chongdianbao.base.DialogAble;
import com.jaldalia.chongdianbao.entity.StatusResponse;

import okhttp3.RequestBody;

public interface UpdateUserInfor {
    interface View extends BaseView, DialogAble {
        void showUpdateUserName(StatusResponse codeResponse);

        void showUpdateUserHead(StatusResponse codeResponse);

        void showUpdatePassword(StatusResponse codeResponse);
    }

    interface Present extends BasePresent<View> {
        void updateUserName(RequestBody requestBody);

        /**
         * Takes the phone and the file as two separate bodies rather than one combined request.
         */
        void updateUserHead(RequestBody phone, RequestBody file);

        void updatePassword(RequestBody requestBody);
    }
}
