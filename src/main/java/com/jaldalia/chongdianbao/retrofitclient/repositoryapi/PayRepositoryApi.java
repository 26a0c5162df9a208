/*
 * Declares the two payment requests, each taking a request body and emitting its own reply type
 * through an RxJava Observable.
 */
package com.jaldalia.chongdianbao.retrofitclient.repositoryapi;

import com.jaldalia.chongdianbao.entity.PayInforResponse;
import com.jaldalia.chongdianbao.entity.WxPayInforResponse;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * description：支付接口抽象层
 */
public interface PayRepositoryApi {
    /**
     * The two payment calls return different response types, so callers must handle each
     * separately.
     */
    Observable<WxPayInforResponse> wxPay(RequestBody requestBody);
    Observable<PayInforResponse> aliPay(RequestBody requestBody);
}
