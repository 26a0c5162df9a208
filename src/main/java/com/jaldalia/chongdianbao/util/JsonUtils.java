/*
 * Wraps one shared Gson instance to parse JSON into objects or lists and to turn objects back into
 * JSON.
 */
package com.jaldalia.chongdianbao.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 封装变换JSON合并为对象工具类
 */
public class JsonUtils {
    /**
     * Gson is thread-safe, so one static instance serves every call.
     */
    private static final Gson sGson = new Gson();

    /**
     * json转javabean对象
     */
    public static <T> T getObjct(String json, Class<T> cls) {
        return sGson.fromJson(json, cls);
    }

    /**
     * json转javabean对象 type的因素
     */
    public static <T> T getObjct(String json, Type type) {
        return sGson.fromJson(json, type);
    }

    /**
     * json转list集合对象
     */
    public static <T> List<T> getObjct(String json, TypeToken<List<T>> gsonType) {
        // The TypeToken carries the generic element type that a plain Class cannot, so list
        // elements come back as T.
        return sGson.fromJson(json, gsonType.getType());
    }

    /**
     * bean转json
     */
    public static String getJsonString(Object obj) {
        return sGson.toJson(obj);
    }
}
