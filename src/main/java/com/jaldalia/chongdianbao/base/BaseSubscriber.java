/*
 * Subscriber base for request results that routes failures to a BaseView; subclasses override
 * onNext to receive the data.
 */
package com.jaldalia.chongdianbao.base;

import com.jaldalia.chongdianbao.retrofitclient.ResponseException;

import rx.Subscriber;

/**
 * 请求结果订阅者基类：登录超时或未登录交给view.onLoginAgain()，其他错误交给view.onError()
 */
public class BaseSubscriber<T> extends Subscriber<T> {
    private BaseView mView;

    public BaseSubscriber(BaseView view) {
        mView = view;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Only a ResponseException whose message is exactly "登录超时" or "未登录" counts as a lost
        // session. Network and other errors reach onError with their message, which may be null.
        if (e instanceof ResponseException
                && ("登录超时".equals(e.getMessage()) || "未登录".equals(e.getMessage()))) {
            mView.onLoginAgain();
        } else {
            mView.onError(e.getMessage());
        }
    }

    @Override
    public void onNext(T t) {
    }
}
