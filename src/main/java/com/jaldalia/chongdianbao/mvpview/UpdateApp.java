/*
 * Contract for update checks: getAppInfor takes no request body, unlike the other contracts, and
 * its AppInforResponse is delivered to showAppInfor.
 */
package com.jaldalia.chongdianbao.mvpview;

import com.jaldalia.chongdianbao.base.BasePresent;
import com.jaldalia.chongdianbao.base.BaseView;
import com.jaldalia.chongdianbao.base.DialogAble;
import com.jaldalia.chongdianbao.entity.AppInforResponse;

public interface UpdateApp {
    interface View extends BaseView, DialogAble {
        void showAppInfor(AppInforResponse codeResponse);
    }

    interface Present extends BasePresent<View> {
        void getAppInfor();
    }
}
