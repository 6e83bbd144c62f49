/*
 * Checks what an app start does: the channel named in the asset is created, a splash shows on the
 * first launch only, the agreement dialog gates the first run and is remembered, and the SDK
 * follows the current activity.
 */
package com.game.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.torleren.usrcck.BstSDKManager;
import com.torleren.usrcck.BstSplashActivity;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class AppStartTest extends GameTestBase {

    @Test
    public void appStartCreatesTheChannelFromTheAssetAndShowsTheSplashOnce() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(logs("BstSDKManager").isEmpty()); // no fallback: the asset named the channel
        AppActivity first = launch().get();
        assertTrue(BstSDKManager.getInstance().getActivity() != null);
        Intent splash = shadowOf(first).getNextStartedActivity();
        // The first launch starts BstSplashActivity from the game activity.
        assertEquals(BstSplashActivity.class.getName(), splash.getComponent().getClassName());

        first.finish();
        AppActivity second = launch().get();
        // A second launch in the same process starts nothing, so the splash appears once per
        // process.
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void agreementOnFirstRunThenInitAndNoDialogOnLaterStart() {
        ActivityController<AppActivity> first = launch();
        AlertDialog agreement = latestDialog();
        assertEquals("同意", agreement.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertFalse(shadowOf(agreement).isCancelable());
        click(agreement, AlertDialog.BUTTON_POSITIVE);
        // Agreeing stores isProtocol=true in the "torleren" preferences, which the later launch
        // reads to skip the dialog.
        assertTrue(first.get().getSharedPreferences("torleren", Context.MODE_PRIVATE).getBoolean("isProtocol", false));
        // One LebianSdk log line marks one SDK init after agreement.
        assertEquals(1, logs("LebianSdk").size());

        first.pause().stop().destroy();
        int dialogs = ShadowDialog.getShownDialogs().size();
        launch();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // No new dialog appears, but a second LebianSdk line does: init runs again on the later
        // launch too.
        assertEquals(2, logs("LebianSdk").size());
    }

    @Test
    public void declinedAgreementEndsTheProcess() {
        launch();
        assertTrue(exitAsked(clicking(latestDialog(), AlertDialog.BUTTON_NEGATIVE)));
        // Declining ends the process before any LebianSdk line is logged.
        assertTrue(logs("LebianSdk").isEmpty());
    }

    @Test
    public void destroyedActivityIsDroppedAndTheNextOneHandedOn() {
        ActivityController<AppActivity> first = started();
        first.pause().stop().destroy();
        // Destroy clears the SDK's activity rather than leaving it pointing at the destroyed one.
        assertNull(BstSDKManager.getInstance().getActivity());
        AppActivity second = launch().get();
        assertSame(second, BstSDKManager.getInstance().getActivity());
    }
}
