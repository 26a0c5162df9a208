/*
 * Sends account edits: updatePassword, updateUserHead and updateUserName each open the view's
 * dialog, subscribe to the matching UpdateUserInforRepositoryApi observable, and in onNext close
 * the dialog and pass the StatusResponse to that request's own view callback. All three share the
 * one mView field set through setView, so each response lands on its own callback even when
 * several requests are pending at once.
 */
package com.jaldalia.chongdianbao.present;

import com.jaldalia.chongdianbao.base.BaseSubscriber;
import com.jaldalia.chongdianbao.entity.StatusResponse;
import com.jaldalia.chongdianbao.mvpview.UpdateUserInfor;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.UpdateUserInforRepositoryApi;

import okhttp3.RequestBody;

public class UpdateUserInforPresent implements UpdateUserInfor.Present {
    private UpdateUserInfor.View mView;
    private UpdateUserInforRepositoryApi mRepositoryApi;

    public UpdateUserInforPresent(UpdateUserInfor.View view, UpdateUserInforRepositoryApi repositoryApi) {
        setView(view);
        this.mRepositoryApi = repositoryApi;
    }

    @Override
    public void setView(UpdateUserInfor.View view) {
        mView = view;
    }

    @Override
    public void updatePassword(RequestBody jsonObject) {
        // The dialog opened here is closed in onNext below, after BaseSubscriber's own onNext.
        mView.showDialog();
        mRepositoryApi.updatePassword(jsonObject)
                .subscribe(new BaseSubscriber<StatusResponse>(mView) {
                    @Override
                    public void onNext(StatusResponse codeResponse) {
                        super.onNext(codeResponse);
                        mView.dismissDialog();
                        mView.showUpdatePassword(codeResponse);
                    }
                });
    }

    @Override
    public void updateUserHead(RequestBody phone, RequestBody file) {
        // Uses the same dialog as the other updates while the head image is sent.
        mView.showDialog();
        // Phone and file bodies go to the repository in this order, matching the contract's
        // parameter order.
        mRepositoryApi.updateUserHead(phone, file)
                .subscribe(new BaseSubscriber<StatusResponse>(mView) {
                    @Override
                    public void onNext(StatusResponse codeResponse) {
                        super.onNext(codeResponse);
                        mView.dismissDialog();
                        mView.showUpdateUserHead(codeResponse);
                    }
                });
    }

    @Override
    public void updateUserName(RequestBody jsonObject) {
        // Same flow as updatePassword, with the result delivered to showUpdateUserName.
        mView.showDialog();
        mRepositoryApi.updateUserName(jsonObject)
                .subscribe(new BaseSubscriber<StatusResponse>(mView) {
                    @Override
                    public void onNext(StatusResponse codeResponse) {
                        super.onNext(codeResponse);
                        mView.dismissDialog();
                        mView.showUpdateUserName(codeResponse);
                    }
                });
    }
}
