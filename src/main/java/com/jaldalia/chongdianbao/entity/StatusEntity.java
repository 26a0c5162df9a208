/*
 * Order status record with status, id, token, an integer count and an info string.
 */
package com.jaldalia.chongdianbao.entity;

/**
 * 订单状态
 */

public class StatusEntity {

    public String status;
    public String id;
    public String token;
    public int count;
    public String info;

    /**
     * The pairs follow no comma, so status "1" and id "2" print as status='1'id='2'. count comes
     * last, after info, although it is declared before it.
     */
    @Override
    public String toString() {
        return "StatusEntity{" +
                "status='" + status + '\'' +
                "id='" + id + '\'' +
                "token='" + token + '\'' +
                "info='" + info + '\'' +
                "count='" + count + '\'' +
                '}';
    }
}
