/*
 * Loads the message list and the unread-message count. Each method passes the caller's request
 * body unchanged to a MessageService proxy, obtained from RetrofitClient when the repository is
 * constructed, and wraps the returned Observable with RxJavaUtil.getMainObservable.
 */
package com.jaldalia.chongdianbao.retrofitclient.repository;

import com.jaldalia.chongdianbao.entity.MessageListRespononse;
import com.jaldalia.chongdianbao.entity.StatusResponse;
import com.jaldalia.chongdianbao.retrofitclient.RetrofitClient;
import com.jaldalia.chongdianbao.retrofitclient.RxJavaUtil;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.MessageRepositoryApi;
import com.jaldalia.chongdianbao.retrofitclient.service.MessageService;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 消息列表信息仓库类
 */

public class MessageRepository implements MessageRepositoryApi{
    private MessageService messageService;

    public MessageRepository() {
        messageService = RetrofitClient.message();
    }

    @Override
    public Observable<MessageListRespononse> getMessageList(RequestBody requestBody) {
        return RxJavaUtil.getMainObservable(messageService.getMessageList(requestBody));
    }

    /**
     * The unread count arrives as a StatusResponse, the same type used for login and
     * profile-update results, rather than a message-specific type.
     */
    @Override
    public Observable<StatusResponse> getMessageUnreadNum(RequestBody requestBody) {
        return RxJavaUtil.getMainObservable(messageService.getMessageUnreadNum(requestBody));
    }

}
