/*
 * Loads the user's details: getUserInfor opens the view's dialog, subscribes to
 * UserInforRepositoryApi.getUserInfor, and in onNext closes the dialog and passes the
 * UserInforResponse to showUserInforDatas. The constructor stores the view and repository, and
 * setView can replace the view later.
 */
package com.jaldalia.chongdianbao.present;

import com.jaldalia.chongdianbao.base.BaseSubscriber;
import com.jaldalia.chongdianbao.entity.UserInforResponse;
import com.jaldalia.chongdianbao.mvpview.UserInfor;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.UserInforRepositoryApi;

import okhttp3.RequestBody;

public class UserInforPresent implements UserInfor.Present {
    private UserInfor.View mView;
    private UserInforRepositoryApi mRepositoryApi;

    public UserInforPresent(UserInfor.View view, UserInforRepositoryApi repositoryApi) {
        setView(view);
        this.mRepositoryApi = repositoryApi;
    }

    @Override
    public void setView(UserInfor.View view) {
        mView = view;
    }

    @Override
    public void getUserInfor(RequestBody jsonObject) {
        // The dialog opened here is closed in onNext below, once the details arrive.
        mView.showDialog();
        mRepositoryApi.getUserInfor(jsonObject)
                .subscribe(new BaseSubscriber<UserInforResponse>(mView) {
                    @Override
                    public void onNext(UserInforResponse codeResponse) {
                        super.onNext(codeResponse);
                        mView.dismissDialog();
                        mView.showUserInforDatas(codeResponse);
                    }
                });
    }
}
