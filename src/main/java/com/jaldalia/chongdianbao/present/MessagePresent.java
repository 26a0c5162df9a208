/*
 * Drives the message screen: getMessageList and getMessageUnreadNum each open the view's dialog,
 * subscribe to the matching MessageRepositoryApi observable, and in onNext close the dialog and
 * deliver the response. The repository comes from the constructor; the view is set through
 * setView, and the callbacks read mView when they run, so a later setView redirects results that
 * are still pending.
 */
package com.jaldalia.chongdianbao.present;

import com.jaldalia.chongdianbao.base.BaseSubscriber;
import com.jaldalia.chongdianbao.entity.MessageListRespononse;
import com.jaldalia.chongdianbao.entity.StatusResponse;
import com.jaldalia.chongdianbao.mvpview.Message;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.MessageRepositoryApi;

import okhttp3.RequestBody;

public class MessagePresent implements Message.Present {
    private Message.View mView;
    private MessageRepositoryApi mRepositoryApi;

    public MessagePresent(Message.View view, MessageRepositoryApi repositoryApi) {
        setView(view);
        this.mRepositoryApi = repositoryApi;
    }

    @Override
    public void setView(Message.View view) {
        mView = view;
    }

    @Override
    public void getMessageList(RequestBody jsonObject) {
        mView.showDialog();
        mRepositoryApi.getMessageList(jsonObject)
                .subscribe(new BaseSubscriber<MessageListRespononse>(mView) {
                    @Override
                    public void onNext(MessageListRespononse messageList) {
                        super.onNext(messageList);
                        mView.dismissDialog();
                        mView.showMessageList(messageList);
                    }
                });
    }

    @Override
    public void getMessageUnreadNum(RequestBody jsonObject) {
        // Opens the same dialog as the list request, so the unread count is fetched with a visible
        // loading state.
        mView.showDialog();
        mRepositoryApi.getMessageUnreadNum(jsonObject)
                .subscribe(new BaseSubscriber<StatusResponse>(mView) {
                    @Override
                    public void onNext(StatusResponse messageList) {
                        // The parameter is named messageList but holds a StatusResponse, which is
                        // passed to showMessageUnreadNum as it is.
                        super.onNext(messageList);
                        mView.dismissDialog();
                        mView.showMessageUnreadNum(messageList);
                    }
                });
    }
}
