/*
 * Retrofit interface for fetching app version information, which UpdateManager consumes as an
 * AppInforEntity.
 */
package com.jaldalia.chongdianbao.retrofitclient.service;

import com.jaldalia.chongdianbao.entity.AppInforResponse;

import retrofit2.http.POST;

import rx.Observable;

/**
 * description：检查APP版本更新信息
 */
public interface UpdateAppService {
    /**
     * Sent as a POST with no body parameter at all.
     */
    @POST("apps/loadApk/get.appsDo")
    Observable<AppInforResponse> getAppInfor();
}
