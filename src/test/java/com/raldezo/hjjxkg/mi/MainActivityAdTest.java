/*
 * Robolectric tests that drive MainActivity's ad calls against the ad SDK stubs and check the
 * results three ways: through the view tree, the static worker fields mInterstitialAd and
 * mVideoAdWorker, and the logs. Each shown splash, interstitial or banner is a view with the text
 * 广告, so the number of such views is the number of ads on screen. Where a test needs an
 * interstitial loaded, it sets the static startTime to 0 before GameADprestrain. The first test
 * shows that a second call made right after the first keeps the same worker. A network is
 * connected unless a test removes it, so stub loads succeed by default.
 */
package com.raldezo.hjjxkg.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityAdTest {
    /**
     * Rebuilds the list on every call, so callers query again after a change instead of reusing an
     * old list. FIND_VIEWS_WITH_TEXT matches any view whose text contains 广告, without regard to
     * case.
     */
    private static ArrayList<View> ads(MainActivity activity) {
        ArrayList<View> ads = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(ads, "广告", View.FIND_VIEWS_WITH_TEXT);
        return ads;
    }

    // the game calls the banner methods, private ones too
    private static void call(MainActivity activity, String name) throws Exception {
        // getDeclaredMethod with no parameter types finds only a no-argument method declared in
        // MainActivity itself. setAccessible lets a private one run. Anything the method throws
        // comes back wrapped in an InvocationTargetException.
        Method method = MainActivity.class.getDeclaredMethod(name);
        method.setAccessible(true);
        method.invoke(activity);
    }

    @Test
    public void preloadLoadsTheInterstitialAtMostOnceAMinuteAndTheVideo() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        MainActivity.startTime = 0;
        activity.GameADprestrain();
        IAdWorker interstitial = MainActivity.mInterstitialAd;
        // The stub worker reports ready only after a load with a position id and a connected
        // network, so this shows the preload really loaded.
        assertTrue(interstitial.isReady());
        activity.GameADprestrain();
        // The second call, made straight after, leaves the loaded worker in place instead of
        // creating a new one.
        assertSame(interstitial, MainActivity.mInterstitialAd);
        assertTrue(activity.IsRewardVideo());
    }

    @Test
    public void interstitialShowsAndATapClosesItAndHidesTheBars() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        MainActivity.startTime = 0;
        activity.GameADprestrain();
        View decor = activity.getWindow().getDecorView();
        // Clears the flags first, so the final assertion proves that dismissing the ad set them.
        decor.setSystemUiVisibility(0);
        activity.showInters();
        assertEquals(1, ads(activity).size());
        // The click runs the stub's interstitial listener, which recycles the worker, removing the
        // view, and then calls onAdDismissed on the activity's listener.
        ads(activity).get(0).performClick();
        assertTrue(ads(activity).isEmpty());
        // The test expects exactly these two flags and no others, unlike the masked check in
        // MainActivityTest.
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility());
    }

    @Test
    public void rewardVideoRewardsTheGameOnlyWhenLoaded() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Nothing is preloaded yet, so no video is ready and the activity answers with a toast
        // instead.
        activity.showVideo();
        assertEquals("暂无视频广告", ShadowToast.getTextOfLatestToast());

        // The reward message goes to the object named by VideoType: "Money.Android_video(1)" is
        // UnitySendMessage("Money", "Android_video", "1").
        activity.VideoType = "Money";
        activity.GameADprestrain();
        IRewardVideoAdWorker shown = MainActivity.mVideoAdWorker;
        activity.showVideo();
        assertEquals("Money.Android_video(1)", ShadowLog.getLogsForTag("Unity").get(0).msg);
        // After showing, the activity holds a different worker, which is loaded again at once.
        assertNotSame(shown, MainActivity.mVideoAdWorker);
        assertTrue(MainActivity.mVideoAdWorker.isReady());

        // Removing the active network makes the stub load fail with "no network". The test expects
        // the failure to be reported as "Wevemob.Android_video(0)", the second Unity log, and
        // IsRewardVideo to turn false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.preLoadVideo();
        assertEquals("Wevemob.Android_video(0)", ShadowLog.getLogsForTag("Unity").get(1).msg);
        assertFalse(activity.IsRewardVideo());
    }

    @Test
    public void splashCoversTheGameAndFailsWithoutAPositionId() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.showSplashAd();
        // The first child of the content view is the splash container, and it fills the whole
        // screen.
        View splash = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().height);
        // The stub fails any load with an empty or null position id. The activity logs that
        // failure under its TAG, and no 广告 view is ever added.
        assertTrue(ShadowLog.getLogsForTag(MainActivity.TAG).get(0).msg.startsWith("ad fail message : "));
        assertTrue(ads(activity).isEmpty());
    }

    @Test
    public void bannersShowAtTheBottomOrTopAndGoWhenClosedOrDestroyed() throws Exception {
        // Keeps the controller, so the test can drive pause, stop and destroy at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        call(activity, "BannerBottom");
        View banner = ads(activity).get(0);
        // The stub adds a banner without any gravity, so its position comes from the gravity of
        // the container the activity wraps it in.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) ((View) banner.getParent()).getLayoutParams()).gravity);
        call(activity, "closeBannerAD");
        assertTrue(ads(activity).isEmpty());

        call(activity, "BannerTop");
        banner = ads(activity).get(0);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) ((View) banner.getParent()).getLayoutParams()).gravity);
        MainActivity.startTime = 0;
        activity.GameADprestrain();
        // Destroy must remove the top banner and recycle the loaded interstitial. The stub's
        // recycle clears ready, which is why isReady turns false.
        controller.pause().stop().destroy();
        assertTrue(ads(activity).isEmpty());
        assertFalse(MainActivity.mInterstitialAd.isReady());
    }
}
