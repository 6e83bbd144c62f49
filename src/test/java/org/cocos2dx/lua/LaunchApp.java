/*
 * Boots the app under Robolectric and prints what Android would show. The output covers the
 * Application class taken from the manifest, each activity started, whether a follow-on activity
 * is finishing, the latest dialog's title, message and button labels, and every log line. The test
 * asserts nothing, so it fails only if something throws.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app as Android would: `mvn -q test -Dtest=LaunchApp`. Android's part only: the
 * Application from the manifest, the launcher activity, the activity it asks for, the main looper.
 * The plain test run leaves this out.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Activity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("started: " + game.getClass().getName());
        // Robolectric records an activity the game asks for rather than starting it. Null here
        // means no activity was requested.
        Intent next = shadowOf(game).getNextStartedActivity();
        if (next != null) {
            // Loads the requested class by name and builds it with the same intent, so it receives
            // the extras it was given.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity splash = Robolectric.buildActivity(cls, next).setup().get();
            System.out.println("started: " + splash.getClass().getName());
            // Robolectric's main looper is paused, so two seconds of its clock are advanced to run
            // delayed posts before isFinishing is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println(splash.getClass().getSimpleName() + " finished: " + splash.isFinishing());
        }
        // Runs any tasks still queued, such as showing a dialog, before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        // This is null when no AlertDialog has been shown during the test.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
                    + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                    + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        }
        System.out.println("log:");
        // Prints every tag, so the LuaBridge lines show what the game's Lua code would have
        // received.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("  " + item.tag + ": " + item.msg);
        }
    }
}
