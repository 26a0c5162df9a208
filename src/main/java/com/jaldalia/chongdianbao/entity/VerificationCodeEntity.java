/*
 * Verification code result with result, error message and ext, which also inherits the result
 * code.
 */
package com.jaldalia.chongdianbao.entity;

import com.jaldalia.chongdianbao.base.BaseResponse;

/**
 * 验证码返回信息实体类
 */

public class VerificationCodeEntity extends BaseResponse{

    public String result;
    public String errmsg;
    public String ext;

    /**
     * resultcode is not printed, and ext is printed without quotes.
     */
    @Override
    public String toString() {
        return "VerificationCodeEntity{" +
                "result='" + result + '\'' +
                ", errmsg='" + errmsg + '\'' +
                ", ext=" + ext +
                '}';
    }
}
