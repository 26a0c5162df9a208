/*
 * Checks for app updates: getAppInfor opens the view's dialog, subscribes to
 * UpdateAppRepositoryApi.getAppInfor with no request body, and in onNext closes the dialog and
 * passes the AppInforResponse to showAppInfor. The view and repository come from the constructor.
 */
package com.jaldalia.chongdianbao.present;

import com.jaldalia.chongdianbao.base.BaseSubscriber;
import com.jaldalia.chongdianbao.entity.AppInforResponse;
import com.jaldalia.chongdianbao.mvpview.UpdateApp;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.UpdateAppRepositoryApi;

public class UpdateAppPresent implements UpdateApp.Present {
    private UpdateApp.View mView;
    private UpdateAppRepositoryApi mRepositoryApi;

    public UpdateAppPresent(UpdateApp.View view, UpdateAppRepositoryApi repositoryApi) {
        setView(view);
        this.mRepositoryApi = repositoryApi;
    }

    @Override
    public void setView(UpdateApp.View view) {
        mView = view;
    }

    @Override
    public void getAppInfor() {
        mView.showDialog();
        mRepositoryApi.getAppInfor()
                .subscribe(new BaseSubscriber<AppInforResponse>(mView) {
                    @Override
                    public void onNext(AppInforResponse codeResponse) {
                        // BaseSubscriber's onNext runs first, then the dialog is closed and the
                        // app information is shown.
                        super.onNext(codeResponse);
                        mView.dismissDialog();
                        mView.showAppInfor(codeResponse);
                    }
                });
    }
}
