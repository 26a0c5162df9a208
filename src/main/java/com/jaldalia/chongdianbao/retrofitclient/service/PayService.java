/*
 * Retrofit interface for the two payment endpoints; each POSTs the given body and emits a reply
 * type specific to that payment.
 */
package com.jaldalia.chongdianbao.retrofitclient.service;

import com.jaldalia.chongdianbao.entity.PayInforResponse;
import com.jaldalia.chongdianbao.entity.WxPayInforResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * description：支付接口抽象层
 */
public interface PayService {
    /**
     * Converted into WxPayInforResponse, while aliPay uses PayInforResponse, so the two replies
     * are parsed differently.
     */
    @POST("apps/wxPay.appsDo")
    Observable<WxPayInforResponse> wxPay(@Body RequestBody requestBody);

    @POST("apps/aliPay.appsDo")
    Observable<PayInforResponse> aliPay(@Body RequestBody requestBody);
}
