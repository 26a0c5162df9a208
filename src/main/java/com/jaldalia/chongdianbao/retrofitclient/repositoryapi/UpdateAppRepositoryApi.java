/*
 * Declares the version-info request, which takes no body and emits an AppInforResponse.
 */
package com.jaldalia.chongdianbao.retrofitclient.repositoryapi;

import com.jaldalia.chongdianbao.entity.AppInforResponse;

import rx.Observable;

public interface UpdateAppRepositoryApi {
    Observable<AppInforResponse> getAppInfor();
}
