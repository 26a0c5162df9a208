/*
 * Retrofit interface that POSTs a caller-built body to the order paging path and emits the
 * converted OrderListResponse.
 */
package com.jaldalia.chongdianbao.retrofitclient.service;

import com.jaldalia.chongdianbao.entity.OrderListResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface OrderService {
    @POST ("apps/orders/selectPage.appsDo")
    Observable<OrderListResponse> getOrderList(@Body RequestBody requestBody);
}
