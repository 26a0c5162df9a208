/*
 * Fetches charge payment and charge information from the server. Each method forwards its request
 * body to a ChargeService proxy and wraps the resulting Observable with
 * RxJavaUtil.getMainObservable. The proxy is obtained once in the constructor, so RetrofitClient
 * must be initialized before this class is created.
 */
package com.jaldalia.chongdianbao.retrofitclient.repository;

import com.jaldalia.chongdianbao.entity.ChargeResponse;
import com.jaldalia.chongdianbao.retrofitclient.RetrofitClient;
import com.jaldalia.chongdianbao.retrofitclient.RxJavaUtil;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.ChargeRepositoryApi;
import com.jaldalia.chongdianbao.retrofitclient.service.ChargeService;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 获取充电信息和充电支付等数据的仓库类
 */
public class ChargeRepository implements ChargeRepositoryApi{
    private ChargeService chargeService;

    public ChargeRepository() {
        chargeService = RetrofitClient.charge();
    }

    @Override
    public Observable<ChargeResponse> getChargePay(RequestBody requestBody) {
        return RxJavaUtil.getMainObservable(chargeService.getChargePay(requestBody));
    }

    @Override
    public Observable<ChargeResponse> getChargeInfor(RequestBody requestBody) {
        return RxJavaUtil.getMainObservable(chargeService.getChargeInfor(requestBody));
    }


}
