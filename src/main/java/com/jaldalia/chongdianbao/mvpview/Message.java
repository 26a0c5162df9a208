/*
 * Contract for messages: getMessageList feeds showMessageList, while getMessageUnreadNum feeds
 * showMessageUnreadNum with a plain StatusResponse rather than a list type. Both requests take a
 * prebuilt RequestBody.
 */
package com.jaldalia.chongdianbao.mvpview;

import com.jaldalia.chongdianbao.base.BasePresent;
import com.jaldalia.chongdianbao.base.BaseView;
import com.jaldalia.chongdianbao.base.DialogAble;
import com.jaldalia.chongdianbao.entity.MessageListRespononse;
import com.jaldalia.chongdianbao.entity.StatusResponse;

import okhttp3.RequestBody;

public interface Message {
    interface View extends BaseView, DialogAble {
        void showMessageList(MessageListRespononse messageList);

        void showMessageUnreadNum(StatusResponse messageList);
    }

    interface Present extends BasePresent<View> {
        void getMessageList(RequestBody requestBody);

        void getMessageUnreadNum(RequestBody requestBody);
    }
}
