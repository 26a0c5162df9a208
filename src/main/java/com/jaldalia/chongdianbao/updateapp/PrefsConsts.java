/*
 * Holds a preference key string that other update code can share.
 */
package com.jaldalia.chongdianbao.updateapp;

public class PrefsConsts {
    /**保存下载的apk文件信息*/
    public static final String DOWNLOAD_APK_ID_PREFS = "prefs_consts.download_apk_id_prefs";
}
