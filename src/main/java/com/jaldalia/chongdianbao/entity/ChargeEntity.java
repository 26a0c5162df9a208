/*
 * Charging session payload: a list of chageData/section pairs, plus an order number, status and
 * unit.
 */
package com.jaldalia.chongdianbao.entity;

import java.util.List;

public class ChargeEntity {

    public List<ChargeBean> array;

    public class ChargeBean{

        public String chageData;
        public String section;

    }

    public String chageDataString;
    public String ordersNo;
    public String status;
    public int unit;
}
