/*
 * Charging station record: location, address, region and plug counts, plus paging and id fields,
 * all as strings.
 */
package com.jaldalia.chongdianbao.entity;

/**
 * 充电站信息
 */

public class StationEntity {
    /**
     * Both id and stationId are carried, each as its own field.
     */
    public String id;
    public String name;
    public String userId;
    public String state;
    public String address;
    /**
     * All the plug counts are strings, so any arithmetic or comparison has to parse them first.
     */
    public String installPlugNum;
    public String serverIp;
    public String cityName;
    /**
     * myLongitude and myLatitude are separate from the longitude and latitude fields further down.
     */
    public String myLongitude;
    public String sumPlugNum;
    public String badPlugNum;
    /**
     * distance is text as received and is not derived from the coordinate fields here.
     */
    public String distance;
    public String usedPlugNum;
    public String timePlugNum;
    public String freePlugNum;
    public String myLatitude;
    public String provinceName;
    public String stationId;
    public String latitude;
    public String cityId;
    public String longitude;
    public String provinceId;
    /**
     * limit, start, roleIds and ids are also declared on MessageEntity.
     */
    public String limit;
    public String start;
    public String roleIds;
    public String ids;

    /**
     * Prints all 26 fields in declaration order as name='value' pairs split by commas. A null
     * field prints as 'null' and the string is not shortened.
     */
    @Override
    public String toString() {
        return "StationEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", userId='" + userId + '\'' +
                ", state='" + state + '\'' +
                ", address='" + address + '\'' +
                ", installPlugNum='" + installPlugNum + '\'' +
                ", serverIp='" + serverIp + '\'' +
                ", cityName='" + cityName + '\'' +
                ", myLongitude='" + myLongitude + '\'' +
                ", sumPlugNum='" + sumPlugNum + '\'' +
                ", badPlugNum='" + badPlugNum + '\'' +
                ", distance='" + distance + '\'' +
                ", usedPlugNum='" + usedPlugNum + '\'' +
                ", timePlugNum='" + timePlugNum + '\'' +
                ", freePlugNum='" + freePlugNum + '\'' +
                ", myLatitude='" + myLatitude + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", stationId='" + stationId + '\'' +
                ", latitude='" + latitude + '\'' +
                ", cityId='" + cityId + '\'' +
                ", longitude='" + longitude + '\'' +
                ", provinceId='" + provinceId + '\'' +
                ", limit='" + limit + '\'' +
                ", start='" + start + '\'' +
                ", roleIds='" + roleIds + '\'' +
                ", ids='" + ids + '\'' +
                '}';
    }
}
