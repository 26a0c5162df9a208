/*
 * Declares the order list request: a request body in, an Observable of OrderListResponse out.
 */
package com.jaldalia.chongdianbao.retrofitclient.repositoryapi;

import com.jaldalia.chongdianbao.entity.OrderListResponse;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * description：订单请求
 */
public interface OrderRepositoryApi {
    Observable<OrderListResponse> getOrderList(RequestBody requestBody);
}
