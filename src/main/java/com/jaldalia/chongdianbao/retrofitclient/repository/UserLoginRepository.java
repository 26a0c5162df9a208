/*
 * Handles registration and login. Each method forwards the caller's request body to a
 * UserLoginService proxy obtained from RetrofitClient in the constructor. Both results come back
 * as a StatusResponse Observable, wrapped by RxJavaUtil.getMainObservable.
 */
package com.jaldalia.chongdianbao.retrofitclient.repository;

import com.jaldalia.chongdianbao.entity.StatusResponse;
import com.jaldalia.chongdianbao.retrofitclient.RetrofitClient;
import com.jaldalia.chongdianbao.retrofitclient.RxJavaUtil;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.UserLoginRepositoryApi;
import com.jaldalia.chongdianbao.retrofitclient.service.UserLoginService;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 有关用户登录、注册等数据的仓库类
 */

public class UserLoginRepository implements UserLoginRepositoryApi {

    private UserLoginService userLoginService;

    public UserLoginRepository() {
        userLoginService = RetrofitClient.userLogin();
    }

    @Override
    public Observable<StatusResponse> register(RequestBody requestBody) {
        return RxJavaUtil.getMainObservable(userLoginService.register(requestBody));
    }

    @Override
    public Observable<StatusResponse> login(RequestBody requestBody) {
        return RxJavaUtil.getMainObservable(userLoginService.login(requestBody));
    }

}
