/*
 * Retrofit interface for the two SMS send endpoints, each POSTing a caller-built body and emitting
 * a VerificationCodeResponse.
 */
package com.jaldalia.chongdianbao.retrofitclient.service;

import com.jaldalia.chongdianbao.entity.VerificationCodeResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * description：获取短信验证码
 */
public interface VerificationCodeService {
    /**
     * The two methods differ only in the path segment number.
     */
    @POST ("apps/SMS/1/send.appsDo")
    Observable<VerificationCodeResponse> getVerificationCode_One(@Body RequestBody requestBody);
    @POST ("apps/SMS/2/send.appsDo")
    Observable<VerificationCodeResponse> getVerificationCode_Two(@Body RequestBody requestBody);
}
