/*
 * Initialises three SDKs in Application.onCreate, which runs before any activity starts: the Mi
 * game-center SDK with the payment app ID and key, the Mimo ad SDK with the ad ID, key and token,
 * and Umeng analytics in its game scenario.
 */
package com.raldezo.hjjxkg.mi;

import android.app.Application;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class MyPayApplication extends Application {
    public static MiAppInfo appInfo = null;

    @Override
    public void onCreate() {
        super.onCreate();
        appInfo = new MiAppInfo();
        appInfo.setAppId(Constans.MI_PAY_APPID);
        appInfo.setAppKey(Constans.MI_PAY_APPKEY);
        // Both init callbacks are empty, so nothing here reacts to the success or failure of
        // either SDK.
        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> list, int code) {
            }
        });
        MimoSdk.init(this, Constans.MI_AD_APPID, Constans.MI_AD_APP_KEY, Constans.MI_AD_APP_TOKEN, new IMimoSdkListener() {
            @Override
            public void onSdkInitSuccess() {

            }

            @Override
            public void onSdkInitFailed() {

            }
        });
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMGameAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
        // 30000L is 30 seconds, the window Umeng uses to keep counting a resumed app as the same
        // session.
        UMGameAgent.setSessionContinueMillis(30000L);
    }
}
