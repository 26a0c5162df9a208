/*
 * Holds WeChat Pay parameters collected by WXPayBuilder and sends them to the WeChat app as a
 * PayReq. Callers fill the builder with values their server returned, call build, then call
 * toWXPayNotSign; no signing is done here.
 */
package com.jaldalia.chongdianbao.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：用服务端签好的参数调起微信
 */
public class WXPayUtils {
    private WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        // Stores the builder itself rather than a copy, so setters called after build still change
        // what is sent.
        this.builder = builder;
    }

    /**
     * 服务端已签名，直接发给微信
     */
    public void toWXPayNotSign(Context context, String appId) {
        // The API object is created without an app id and registered with appId right away; the
        // PayReq's appId comes from the builder, not from this parameter.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(appId);
        PayReq request = new PayReq();
        request.appId = builder.appid;
        request.partnerId = builder.partnerid;
        request.prepayId = builder.prepayid;
        request.packageValue = builder.packageValue;
        request.nonceStr = builder.noncestr;
        request.timeStamp = builder.timestamp;
        // Builder fields that were never set stay null in the request, and the value returned by
        // sendReq is not checked.
        request.sign = builder.sign;
        api.sendReq(request);
    }

    /**
     * 字段名与服务端返回的微信支付参数一致
     */
    public static class WXPayBuilder {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String packageValue;
        public String noncestr;
        public String timestamp;
        public String sign;

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }

        /**
         * Each setter returns this so calls chain, as in new
         * WXPayBuilder().setAppid(a).setSign(s).build().
         */
        public WXPayBuilder setAppid(String appid) {
            this.appid = appid;
            return this;
        }

        public WXPayBuilder setPartnerid(String partnerid) {
            this.partnerid = partnerid;
            return this;
        }

        public WXPayBuilder setPrepayid(String prepayid) {
            this.prepayid = prepayid;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNoncestr(String noncestr) {
            this.noncestr = noncestr;
            return this;
        }

        public WXPayBuilder setTimestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }
    }
}
