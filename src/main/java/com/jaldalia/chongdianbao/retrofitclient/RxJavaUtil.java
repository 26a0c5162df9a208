/*
 * Wraps a request Observable so the request runs on the io scheduler and the result is delivered
 * on the main thread.
 */
package com.jaldalia.chongdianbao.retrofitclient;

import com.jaldalia.chongdianbao.base.BaseResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 请求在io线程执行，结果先经ResponseFunc1检查返回码，再回到主线程
 */
public class RxJavaUtil {

    public static <T extends BaseResponse> Observable<T> getMainObservable(Observable<T> observable) {
        // map comes before observeOn, so the ResponseFunc1 check also runs on the io thread;
        // anything it throws reaches the subscriber's onError on the main thread.
        return observable.map(new ResponseFunc1<T>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
