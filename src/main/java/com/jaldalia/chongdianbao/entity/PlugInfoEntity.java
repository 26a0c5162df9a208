/*
 * Plug record with station, interface server, timestamps and state, where both money values are
 * doubles.
 */
package com.jaldalia.chongdianbao.entity;

/**
 * 充电桩信息
 */

public class PlugInfoEntity {

    public String stationId;
    public String plugId;
    public int id;
    public String interfaceServerId;
    public String createTime;
    public String interfaceServerName;
    /**
     * costMoney and unitMoney are doubles, while amounts in OrderEntity are strings.
     */
    public double costMoney;
    public String stationName;
    public String updateTime;
    public double unitMoney;
    public int state;
}
