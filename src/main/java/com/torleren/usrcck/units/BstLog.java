/*
 * Thin static wrappers over android.util.Log at info and error level.
 */
package com.torleren.usrcck.units;

import android.util.Log;

/**
 * The SDK's log, over android.util.Log.
 */
public class BstLog {
    /**
     * Used only by the one-argument i; the other methods take the caller's tag.
     */
    private static final String TAG = "BstSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
