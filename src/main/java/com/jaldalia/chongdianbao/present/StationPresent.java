/*
 * Loads station data: getStations opens the view's dialog, subscribes to
 * StationRepositoryApi.getStations, and in onNext closes the dialog and passes the StationResponse
 * to showStationDatas. The constructor stores the view and repository, and setView can replace the
 * view later.
 */
package com.jaldalia.chongdianbao.present;

import com.jaldalia.chongdianbao.base.BaseSubscriber;
import com.jaldalia.chongdianbao.entity.StationResponse;
import com.jaldalia.chongdianbao.mvpview.Station;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.StationRepositoryApi;

import okhttp3.RequestBody;

public class StationPresent implements Station.Present {
    private Station.View mView;
    private StationRepositoryApi mRepositoryApi;

    public StationPresent(Station.View view, StationRepositoryApi repositoryApi) {
        setView(view);
        this.mRepositoryApi = repositoryApi;
    }

    @Override
    public void setView(Station.View view) {
        mView = view;
    }

    @Override
    public void getStations(RequestBody jsonObject) {
        // The dialog stays open until onNext below closes it, right before the stations are shown.
        mView.showDialog();
        mRepositoryApi.getStations(jsonObject)
                .subscribe(new BaseSubscriber<StationResponse>(mView) {
                    @Override
                    public void onNext(StationResponse codeResponse) {
                        super.onNext(codeResponse);
                        mView.dismissDialog();
                        mView.showStationDatas(codeResponse);
                    }
                });
    }
}
