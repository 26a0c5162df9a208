/*
 * Retrofit interface that POSTs a caller-built body to the station paging path and emits the
 * converted StationResponse.
 */
package com.jaldalia.chongdianbao.retrofitclient.service;

import com.jaldalia.chongdianbao.entity.StationResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * description：充电桩接口抽象层
 */
public interface StationService {
    @POST ("apps/station/selectPage.appsDo")
    Observable<StationResponse> getStations(@Body RequestBody requestBody);
}
