/*
 * Maps a parsed server response either to itself or to a ResponseException, so that known error
 * result codes reach an Rx subscriber as errors instead of as data.
 */
package com.jaldalia.chongdianbao.retrofitclient;

import com.jaldalia.chongdianbao.base.BaseResponse;

import rx.functions.Func1;

/**
 * 基于RxJava处理返回码的类，转换返回码对象BaseResponse泛型为BaseResponse泛型
 */

public class ResponseFunc1<T extends BaseResponse> implements Func1<T, T> {

    @Override
    public T call(T baseResponse) {
        // Each listed code throws with its own message; for example, resultcode -103 throws
        // "金额有误". Any other code, such as 0, falls through and the same object is returned
        // unchanged. A null response fails with a NullPointerException on this first check.
        if (baseResponse.resultcode == 701) {
            throw new ResponseException("登录超时");
        }
        if (baseResponse.resultcode == -101) {
            throw new ResponseException("未登录");
        }
        if (baseResponse.resultcode == -102) {
            throw new ResponseException("无电话号");
        }
        if (baseResponse.resultcode == -103) {
            throw new ResponseException("金额有误");
        }
        if (baseResponse.resultcode == -104) {
            throw new ResponseException("未注册");
        }
        if (baseResponse.resultcode == -105) {
            throw new ResponseException("没有绑定用户ID");
        }
        if (baseResponse.resultcode == -106) {
            throw new ResponseException("订单信息有误");
        }
        if (baseResponse.resultcode == -1) {
            throw new ResponseException("请求失败");
        }
        return baseResponse;
    }
}
