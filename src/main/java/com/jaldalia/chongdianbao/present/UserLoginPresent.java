/*
 * Handles sign in and registration: userLogin calls the repository's login and userRegister calls
 * its register, each opening the view's dialog first and, in onNext, closing it and passing the
 * StatusResponse to its own view callback. Both responses share one type, so the view tells them
 * apart only by which callback receives them.
 */
package com.jaldalia.chongdianbao.present;

import com.jaldalia.chongdianbao.base.BaseSubscriber;
import com.jaldalia.chongdianbao.entity.StatusResponse;
import com.jaldalia.chongdianbao.mvpview.UserLogin;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.UserLoginRepositoryApi;

import okhttp3.RequestBody;

public class UserLoginPresent implements UserLogin.Present {
    private UserLogin.View mView;
    private UserLoginRepositoryApi mRepositoryApi;

    public UserLoginPresent(UserLogin.View view, UserLoginRepositoryApi repositoryApi) {
        setView(view);
        this.mRepositoryApi = repositoryApi;
    }

    @Override
    public void setView(UserLogin.View view) {
        mView = view;
    }

    @Override
    public void userLogin(RequestBody jsonObject) {
        // The presenter method is userLogin but the repository call is named login; the body is
        // passed on as it is.
        mView.showDialog();
        mRepositoryApi.login(jsonObject)
                .subscribe(new BaseSubscriber<StatusResponse>(mView) {
                    @Override
                    public void onNext(StatusResponse codeResponse) {
                        // BaseSubscriber's onNext runs first, then the dialog is closed and the
                        // login result is shown.
                        super.onNext(codeResponse);
                        mView.dismissDialog();
                        mView.showUserLoginDatas(codeResponse);
                    }
                });
    }

    @Override
    public void userRegister(RequestBody jsonObject) {
        // Like userLogin, but calls the repository's register and reports through
        // showUserRegisterDatas.
        mView.showDialog();
        mRepositoryApi.register(jsonObject)
                .subscribe(new BaseSubscriber<StatusResponse>(mView) {
                    @Override
                    public void onNext(StatusResponse codeResponse) {
                        super.onNext(codeResponse);
                        mView.dismissDialog();
                        mView.showUserRegisterDatas(codeResponse);
                    }
                });
    }
}
