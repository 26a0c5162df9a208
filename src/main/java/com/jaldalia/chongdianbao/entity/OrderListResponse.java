/*
 * Paged order list response: order rows with integer start, limit and total.
 */
package com.jaldalia.chongdianbao.entity;

import com.jaldalia.chongdianbao.base.BaseResponse;

import java.util.List;

/**
 * 订单列表返回数据
 */

public class OrderListResponse extends BaseResponse {

    public Datas data;

    /**
     * rows feeds the order adapters, and start, limit and total describe the page.
     */
    public class Datas{
        public List<OrderEntity> rows;
        public int start;
        public int total;
        public int limit;
    }
}
