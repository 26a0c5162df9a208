/*
 * Payment signing response whose payload is in msg, typed as WXPayUtils.WXPayBuilder, and not in
 * data.
 */
package com.jaldalia.chongdianbao.entity;

import com.jaldalia.chongdianbao.base.BaseResponse;
import com.jaldalia.chongdianbao.util.WXPayUtils;

/**
 * 微信支付信息签名
 */

public class WxPayInforResponse extends BaseResponse {

    public WXPayUtils.WXPayBuilder msg;
}
