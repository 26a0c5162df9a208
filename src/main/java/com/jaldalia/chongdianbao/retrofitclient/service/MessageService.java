/*
 * Retrofit interface for message endpoints; each method POSTs the given body as-is to a relative
 * path and emits the converted reply.
 */
package com.jaldalia.chongdianbao.retrofitclient.service;

import com.jaldalia.chongdianbao.entity.MessageListRespononse;
import com.jaldalia.chongdianbao.entity.StatusResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * description：消息请求
 */
public interface MessageService {
    /**
     * The reply is read as a StatusResponse, so any count must be carried in that type's fields.
     */
    @POST("apps/user/news/selectCount.appsDo")
    Observable<StatusResponse> getMessageUnreadNum(@Body RequestBody requestBody);
    /**
     * Posts to the paged selection path, so paging parameters have to be put in the body by the
     * caller.
     */
    @POST("apps/user/news/selectPage.appsDo")
    Observable<MessageListRespononse> getMessageList(@Body RequestBody requestBody);
}
