/*
 * Drives the charging screen: each request opens the view's dialog, subscribes to an observable
 * from ChargeRepositoryApi, and in onNext closes the dialog and passes the ChargeResponse to the
 * matching view callback. The view and repository are injected through the constructor and kept in
 * fields. setView can replace the view later, and because the callbacks read mView when they run,
 * results go to whichever view was set last.
 */
package com.jaldalia.chongdianbao.present;

import com.jaldalia.chongdianbao.base.BaseSubscriber;
import com.jaldalia.chongdianbao.entity.ChargeResponse;
import com.jaldalia.chongdianbao.mvpview.Charge;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.ChargeRepositoryApi;

import okhttp3.RequestBody;

public class ChargePresent implements Charge.Present {
    private Charge.View mView;
    private ChargeRepositoryApi mRepositoryApi;

    public ChargePresent(Charge.View view, ChargeRepositoryApi repositoryApi) {
        setView(view);
        this.mRepositoryApi = repositoryApi;
    }

    @Override
    public void setView(Charge.View view) {
        mView = view;
    }

    @Override
    public void getChargeInfor(RequestBody jsonObject) {
        // The dialog is opened before subscribing and closed in onNext below, once a response
        // arrives.
        mView.showDialog();
        mRepositoryApi.getChargeInfor(jsonObject)
                .subscribe(new BaseSubscriber<ChargeResponse>(mView) {
                    @Override
                    public void onNext(ChargeResponse codeResponse) {
                        // Runs BaseSubscriber's own onNext first, then closes the dialog and hands
                        // the response to the view.
                        super.onNext(codeResponse);
                        mView.dismissDialog();
                        mView.showChargeInfor(codeResponse);
                    }
                });
    }

    @Override
    public void getChargePay(RequestBody jsonObject) {
        mView.showDialog();
        mRepositoryApi.getChargePay(jsonObject)
                .subscribe(new BaseSubscriber<ChargeResponse>(mView) {
                    @Override
                    public void onNext(ChargeResponse codeResponse) {
                        super.onNext(codeResponse);
                        mView.dismissDialog();
                        mView.showChargePay(codeResponse);
                    }
                });
    }
}
