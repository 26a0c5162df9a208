/*
 * Sends profile changes for nickname, password and head image. Each method forwards its request
 * bodies unchanged to one UpdateUserInforService proxy, taken from RetrofitClient in the
 * constructor. The result is wrapped with RxJavaUtil.getMainObservable, and every call reports
 * back through a StatusResponse.
 */
package com.jaldalia.chongdianbao.retrofitclient.repository;

import com.jaldalia.chongdianbao.entity.StatusResponse;
import com.jaldalia.chongdianbao.retrofitclient.RetrofitClient;
import com.jaldalia.chongdianbao.retrofitclient.RxJavaUtil;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.UpdateUserInforRepositoryApi;
import com.jaldalia.chongdianbao.retrofitclient.service.UpdateUserInforService;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 修改用户昵称、密码、头像等信息的仓库类
 */

public class UpdateUserInforRepository implements UpdateUserInforRepositoryApi{
    private UpdateUserInforService updateUserInforService;

    public UpdateUserInforRepository() {
        updateUserInforService = RetrofitClient.updateUserInfor();
    }

    @Override
    public Observable<StatusResponse> updateUserName(RequestBody requestBody) {
        return RxJavaUtil.getMainObservable(updateUserInforService.updateUserName(requestBody));
    }

    @Override
    public Observable<StatusResponse> updatePassword(RequestBody requestBody) {
        return RxJavaUtil.getMainObservable(updateUserInforService.updatePassword(requestBody));
    }

    /**
     * The phone and head-image bodies are passed on positionally in that order, so they must match
     * the parameter order of UpdateUserInforService.updateUserHead.
     */
    @Override
    public Observable<StatusResponse> updateUserHead(RequestBody phoneRequestBody, RequestBody headRequestBody) {
        return RxJavaUtil.getMainObservable(updateUserInforService.updateUserHead(phoneRequestBody, headRequestBody));
    }
}
