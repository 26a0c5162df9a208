/*
 * Global values: WeChat app ID, plus mutable user token and ID, initially empty.
 */
package com.jaldalia.chongdianbao.util;

public class Constants {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String USER_TOKEN = "";
    public static String USER_ID = "";
}
