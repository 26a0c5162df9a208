/*
 * Retrofit interface whose POST methods send a caller-built body to paths relative to the client's
 * base URL and emit the converted ChargeResponse as an RxJava Observable.
 */
package com.jaldalia.chongdianbao.retrofitclient.service;

import com.jaldalia.chongdianbao.entity.ChargeResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * description：充电接口抽象层
 */
public interface ChargeService {
    @POST ("apps/plug/chargeInfo.appsDo")
    Observable<ChargeResponse> getChargeInfor(@Body RequestBody requestBody);
    /**
     * Shares its reply type with getChargeInfor, so the same response class must cover both
     * endpoints.
     */
    @POST ("apps/plug/chargepay.appsDo")
    Observable<ChargeResponse> getChargePay(@Body RequestBody requestBody);
}
