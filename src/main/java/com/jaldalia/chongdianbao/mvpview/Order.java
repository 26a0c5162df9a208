/*
 * Contract for the order list: the presenter sends a RequestBody to getOrderList, and the view
 * receives the resulting OrderListResponse through showOrderList.
 */
package com.jaldalia.chongdianbao.mvpview;

import com.jaldalia.chongdianbao.base.BasePresent;
import com.jaldalia.chongdianbao.base.BaseView;
import com.jaldalia.chongdianbao.base.DialogAble;
import com.jaldalia.chongdianbao.entity.OrderListResponse;

import okhttp3.RequestBody;

public interface Order {
    interface View extends BaseView, DialogAble {
        void showOrderList(OrderListResponse orderListResponse);
    }

    interface Present extends BasePresent<View> {
        void getOrderList(RequestBody requestBody);
    }
}
