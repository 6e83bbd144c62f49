/*
 * Shows a single full-screen image and closes itself after a fixed delay.
 */
package com.torleren.usrcck;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.torleren.usrcck.floatView.ResUtil;

/**
 * 闪屏: shows drawable/bst_splash full screen over the game for about two seconds.
 */
public class BstSplashActivity extends Activity {
    /**
     * Two seconds, counted from onCreate rather than from when the image is first drawn.
     */
    private static final long SPLASH_MILLIS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // ResUtil gives 0 when the app has no drawable named bst_splash.
        image.setImageResource(ResUtil.getSplashDrawId(this));
        setContentView(image);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Finishing returns to whatever activity lies below.
                finish();
            }
        }, SPLASH_MILLIS);
    }
}
