/*
 * Resolves the splash image by name at run time, so no generated resource constant is needed.
 */
package com.torleren.usrcck.floatView;

import android.content.Context;

public class ResUtil {

    // 闪屏图片 drawable/bst_splash 的 id，没有时为 0
    public static int getSplashDrawId(Context context) {
        return context.getResources().getIdentifier("bst_splash", "drawable", context.getPackageName());
    }
}
