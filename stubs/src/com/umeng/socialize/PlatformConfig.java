// Stand-in for the Umeng social SDK: only the members this app calls.
package com.umeng.socialize;

/**
 * Keeps the WeChat app id and secret. Nothing in this stand-in sends them anywhere.
 */
public final class PlatformConfig {

    static String weixinAppId;
    static String weixinAppSecret;

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
