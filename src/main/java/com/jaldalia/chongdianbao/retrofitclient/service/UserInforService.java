/*
 * Retrofit interface that POSTs a caller-built body to the single-user selection path and emits
 * the converted UserInforResponse.
 */
package com.jaldalia.chongdianbao.retrofitclient.service;

import com.jaldalia.chongdianbao.entity.UserInforResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * description：用户信息抽象层
 */
public interface UserInforService {
    /**
     * The method is named getUesrInfo here, unlike getUserInfor in UserInforRepositoryApi.
     */
    @POST ("apps/user/selectOne.appsDo")
    Observable<UserInforResponse> getUesrInfo(@Body RequestBody requestBody);
}
