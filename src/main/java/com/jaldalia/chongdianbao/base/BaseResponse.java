/*
 * Common parent of the response classes, holding the integer result code.
 */
package com.jaldalia.chongdianbao.base;

/**
 * 基础返回数据部分
 */

public class BaseResponse {

    /**
     * An int field that is never assigned keeps its default of 0.
     */
    public int resultcode;


    @Override
    public String toString() {
        return "BaseResponse{" +
                "resultcode=" + resultcode +
                '}';
    }
}
