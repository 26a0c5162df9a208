/*
 * Retrieves the order list by passing the caller's request body straight to OrderService and
 * wrapping the returned Observable via RxJavaUtil.getMainObservable. The service proxy is created
 * in the constructor from RetrofitClient's shared Retrofit.
 */
package com.jaldalia.chongdianbao.retrofitclient.repository;

import com.jaldalia.chongdianbao.entity.OrderListResponse;
import com.jaldalia.chongdianbao.retrofitclient.RetrofitClient;
import com.jaldalia.chongdianbao.retrofitclient.RxJavaUtil;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.OrderRepositoryApi;
import com.jaldalia.chongdianbao.retrofitclient.service.OrderService;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 获取订单列表数据的仓库类
 */
public class OrderRepository implements OrderRepositoryApi{
    private OrderService orderService;

    public OrderRepository() {
        orderService = RetrofitClient.order();
    }

    @Override
    public Observable<OrderListResponse> getOrderList(RequestBody requestBody) {
        return RxJavaUtil.getMainObservable(orderService.getOrderList(requestBody));
    }
}
