/*
 * Unchecked exception carrying the message that ResponseFunc1 picks for a server result code.
 */
package com.jaldalia.chongdianbao.retrofitclient;

/**
 * 返回结果码处理异常类
 */

public class ResponseException extends RuntimeException {
    public ResponseException(String msg) {
        super(msg);
    }
}
