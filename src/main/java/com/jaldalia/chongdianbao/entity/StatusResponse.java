/*
 * Response wrapper that carries one order status record.
 */
package com.jaldalia.chongdianbao.entity;

import com.jaldalia.chongdianbao.base.BaseResponse;

/**
 * 订单状态
 */

public class StatusResponse extends BaseResponse {

    public StatusEntity data;
}
