/*
 * Requests verification codes: getVerificationCode_One and getVerificationCode_Two each open the
 * view's dialog, subscribe to the repository method of the same name, and in onNext close the
 * dialog and pass the VerificationCodeResponse to showVerificationOne or showVerificationTwo. The
 * two requests share a response type, so the view tells them apart only by which callback receives
 * the result.
 */
package com.jaldalia.chongdianbao.present;

import com.jaldalia.chongdianbao.base.BaseSubscriber;
import com.jaldalia.chongdianbao.entity.VerificationCodeResponse;
import com.jaldalia.chongdianbao.mvpview.VerificationCode;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.VerificationCodeRepositoryApi;

import okhttp3.RequestBody;

public class VerificationCodePresent implements VerificationCode.Present {
    private VerificationCode.View mView;
    private VerificationCodeRepositoryApi mRepositoryApi;

    public VerificationCodePresent(VerificationCode.View view, VerificationCodeRepositoryApi repositoryApi) {
        setView(view);
        this.mRepositoryApi = repositoryApi;
    }

    @Override
    public void setView(VerificationCode.View view) {
        mView = view;
    }

    @Override
    public void getVerificationCode_One(RequestBody jsonObject) {
        // The dialog opened here is closed in onNext below, after BaseSubscriber's own onNext.
        mView.showDialog();
        mRepositoryApi.getVerificationCode_One(jsonObject)
                .subscribe(new BaseSubscriber<VerificationCodeResponse>(mView) {
                    @Override
                    public void onNext(VerificationCodeResponse codeResponse) {
                        super.onNext(codeResponse);
                        mView.dismissDialog();
                        // The One request reports through showVerificationOne; this pairing keeps
                        // the view from confusing the two requests.
                        mView.showVerificationOne(codeResponse);
                    }
                });
    }

    @Override
    public void getVerificationCode_Two(RequestBody jsonObject) {
        // Same flow as the One request, but calls the Two repository method and reports through
        // showVerificationTwo.
        mView.showDialog();
        mRepositoryApi.getVerificationCode_Two(jsonObject)
                .subscribe(new BaseSubscriber<VerificationCodeResponse>(mView) {
                    @Override
                    public void onNext(VerificationCodeResponse codeResponse) {
                        super.onNext(codeResponse);
                        mView.dismissDialog();
                        mView.showVerificationTwo(codeResponse);
                    }
                });
    }
}
