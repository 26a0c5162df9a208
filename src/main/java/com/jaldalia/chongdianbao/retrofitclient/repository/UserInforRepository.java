/*
 * Fetches the user's information by sending the request body to a UserInforService proxy, created
 * at construction, and wrapping the Observable with RxJavaUtil.getMainObservable.
 */
package com.jaldalia.chongdianbao.retrofitclient.repository;

import com.jaldalia.chongdianbao.entity.UserInforResponse;
import com.jaldalia.chongdianbao.retrofitclient.RetrofitClient;
import com.jaldalia.chongdianbao.retrofitclient.RxJavaUtil;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.UserInforRepositoryApi;
import com.jaldalia.chongdianbao.retrofitclient.service.UserInforService;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 获取用户信息的仓库类
 */
public class UserInforRepository implements UserInforRepositoryApi{
    private UserInforService userInforService;

    public UserInforRepository() {
        userInforService = RetrofitClient.userInfor();
    }

    /**
     * Delegates to the service method spelled getUesrInfo.
     */
    @Override
    public Observable<UserInforResponse> getUserInfor(RequestBody requestBody) {
        return RxJavaUtil.getMainObservable(userInforService.getUesrInfo(requestBody));
    }

}
