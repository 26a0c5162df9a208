/*
 * Declares the login and register requests; both take a request body and emit a StatusResponse.
 */
package com.jaldalia.chongdianbao.retrofitclient.repositoryapi;

import com.jaldalia.chongdianbao.entity.StatusResponse;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * description：用户登录／注册接口抽象层
 */
public interface UserLoginRepositoryApi {
    Observable<StatusResponse> login(RequestBody requestBody);
    Observable<StatusResponse> register(RequestBody requestBody);
}
