/*
 * Contract for the two verification code requests, One and Two: each has its own presenter method
 * and view callback, and both carry a VerificationCodeResponse.
 */
package com.jaldalia.chongdianbao.mvpview;

import com.jaldalia.chongdianbao.base.BasePresent;
import com.jaldalia.chongdianbao.base.BaseView;
import com.jaldalia.chongdianbao.base.DialogAble;
import com.jaldalia.chongdianbao.entity.VerificationCodeResponse;

import okhttp3.RequestBody;

public interface VerificationCode {
    interface View extends BaseView, DialogAble {
        void showVerificationOne(VerificationCodeResponse codeResponse);

        void showVerificationTwo(VerificationCodeResponse codeResponse);
    }

    interface Present extends BasePresent<View> {
        void getVerificationCode_One(RequestBody requestBody);

        void getVerificationCode_Two(RequestBody requestBody);
    }
}
