/*
 * Declares the message requests; each takes a caller-built request body and emits its reply
 * through an RxJava Observable.
 */
package com.jaldalia.chongdianbao.retrofitclient.repositoryapi;

import com.jaldalia.chongdianbao.entity.MessageListRespononse;
import com.jaldalia.chongdianbao.entity.StatusResponse;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * description：消息接口抽象层
 */
public interface MessageRepositoryApi {
    /**
     * Emits a general StatusResponse rather than a dedicated count type.
     */
    Observable<StatusResponse> getMessageUnreadNum(RequestBody requestBody);

    Observable<MessageListRespononse> getMessageList(RequestBody requestBody);
}
