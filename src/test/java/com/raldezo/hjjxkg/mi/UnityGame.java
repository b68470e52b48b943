/*
 * play makes no assertions; it only prints. After each call it idles the main looper and prints
 * the latest toast and dialog message. ShadowLog is streamed to standard output, so the Unity and
 * SDK logs appear between those lines.
 */
package com.raldezo.hjjxkg.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The start: the app starts as Android starts it, then this plays the part of the Unity game's scripts,
 * one call of the system property unity.calls after another ("StartPay 2;VideoType=Money;showVideo").
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGame {
    @BeforeClass
    public static void printLog() {
        ShadowLog.stream = System.out;
    }

    @Test
    public void play() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An unset property gives a single empty string, which is skipped, as is the empty piece
        // after a trailing ";".
        for (String call : System.getProperty("unity.calls", "").split(";")) {
            if (call.isEmpty()) {
                continue;
            }
            System.out.println("> " + call);
            // Splits at the first space or "=" into at most two parts: "StartPay 2" gives StartPay
            // and 2, and "showVideo" gives one part.
            String[] parts = call.split("[ =]", 2);
            // A call with "=" is an assignment, and the value is always set as a String.
            if (call.contains("=")) {
                Field field = MainActivity.class.getDeclaredField(parts[0]);
                field.setAccessible(true);
                field.set(activity, parts[1]);
            } else {
                // Every declared method with that name runs, overloads included. For a method with
                // parameters only the first parameter type is checked: int takes Integer.valueOf
                // of the argument, anything else takes the raw string. Such a method needs an
                // argument in the call.
                for (Method method : MainActivity.class.getDeclaredMethods()) {
                    if (method.getName().equals(parts[0])) {
                        method.setAccessible(true);
                        Object result = method.getParameterCount() == 0 ? method.invoke(activity)
                                : method.invoke(activity, method.getParameterTypes()[0] == int.class ? Integer.valueOf(parts[1]) : parts[1]);
                        if (result != null) {
                            System.out.println("returns " + result);
                        }
                    }
                }
            }
            // Runs the work posted to the main looper, so toasts and dialogs exist before
            // printing. The latest toast and dialog persist, so the printed text may come from an
            // earlier call.
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            System.out.println("dialog: " + (dialog == null ? null : shadowOf(dialog).getMessage()));
        }
    }
}
