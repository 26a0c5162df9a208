/*
 * Paged message list response: the rows together with start, limit and total as integers.
 */
package com.jaldalia.chongdianbao.entity;

import com.jaldalia.chongdianbao.base.BaseResponse;

import java.util.List;

/**
 * 消息列表返回数据
 */

public class MessageListRespononse extends BaseResponse {

    public MessagesBean data;

    /**
     * Unlike StationResponse, start, limit and total are ints here, so missing values read as 0.
     */
    public class MessagesBean{
        public List<MessageEntity> rows;
        public int start;
        public int total;
        public int limit;
    }
}
