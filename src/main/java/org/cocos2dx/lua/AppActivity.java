/*
 * Hosts the game and forwards each activity lifecycle callback, result and focus change to the
 * BstSDKManager singleton, always after the engine's own handling of the same event.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.game.platform.PlatformHaowai;
import com.torleren.usrcck.BstSDKManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: the engine runs the Lua game in it, and the SDK gets its lifecycle.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The engine sets itself up before the platform starts, so the SDK gets an activity that
        // is already created.
        super.onCreate(savedInstanceState);
        // init() hands this activity to BstSDKManager.onCreate
        PlatformHaowai.initPlatform(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BstSDKManager.getInstance().onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        BstSDKManager.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BstSDKManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BstSDKManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BstSDKManager.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwarded after super.onDestroy; after this the SDK no longer holds this activity, and
        // the next launch hands over the new one.
        BstSDKManager.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding results lets the channel SDK receive the outcome of activities it started
        // from this one.
        BstSDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers go the same way, so a channel that asked for a permission gets the
        // result.
        BstSDKManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BstSDKManager.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Goes to the activity-level handler, which is separate from the application-level
        // onConfigurationChanged that BstApp forwards.
        BstSDKManager.getInstance().onActivityConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        BstSDKManager.getInstance().onWindowFocusChanged(hasFocus);
    }
}
