/*
 * Requests payment data for two payment channels: aliPay yields a PayInforResponse and wxPay a
 * WxPayInforResponse. Both forward the request body unchanged to one PayService proxy, created in
 * the constructor, and wrap the result with RxJavaUtil.getMainObservable.
 */
package com.jaldalia.chongdianbao.retrofitclient.repository;

import com.jaldalia.chongdianbao.entity.PayInforResponse;
import com.jaldalia.chongdianbao.entity.WxPayInforResponse;
import com.jaldalia.chongdianbao.retrofitclient.RetrofitClient;
import com.jaldalia.chongdianbao.retrofitclient.RxJavaUtil;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.PayRepositoryApi;
import com.jaldalia.chongdianbao.retrofitclient.service.PayService;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 获取支付宝和微信支付信息等数据的仓库类
 */
public class PayRepository implements PayRepositoryApi {
    private PayService payService;

    public PayRepository() {
        payService = RetrofitClient.pay();
    }

    @Override
    public Observable<PayInforResponse> aliPay(RequestBody requestBody) {
        return RxJavaUtil.getMainObservable(payService.aliPay(requestBody));
    }

    @Override
    public Observable<WxPayInforResponse> wxPay(RequestBody requestBody) {
        return RxJavaUtil.getMainObservable(payService.wxPay(requestBody));
    }

}
