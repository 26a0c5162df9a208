/*
 * Declares two verification code requests that are told apart only by their names; each emits a
 * VerificationCodeResponse.
 */
package com.jaldalia.chongdianbao.retrofitclient.repositoryapi;

import com.jaldalia.chongdianbao.entity.VerificationCodeResponse;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * description：短信验证码服务的抽象类
 */
public interface VerificationCodeRepositoryApi {
    Observable<VerificationCodeResponse> getVerificationCode_One(RequestBody  requestBody);
    Observable<VerificationCodeResponse> getVerificationCode_Two(RequestBody  requestBody);
}
