/*
 * Contract for station lookup: getStations sends a RequestBody, and the resulting StationResponse
 * is delivered to showStationDatas on a view that can also show and dismiss a dialog.
 */
package com.jaldalia.chongdianbao.mvpview;

import com.jaldalia.chongdianbao.base.BasePresent;
import com.jaldalia.chongdianbao.base.BaseView;
import com.jaldalia.chongdianbao.base.DialogAble;
import com.jaldalia.chongdianbao.entity.StationResponse;

import okhttp3.RequestBody;

public interface Station {
    interface View extends BaseView, DialogAble {
        void showStationDatas(StationResponse codeResponse);
    }

    interface Present extends BasePresent<View> {
        void getStations(RequestBody requestBody);
    }
}
