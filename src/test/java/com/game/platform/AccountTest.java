/*
 * Drives the account entry points of PlatformHaowai with Lua function handles and checks, in
 * order, what reaches Lua: a result string "success|uid" or "fail|message" followed by a release
 * of the handle, or a call to the global floatSwitchAccount.
 */
package com.game.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torleren.usrcck.BstSDKManager;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

public class AccountTest extends GameTestBase {

    @Test
    public void loginGivesTheUidAndReleasesTheHandleOnce() {
        started();
        PlatformHaowai.login(7);
        answerAccount("alice");
        // The handle gets one call and is then released, so the Lua function cannot be called
        // twice.
        assertEquals(Arrays.asList("function 7 <- success|alice", "release 7"), lua());
    }

    @Test
    public void emptyAccountReachesLuaAsFailWithTheChannelMessage() {
        started();
        PlatformHaowai.login(7);
        answerAccount("");
        // An empty account does not count as a success with an empty uid; the channel's message
        // reaches Lua after "fail|".
        assertEquals(Arrays.asList("function 7 <- fail|账号不能为空", "release 7"), lua());
    }

    @Test
    public void switchAccountGivesTheNewUid() {
        started();
        PlatformHaowai.switchAccount(8);
        answerAccount("bob");
        assertEquals(Arrays.asList("function 8 <- success|bob", "release 8"), lua());
    }

    @Test
    public void logoutCallsFloatSwitchAccount() {
        started();
        PlatformHaowai.logout(9);
        idle();
        // Logout does not answer handle 9: it neither calls nor releases it, and only
        // floatSwitchAccount runs, with an empty argument.
        assertEquals(Collections.singletonList("global floatSwitchAccount <- "), lua());
    }

    @Test
    public void theLastRegisteredHandleGetsTheResult() {
        started();
        PlatformHaowai.login(7);
        PlatformHaowai.logout(9);
        answerAccount("alice");
        // Handle 9 replaced 7 when logout registered it, so alice's login result goes to 9, and
        // handle 7 is never called or released.
        assertEquals(Arrays.asList("global floatSwitchAccount <- ", "function 9 <- success|alice", "release 9"), lua());
    }

    @Test
    public void reloginTipOnTheCurrentActivityCannotBeCancelled() {
        started();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformHaowai.setCurrentActivity(other);
        assertSame(other, PlatformHaowai.getGameActivity());
        PlatformHaowai.changeAccountTip();
        AlertDialog tip = latestDialog();
        // The dialog's context wraps the activity set as current, not the game activity.
        assertSame(other, ((ContextWrapper) tip.getContext()).getBaseContext());
        assertEquals("请重新登录游戏！", shadowOf(tip).getMessage().toString());
        // Back and outside taps cannot dismiss it; only the button leads on.
        assertFalse(shadowOf(tip).isCancelable());
        click(tip, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList("global floatSwitchAccount <- "), lua());
    }

    @Test
    public void floatButtonShowsHidesAndTapSwitchesAccount() {
        AppActivity game = started().get();
        BstSDKManager.getInstance().showFloat(true);
        ViewGroup content = game.findViewById(android.R.id.content);
        Button button = (Button) content.getChildAt(content.getChildCount() - 1);
        assertEquals("账号", button.getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        idle();
        assertEquals(Collections.singletonList("global floatSwitchAccount <- "), lua());
        // Hiding sets the button to GONE and leaves it in the content view.
        BstSDKManager.getInstance().showFloat(false);
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(2, content.getChildCount()); // the button was added once
    }
}
