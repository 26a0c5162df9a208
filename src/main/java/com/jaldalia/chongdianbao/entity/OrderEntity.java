/*
 * Order record shared by the charge-history and top-up adapters, with type codes and the amount as
 * text.
 */
package com.jaldalia.chongdianbao.entity;

/**
 * 订单信息
 */

public class OrderEntity {

    public int chargeType;
    public String chargeTime;
    public int state;
    /**
     * The charge adapter reads 3 and 4 here, and the recharge adapter reads 8 and 9.
     */
    public int type;
    public String money;//充值返回金额的key
    public String payTime;

    /**
     * Every field is wrapped in single quotes, the int fields too, so type 3 prints as type='3'.
     */
    @Override
    public String toString() {
        return "OrderEntity{" +
                "chargeType='" + chargeType + '\'' +
                ", chargeTime='" + chargeTime + '\'' +
                ", state='" + state + '\'' +
                ", type='" + type + '\'' +
                ", money='" + money + '\'' +
                ", payTime='" + payTime + '\'' +
                '}';
    }
}
