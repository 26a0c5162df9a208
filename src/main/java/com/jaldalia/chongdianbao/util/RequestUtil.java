/*
 * Serializes a string map with JsonUtils into an OkHttp request body sent as application/json in
 * UTF-8.
 */
package com.jaldalia.chongdianbao.util;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 把请求参数转成JSON请求体
 */
public class RequestUtil {

    public static RequestBody getRequestBody(Map<String, String> map) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.getJsonString(map));
    }
}
