/*
 * Response wrapper that carries one payment payload in data.
 */
package com.jaldalia.chongdianbao.entity;

import com.jaldalia.chongdianbao.base.BaseResponse;

/**
 * 支付信息
 */

public class PayInforResponse extends BaseResponse {

    public PayInforEntity data;
}
