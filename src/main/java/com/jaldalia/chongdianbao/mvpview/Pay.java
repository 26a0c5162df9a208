/*
 * Contract for payment: aliPay and wxPay each send a RequestBody but return different response
 * types, PayInforResponse to showALiPayInfor and WxPayInforResponse to showWXPayInfor, so the view
 * handles the two channels separately.
 */
package com.jaldalia.chongdianbao.mvpview;

import com.jaldalia.chongdianbao.base.BasePresent;
import com.jaldalia.chongdianbao.base.BaseView;
import com.jaldalia.chongdianbao.base.DialogAble;
import com.jaldalia.chongdianbao.entity.PayInforResponse;
import com.jaldalia.chongdianbao.entity.WxPayInforResponse;

import okhttp3.RequestBody;

public interface Pay {

    interface View extends BaseView, DialogAble {
        void showALiPayInfor(PayInforResponse payInforResponse);

        void showWXPayInfor(WxPayInforResponse wxPayInforResponse);
    }

    interface Present extends BasePresent<View> {
        void aliPay(RequestBody jsonObject);

        void wxPay(RequestBody jsonObject);
    }
}
