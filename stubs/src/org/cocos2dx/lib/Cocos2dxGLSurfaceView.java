// Stand-in for the cocos2d-x engine's GL view: a plain View. There is no GL thread, so queued
// events run on the main thread.
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
    private static final String TAG = "Cocos2dxGLSurfaceView";
    private static Cocos2dxGLSurfaceView sInstance;
    private boolean mMultipleTouchEnabled = true;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        sInstance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return sInstance;
    }

    public void queueEvent(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    public void setMultipleTouchEnabled(boolean enabled) {
        mMultipleTouchEnabled = enabled;
        Log.i(TAG, "setMultipleTouchEnabled " + mMultipleTouchEnabled);
    }
}
