/*
 * Robolectric creates the manifest's MyPayApplication before the test runs, so its start-up work
 * is already done. The test then reads what that start-up left behind: the init logs of the two
 * SDK stubs and Umeng's stored configuration.
 */
package com.raldezo.hjjxkg.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyPayApplicationTest {
    @Test
    public void startInitialisesGameCenterAdsAndUmeng() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyPayApplication);
        // Both strings follow the stub's MiAppInfo.toString form, "appId=… appKey=…".
        assertEquals("init appId=" + Constans.MI_PAY_APPID + " appKey=" + Constans.MI_PAY_APPKEY,
                ShadowLog.getLogsForTag("MiCommplatform").get(0).msg);
        assertEquals("init appId=" + Constans.MI_AD_APPID, ShadowLog.getLogsForTag("MimoSdk").get(0).msg);
        assertTrue(UMConfigure.getInitStatus());
        assertEquals("YOUR_UMENG_APPKEY", AnalyticsConfig.getAppkey(app));
        assertEquals(MobclickAgent.EScenarioType.E_UM_GAME.toValue(), AnalyticsConfig.getVerticalType(app));
        // Umeng continues a session across a pause of up to 30000 ms, that is 30 s.
        assertEquals(30000L, AnalyticsConfig.kContinueSessionMillis);
    }
}
