/*
 * Holds the user's remaining balance as text.
 */
package com.jaldalia.chongdianbao.entity;

/**
 * 用户余额
 */

public class BanlanceEntity {

    public String surplusMoney;

    /**
     * Wraps the value in single quotes, so a null balance prints as 'null'.
     */
    @Override
    public String toString() {
        return "BanlanceEntity{" +
                "surplusMoney='" + surplusMoney + '\'' +
                '}';
    }
}
