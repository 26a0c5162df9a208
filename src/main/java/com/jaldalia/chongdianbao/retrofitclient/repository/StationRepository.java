/*
 * Loads the charging-station list by sending the caller's request body to a StationService proxy
 * and wrapping the Observable with RxJavaUtil.getMainObservable. The proxy is fetched from
 * RetrofitClient once, at construction.
 */
package com.jaldalia.chongdianbao.retrofitclient.repository;

import com.jaldalia.chongdianbao.entity.StationResponse;
import com.jaldalia.chongdianbao.retrofitclient.RetrofitClient;
import com.jaldalia.chongdianbao.retrofitclient.RxJavaUtil;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.StationRepositoryApi;
import com.jaldalia.chongdianbao.retrofitclient.service.StationService;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 获取充电站列表数据的仓库类
 */
public class StationRepository implements StationRepositoryApi {

    private StationService stationService;

    public StationRepository() {
        stationService = RetrofitClient.station();

    }

    @Override
    public Observable<StationResponse> getStations(RequestBody requestBody) {
        return RxJavaUtil.getMainObservable(stationService.getStations(requestBody));
    }
}
