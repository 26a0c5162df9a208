/*
 * OkHttp interceptor that adds the current login token to every outgoing request.
 */
package com.jaldalia.chongdianbao.retrofitclient;

import com.jaldalia.chongdianbao.util.Constants;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 每个请求都带上登录时得到的token
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header replaces any existing token header. Constants.USER_TOKEN is read on each request,
        // so login and logout take effect on the next call, and after a logout an empty value is
        // sent.
        Request request = chain.request().newBuilder()
                .header("token", Constants.USER_TOKEN)
                .build();
        return chain.proceed(request);
    }
}
