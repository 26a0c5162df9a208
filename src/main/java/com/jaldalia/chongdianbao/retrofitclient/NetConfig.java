/*
 * Holds the base URL that RetrofitClient reads once, when it first builds its Retrofit.
 */
package com.jaldalia.chongdianbao.retrofitclient;

/**
 * 网络配置数据
 */

public class NetConfig {
    public static String BASE_URL = "https://charge-api.example/ta/";
}
