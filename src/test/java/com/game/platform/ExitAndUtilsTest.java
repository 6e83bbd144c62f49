/*
 * Covers exit paths, screenshots and the AppUtils helpers: the exit dialog's two buttons, the
 * dialog-free destroyGame, one PNG per screenshot, clipboard and device text, multi-touch
 * switching, map and JSON conversion, and the formats SaveBitmapTo accepts.
 */
package com.game.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;

import com.torleren.usrcck.BstSDKManager;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;

public class ExitAndUtilsTest extends GameTestBase {

    @Test
    public void exitConfirmedFinishesAndExits() {
        AppActivity game = started().get();
        PlatformHaowai.exitGame(5);
        AlertDialog dialog = latestDialog();
        assertEquals("确认", shadowOf(dialog).getTitle().toString());
        assertEquals("确定退出游戏吗？", shadowOf(dialog).getMessage().toString());
        // Confirming both asks the process to exit and finishes the game activity.
        assertTrue(exitAsked(clicking(dialog, AlertDialog.BUTTON_POSITIVE)));
        assertTrue(game.isFinishing());
    }

    @Test
    public void exitDeclinedGoesOn() {
        AppActivity game = started().get();
        PlatformHaowai.exitGame(5);
        // Declining leaves the process and the activity running.
        assertFalse(exitAsked(clicking(latestDialog(), AlertDialog.BUTTON_NEGATIVE)));
        assertFalse(game.isFinishing());
    }

    @Test
    public void destroyGameFinishesAndExits() {
        AppActivity game = started().get();
        assertTrue(exitAsked(new Runnable() {
            @Override
            public void run() {
                // destroyGame shows no dialog; the exit is requested during the call itself.
                PlatformHaowai.destroyGame();
            }
        }));
        assertTrue(game.isFinishing());
    }

    @Test
    public void screenshotSavesAPngInPictures() {
        AppActivity game = started().get();
        BstSDKManager.getInstance().screenshot();
        File[] files = game.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file shows that a single call writes a single image.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png"));
        // Decoding back to a non-null bitmap shows that the file holds real PNG data, not just a
        // matching name.
        assertTrue(BitmapFactory.decodeFile(files[0].getPath()) != null);
    }

    @Test
    public void clipboardDeviceInfoAndMultiTouch() {
        started();
        // An empty clipboard reads as the empty string, not null.
        assertEquals("", AppUtils.getClipText());
        AppUtils.setClipText("abc");
        idle();
        // The read follows idle(), so the test does not depend on the copy being immediate.
        assertEquals("abc", AppUtils.getClipText());
        // Three fields joined by "|" in the order brand, model, release.
        assertEquals(Build.BRAND + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE, AppUtils.getDeviceInfo());
        // only the exact "true" enables
        for (String value : new String[]{"true", "false", "TRUE"}) {
            AppUtils.setMultipleTouch(value);
        }
        // The three switches are checked after idle(), in call order; the upper-case "TRUE" gives
        // false.
        idle();
        assertEquals(Arrays.asList("setMultipleTouchEnabled true", "setMultipleTouchEnabled false", "setMultipleTouchEnabled false"),
                logs("Cocos2dxGLSurfaceView"));
    }

    @Test
    public void mapAndJson() {
        HashMap<String, String> map = new HashMap<>();
        map.put("a", "1");
        map.put("名", "值");
        // A round trip keeps every pair, the non-ASCII key and value included.
        assertEquals(map, AppUtils.JSONStringToHashMap(AppUtils.HashMapToJSONString(map)));
        // A null map becomes "{}" rather than null.
        assertEquals("{}", AppUtils.HashMapToJSONString(null));
        // Text that is not JSON gives an empty map instead of an exception.
        assertTrue(AppUtils.JSONStringToHashMap("not json").isEmpty());
        HashMap<String, String> typed = AppUtils.JSONStringToHashMap("{\"n\":5,\"b\":true}");
        // Non-string JSON values come back as their text: 5 becomes "5" and true becomes "true".
        assertEquals("5", typed.get("n"));
        assertEquals("true", typed.get("b"));
    }

    @Test
    public void saveBitmapWritesPngAndJpgOnlyAndReplacesAFile() throws Exception {
        File dir = started().get().getFilesDir();
        Bitmap bitmap = Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888);
        File jpg = new File(dir, "shots/a.jpg");
        for (File file : new File[]{new File(dir, "shots/a.png"), jpg}) {
            // The shots folder does not exist beforehand, so SaveBitmapTo creates it; each format
            // decodes with the original height of 5.
            assertTrue(AppUtils.SaveBitmapTo(bitmap, file.getPath()));
            assertEquals(5, BitmapFactory.decodeFile(file.getPath()).getHeight());
        }
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            out.write("old".getBytes());
        }
        // A file holding "old" is overwritten, since it decodes afterwards with the bitmap's width
        // of 8.
        assertTrue(AppUtils.SaveBitmapTo(bitmap, jpg.getPath()));
        assertEquals(8, BitmapFactory.decodeFile(jpg.getPath()).getWidth());
        assertFalse(AppUtils.SaveBitmapTo(bitmap, dir + "/a.gif"));
        // An unsupported extension returns false and leaves no file behind.
        assertFalse(new File(dir, "a.gif").exists());
    }
}
