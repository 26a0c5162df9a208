/*
 * Requests payment data for the two channels: aliPay and wxPay each open the view's dialog,
 * subscribe to the matching PayRepositoryApi observable, and in onNext close the dialog and pass
 * the typed response to the matching view callback. Both share the one mView field, so setView
 * changes where results from either channel are delivered.
 */
package com.jaldalia.chongdianbao.present;

import com.jaldalia.chongdianbao.base.BaseSubscriber;
import com.jaldalia.chongdianbao.entity.PayInforResponse;
import com.jaldalia.chongdianbao.entity.WxPayInforResponse;
import com.jaldalia.chongdianbao.mvpview.Pay;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.PayRepositoryApi;

import okhttp3.RequestBody;

public class PayPresent implements Pay.Present {
    private Pay.View mView;
    private PayRepositoryApi mRepositoryApi;

    public PayPresent(Pay.View view, PayRepositoryApi repositoryApi) {
        setView(view);
        this.mRepositoryApi = repositoryApi;
    }

    @Override
    public void setView(Pay.View view) {
        mView = view;
    }

    @Override
    public void aliPay(RequestBody jsonObject) {
        // The request body is passed to the repository as it is; this presenter never inspects or
        // changes it.
        mView.showDialog();
        mRepositoryApi.aliPay(jsonObject)
                .subscribe(new BaseSubscriber<PayInforResponse>(mView) {
                    @Override
                    public void onNext(PayInforResponse codeResponse) {
                        // BaseSubscriber's onNext runs before the dialog is closed and the payment
                        // data is shown.
                        super.onNext(codeResponse);
                        mView.dismissDialog();
                        mView.showALiPayInfor(codeResponse);
                    }
                });
    }

    @Override
    public void wxPay(RequestBody jsonObject) {
        mView.showDialog();
        mRepositoryApi.wxPay(jsonObject)
                .subscribe(new BaseSubscriber<WxPayInforResponse>(mView) {
                    @Override
                    public void onNext(WxPayInforResponse codeResponse) {
                        // Same order as aliPay above, but with WxPayInforResponse sent to
                        // showWXPayInfor.
                        super.onNext(codeResponse);
                        mView.dismissDialog();
                        mView.showWXPayInfor(codeResponse);
                    }
                });
    }
}
