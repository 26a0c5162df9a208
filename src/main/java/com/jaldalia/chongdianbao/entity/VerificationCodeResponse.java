/*
 * Response wrapper that carries the verification code result in data.
 */
package com.jaldalia.chongdianbao.entity;

import com.jaldalia.chongdianbao.base.BaseResponse;

/**
 * 获取验证码信息
 */

public class VerificationCodeResponse extends BaseResponse {

    public VerificationCodeEntity data;
}
