/*
 * Declares the two charge operations, each taking a caller-built okhttp request body and emitting
 * a ChargeResponse through an RxJava Observable.
 */
package com.jaldalia.chongdianbao.retrofitclient.repositoryapi;

import com.jaldalia.chongdianbao.entity.ChargeResponse;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * description：充电接口抽象层
 */
public interface ChargeRepositoryApi {
    Observable<ChargeResponse> getChargeInfor(RequestBody requestBody);
    Observable<ChargeResponse> getChargePay(RequestBody requestBody);
}
