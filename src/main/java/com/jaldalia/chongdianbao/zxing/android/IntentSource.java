package com.jaldalia.chongdianbao.zxing.android;

/**
 * Enumerates sources of scan data that can be launched with an {@link Intent}.
 *
 * 下列情况就跟多了自定义的数据源
 *
 * 1.条形码的产品搜索的连接(http://zxing.appspot.com/scan)。
 *
 *
 * 2.条形码快速响应（QR）代码链接。
 *
 *
 * 3.零本地应用程序的Intent Intents.Scan.ACTION。
 */
public enum IntentSource {
    /**
     * NONE covers scans not launched by any of the listed sources.
     */
    NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE
}
