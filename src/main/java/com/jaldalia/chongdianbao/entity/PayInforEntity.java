/*
 * Holds one text payload for a payment.
 */
package com.jaldalia.chongdianbao.entity;

/**
 * 支付信息
 */

public class PayInforEntity {

    public String data;

}
