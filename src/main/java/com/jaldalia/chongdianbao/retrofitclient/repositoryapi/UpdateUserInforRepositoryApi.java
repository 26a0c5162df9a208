/*
 * Declares the user-update requests, each emitting a StatusResponse through an RxJava Observable.
 */
package com.jaldalia.chongdianbao.retrofitclient.repositoryapi;

import com.jaldalia.chongdianbao.entity.StatusResponse;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * description：修改用户信息
 */
public interface UpdateUserInforRepositoryApi {
    Observable<StatusResponse> updatePassword(RequestBody  requestBody);
    Observable<StatusResponse> updateUserName(RequestBody  requestBody);
    /**
     * Takes two separate bodies, matching the phone and image parts of
     * UpdateUserInforService.updateUserHead.
     */
    Observable<StatusResponse> updateUserHead(RequestBody  phone, RequestBody userHead);

}
