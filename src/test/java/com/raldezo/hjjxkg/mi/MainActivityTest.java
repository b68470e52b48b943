/*
 * Robolectric tests of MainActivity's non-ad calls (permissions, system bars, toasts, sign-in, pay
 * and quit) run against the game-center and Unity stubs, which log under "MiCommplatform" and
 * "Unity". The private static field session is read and written by reflection to set up the
 * signed-in and signed-out states. The pay test sets the stub's static paid flag only around one
 * StartPay call and clears it in finally, so orders stay unpaid elsewhere.
 */
package com.raldezo.hjjxkg.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * session is static, so callers pass null as the receiver to get and set.
     */
    private static Field session() throws Exception {
        Field session = MainActivity.class.getDeclaredField("session");
        session.setAccessible(true);
        return session;
    }

    @Test
    public void screenAsksForThePermissionsOnlyWhenOneIsMissing() {
        // No permissions are granted at first launch, so three are requested. After all three are
        // granted, a fresh activity's shadow records no request at all.
        assertEquals(3, shadowOf(Robolectric.setupActivity(MainActivity.class)).getLastRequestedPermission().requestedPermissions.length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        assertNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getLastRequestedPermission());
    }

    @Test
    public void decorHidesNavigationAndStatusBars() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.Decor();
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // The mask checks just these two bits; other flags may also be set.
        assertEquals(hidden, activity.getWindow().getDecorView().getSystemUiVisibility() & hidden);
    }

    @Test
    public void toastShowsTheGamesText() {
        Robolectric.setupActivity(MainActivity.class);
        MainActivity.Toast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInAtLaunchKeepsTheSessionOnlyWithANetwork() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        // The stub signs in with a new random UUID as the session id each time. A different value
        // after the second launch therefore proves sign-in ran again.
        Object first = session().get(null);
        assertNotNull(first);
        Robolectric.setupActivity(MainActivity.class);
        assertNotEquals(first, session().get(null));

        session().set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        // Without a network the stub answers sign-in with -1 and no account, so the cleared
        // session stays null.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.setupActivity(MainActivity.class);
        assertNull(session().get(null));
    }

    @Test
    public void buyOrdersTheProductAndAnswersTheGameOnlyWhenPaid() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Product 2 is ordered as J02, count 1, with a 36-character hex-and-hyphen order id. The
        // stub answers -1 (unpaid), so the game gets no message.
        activity.StartPay(2);
        List<ShadowLog.LogItem> orders = ShadowLog.getLogsForTag("MiCommplatform");
        assertTrue(orders.get(orders.size() - 1).msg.matches("pay productCode=J02 count=1 orderId=[0-9a-f-]{36}"));
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());

        MiCommplatform.paid = true;
        try {
            // With paid set, the stub answers 0. This is the first Unity message of the test, so
            // it sits at index 0 and carries the number passed to StartPay.
            activity.StartPay(7);
        } finally {
            MiCommplatform.paid = false;
        }
        orders = ShadowLog.getLogsForTag("MiCommplatform");
        assertTrue(orders.get(orders.size() - 1).msg.startsWith("pay productCode=G01 count=1"));
        assertEquals("Game.BuySuccess(7)", ShadowLog.getLogsForTag("Unity").get(0).msg);
    }

    @Test
    public void quitAsksTheGameCenterWhenSignedInElseItsOwnDialog() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Any non-null session counts as signed in, and quitting then goes through the stub's
        // game-center dialog.
        session().set(null, "signed-in");
        MainActivity.QuiteGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("游戏中心：退出游戏？", shadowOf(dialog).getMessage());
        // The negative button makes the stub call onExit(10002). Idling the main looper lets the
        // dismissal run, and the test expects the activity not to finish.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        session().set(null, null);
        MainActivity.QuiteGame();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With no session the activity shows its own dialog, whose neutral button is 确定.
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
