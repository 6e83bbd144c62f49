/*
 * Forwards each Application lifecycle callback to the BstSDKManager singleton, calling the
 * framework's own handling first and passing this Application plus any argument along.
 */
package com.torleren.usrcck;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The game's Application extends this, so that the SDK gets the Application's lifecycle.
 */
public class BstApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, because before that call this Application has no
        // base context for the SDK to use.
        BstSDKManager.getInstance().attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Android calls attachBaseContext before onCreate, so the SDK sees the base context before
        // creation.
        BstSDKManager.getInstance().onAppCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        BstSDKManager.getInstance().onTerminate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BstSDKManager.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        BstSDKManager.getInstance().onLowMemory(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        BstSDKManager.getInstance().onTrimMemory(this, level);
    }
}
