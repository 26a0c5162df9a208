/*
 * Asks the server for the latest app version information; unlike the other repositories, this
 * request takes no body. The UpdateAppService proxy comes from RetrofitClient at construction, and
 * the Observable is wrapped by RxJavaUtil.getMainObservable.
 */
package com.jaldalia.chongdianbao.retrofitclient.repository;

import com.jaldalia.chongdianbao.entity.AppInforResponse;
import com.jaldalia.chongdianbao.retrofitclient.RetrofitClient;
import com.jaldalia.chongdianbao.retrofitclient.RxJavaUtil;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.UpdateAppRepositoryApi;
import com.jaldalia.chongdianbao.retrofitclient.service.UpdateAppService;

import rx.Observable;

/**
 * 获取新的软件apk版本信息的仓库类
 */
public class UpdateAppRepository implements UpdateAppRepositoryApi{
    private UpdateAppService updateAppService;

    public UpdateAppRepository() {
        updateAppService = RetrofitClient.updateApp();
    }
    @Override
    public Observable<AppInforResponse> getAppInfor() {
        return RxJavaUtil.getMainObservable(updateAppService.getAppInfor());
    }

}
