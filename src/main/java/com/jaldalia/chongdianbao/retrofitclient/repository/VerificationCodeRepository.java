/*
 * Requests verification codes through two service calls, getVerificationCode_One and
 * getVerificationCode_Two. Each forwards its request body unchanged to a VerificationCodeService
 * proxy, created from RetrofitClient at construction, and wraps the Observable with
 * RxJavaUtil.getMainObservable.
 */
package com.jaldalia.chongdianbao.retrofitclient.repository;

import com.jaldalia.chongdianbao.entity.VerificationCodeResponse;
import com.jaldalia.chongdianbao.retrofitclient.RetrofitClient;
import com.jaldalia.chongdianbao.retrofitclient.RxJavaUtil;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.VerificationCodeRepositoryApi;
import com.jaldalia.chongdianbao.retrofitclient.service.VerificationCodeService;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 获取验证码的仓库类
 */

public class VerificationCodeRepository implements VerificationCodeRepositoryApi {

    private VerificationCodeService verificationCodeService;

    public VerificationCodeRepository() {
        verificationCodeService = RetrofitClient.verificationCode();
    }

    @Override
    public Observable<VerificationCodeResponse> getVerificationCode_One(RequestBody requestBody) {
        return RxJavaUtil.getMainObservable(verificationCodeService.getVerificationCode_One(requestBody));
    }

    /**
     * Uses the service's second verification-code request; both variants take the same body type
     * and return a VerificationCodeResponse.
     */
    @Override
    public Observable<VerificationCodeResponse> getVerificationCode_Two(RequestBody requestBody) {
        return RxJavaUtil.getMainObservable(verificationCodeService.getVerificationCode_Two(requestBody));
    }

}
