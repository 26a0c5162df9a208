/*
 * Declares the station list request: a request body in, an Observable of StationResponse out.
 */
package com.jaldalia.chongdianbao.retrofitclient.repositoryapi;

import com.jaldalia.chongdianbao.entity.StationResponse;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * description：充电桩接口抽象层
 */
public interface StationRepositoryApi {
    Observable<StationResponse> getStations(RequestBody requestBody);
}
