/*
 * Declares the user-info request: a request body in, an Observable of UserInforResponse out.
 */
package com.jaldalia.chongdianbao.retrofitclient.repositoryapi;

import com.jaldalia.chongdianbao.entity.UserInforResponse;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * description：用户信息接口抽象层
 */
public interface UserInforRepositoryApi {
    Observable<UserInforResponse> getUserInfor(RequestBody  requestBody);
}
