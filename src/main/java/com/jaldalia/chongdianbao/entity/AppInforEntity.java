/*
 * Holds one release record: download address, notes, upgrade level and numeric and display
 * version.
 */
package com.jaldalia.chongdianbao.entity;

/**
 * 最新APP版本信息
 */

public class AppInforEntity {
    public String apkUrl;
    public String createTime;
    public String updateContent;
    public String upgradeLevel;
    public int version;
    public String versionName;
}
