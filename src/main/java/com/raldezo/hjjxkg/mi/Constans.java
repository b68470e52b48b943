/*
 * Holds string credentials and ad position IDs. MyPayApplication passes the pay and ad app values
 * to SDK init, and MainActivity copies the position IDs into its own static final constants when
 * its class loads.
 */
package com.raldezo.hjjxkg.mi;

public class Constans {
    //付费需要的
    public static String MI_PAY_APPID = "YOUR_MI_PAY_APP_ID";
    public static String MI_PAY_APPKEY = "YOUR_MI_PAY_APP_KEY";
    public static String MI_PAY_APPSECRET = "YOUR_MI_PAY_APP_SECRET";
    //广告需要的
    public static String MI_AD_APPID = "YOUR_MI_AD_APP_ID";
    public static String MI_AD_APP_KEY = "fake_app_key";
    public static String MI_AD_APP_TOKEN = "fake_app_token";

    //app开屏
    public static String MI_SplashL_ID = "";
    //插屏
    public static String MI_INTERSTIAL_ID = "YOUR_INTERSTITIAL_POS_ID";
    //视频
    public static String MI_VIDEO_ID = "YOUR_VIDEO_POS_ID";
    //横幅
    public static String BANNER_POS_ID = "YOUR_BANNER_POS_ID";

}
