/*
 * Retrofit interface for registration and login; both POST the caller's body and emit a
 * StatusResponse.
 */
package com.jaldalia.chongdianbao.retrofitclient.service;

import com.jaldalia.chongdianbao.entity.StatusResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * description：用户注册／登录请求
 */
public interface UserLoginService {

    /**
     * Both methods share StatusResponse, so success or failure has to be read from its fields.
     */
    @POST("apps/register.appsDo")
    Observable<StatusResponse> register(@Body RequestBody requestBody);
    @POST("apps/login.appsDo")
    Observable<StatusResponse> login(@Body RequestBody requestBody);
}
