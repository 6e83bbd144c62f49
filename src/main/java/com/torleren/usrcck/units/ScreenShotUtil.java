/*
 * Renders the activity's window into a bitmap and writes it as a timestamped PNG, logging rather
 * than throwing when the write fails.
 */
package com.torleren.usrcck.units;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截图: draws the activity's window into a PNG in the app's pictures folder.
 */
public class ScreenShotUtil {
    private static final String TAG = "ScreenShotUtil";

    public static void screenshot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Each side is at least 1 pixel because createBitmap rejects a zero size; a window not yet
        // laid out yields a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The millisecond timestamp keeps successive shots from overwriting one another.
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            BstLog.i(TAG, "screenshot saved: " + file.getAbsolutePath());
        } catch (IOException e) {
            // The error is only logged, so the caller gets no sign that the file was not written.
            BstLog.e(TAG, "screenshot failed", e);
        }
    }
}
