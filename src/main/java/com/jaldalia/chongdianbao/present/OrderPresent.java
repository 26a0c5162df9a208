/*
 * Fetches the order list: getOrderList opens the view's dialog, subscribes to
 * OrderRepositoryApi.getOrderList, and in onNext closes the dialog and passes the
 * OrderListResponse to showOrderList. The view and repository come from the constructor, and the
 * view can be replaced through setView.
 */
package com.jaldalia.chongdianbao.present;

import com.jaldalia.chongdianbao.base.BaseSubscriber;
import com.jaldalia.chongdianbao.entity.OrderListResponse;
import com.jaldalia.chongdianbao.mvpview.Order;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.OrderRepositoryApi;

import okhttp3.RequestBody;

public class OrderPresent implements Order.Present {
    private Order.View mView;
    private OrderRepositoryApi mRepositoryApi;

    public OrderPresent(Order.View view, OrderRepositoryApi repositoryApi) {
        setView(view);
        this.mRepositoryApi = repositoryApi;
    }

    @Override
    public void setView(Order.View view) {
        mView = view;
    }

    @Override
    public void getOrderList(RequestBody jsonObject) {
        // The dialog opened here is closed in onNext below, once the response arrives.
        mView.showDialog();
        mRepositoryApi.getOrderList(jsonObject)
                .subscribe(new BaseSubscriber<OrderListResponse>(mView) {
                    @Override
                    public void onNext(OrderListResponse codeResponse) {
                        super.onNext(codeResponse);
                        mView.dismissDialog();
                        mView.showOrderList(codeResponse);
                    }
                });
    }
}
