/*
 * Contract between the charging screen and its presenter: getChargeInfor and getChargePay each
 * send a prebuilt RequestBody, and the ChargeResponse for each comes back through its own view
 * callback.
 */
package com.jaldalia.chongdianbao.mvpview;

import com.jaldalia.chongdianbao.base.BasePresent;
import com.jaldalia.chongdianbao.base.BaseView;
import com.jaldalia.chongdianbao.base.DialogAble;
import com.jaldalia.chongdianbao.entity.ChargeResponse;

import okhttp3.RequestBody;

public interface Charge {
    interface View extends BaseView, DialogAble {
        void showChargeInfor(ChargeResponse codeResponse);

        void showChargePay(ChargeResponse codeResponse);
    }

    interface Present extends BasePresent<View> {
        void getChargeInfor(RequestBody requestBody);

        void getChargePay(RequestBody requestBody);
    }
}
