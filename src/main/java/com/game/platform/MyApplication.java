/*
 * Application subclass whose onCreate only runs BstApp's startup.
 */
package com.game.platform;

import com.torleren.usrcck.BstApp;

/**
 * 创建Application，会在应用启动的时候执行
 */
public class MyApplication extends BstApp {

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
