/*
 * Message record with title, content, time, state and type, along with paging and id fields kept
 * as text.
 */
package com.jaldalia.chongdianbao.entity;

/**
 * 消息实体类
 */

public class MessageEntity {
    public String content;
    public String createTime;
    public String id;
    public String ids;
    public String limit;
    public String roleIds;
    public String start;
    public int state;
    public String title;
    public int type;
    public String url;
    public String userId;
}
