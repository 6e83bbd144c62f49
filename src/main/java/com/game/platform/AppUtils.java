/*
 * Static helpers that native or Lua code can call. They cover reading and writing the clipboard, a
 * device description string, switching multi-touch on the game's GL view, converting between flat
 * string maps and JSON text, and saving a bitmap to a file. Clipboard and touch calls go through
 * the activity held by PlatformHaowai, so initPlatform or setCurrentActivity must have run first.
 * Clipboard writes and touch changes are posted to the UI thread and return before they take
 * effect; everything else runs on the caller's thread.
 */
package com.game.platform;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.ClipboardManager;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

// wrap all the utils that compatible to calling by Java Code in cocos-c++ project
public class AppUtils {

	/**
	 * Reads through the legacy android.text.ClipboardManager and returns its text converted with
	 * toString(), or "" when it holds no text.
	 */
	public static String getClipText() {
		ClipboardManager m = (ClipboardManager) PlatformHaowai.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		return m.hasText() ? m.getText().toString() : "";
	}
	
	/**
	 * Returns at once; the text is set later on the UI thread, and any failure there is only
	 * printed, never reported to the caller.
	 */
	public static void setClipText(final String clipText) {
		PlatformHaowai.getGameActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					ClipboardManager cm = (ClipboardManager) PlatformHaowai.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE);
					cm.setText(clipText);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
	}

	// 获取手机品牌、型号、Android系统版本
	public static String getDeviceInfo() {
		// Gives brand, model and Android release joined by "|", so a caller can split it into
		// exactly three fields as long as none of them contains "|".
		String info = android.os.Build.BRAND + "|" + android.os.Build.MODEL + "|" + android.os.Build.VERSION.RELEASE;
		Log.i("AppUtils","info:" + info);
		return info;
	}

	/**
	 * Only the exact string "true" enables multi-touch; "TRUE", "1" or any other value disables
	 * it, and a null argument throws inside the runnable, where the exception is caught and
	 * printed.
	 */
	public static void setMultipleTouch(final String isMultipleTouch) {

		PlatformHaowai.getGameActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					Log.i("AppUtils","setMultipleTouch OK!");
					if (isMultipleTouch.equals("true")) {
						((AppActivity)PlatformHaowai.getGameActivity()).getGLSurfaceView().setMultipleTouchEnabled(true);						
					} else {
						((AppActivity)PlatformHaowai.getGameActivity()).getGLSurfaceView().setMultipleTouchEnabled(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 将hashmap转换为json字符串
	public static String HashMapToJSONString(HashMap<String, String> hashMap) {
		JSONObject jsonObject = new JSONObject();

		// A null map yields "{}", the text of the empty object.
		if (hashMap != null) {
			Iterator<Map.Entry<String, String>> iterator = hashMap.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				try {
					// Every value is stored as a JSON string; with Android's JSONObject, an entry
					// whose value is null ends up absent from the output.
					jsonObject.put(entry.getKey(), entry.getValue());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return jsonObject.toString();
	}

	// 将json字符串转换为hashMap
	public static HashMap<String, String> JSONStringToHashMap(String jsonString) {
		JSONObject jsonObject = null;

		// Malformed text is printed and leaves jsonObject null, so the method returns an empty map
		// instead of failing.
		try {
			jsonObject = new JSONObject(jsonString);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		HashMap<String, String> hashMap = new HashMap<String, String>();

		if (jsonObject == null) {
			return hashMap;
		}

		Iterator<String> keys = jsonObject.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			String value = null;
			try {
				// getString turns non-string values into text, so {"a":1,"b":true} maps to "1" and
				// "true", and a nested object becomes its JSON text.
				value = jsonObject.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			hashMap.put(key, value);
		}
		return hashMap;
	}

	/**
	 * Only lower-case ".png" or ".jpg" endings are accepted; "x.jpeg" or "x.PNG" returns false
	 * before the disk is touched.
	 */
	public static boolean SaveBitmapTo(Bitmap finalBitmap, String path) {

		Bitmap.CompressFormat format = null;
		if (path.endsWith(".png")) {
			format = Bitmap.CompressFormat.PNG;
		} else if (path.endsWith(".jpg")) {
			format = Bitmap.CompressFormat.JPEG;
		} else {
			return false;
		}

		File file = new File(path);

		try {
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			} else {
				// An existing file is deleted and recreated; if deletion fails, the method still
				// goes on and the stream below overwrites the file.
				if (file.delete()) {
					file.createNewFile();
				} else {
					Log.e("AppUtils", "error on delete action");
				}
			}

			// Both read and write access are required, otherwise the method gives up with false.
			if (file.canRead() && file.canWrite()) {
				Log.i("AppUtils", "permission OK!");
			} else {
				return false;
			}
		} catch (IOException e1) {
			return false;
		}

		FileOutputStream out;
		try {
			out = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		// Quality 100 is the highest JPEG setting; PNG is lossless and ignores it.
		boolean saved = finalBitmap.compress(format, 100, out);

		// A failed flush or close returns false even when compress succeeded; otherwise the result
		// is compress's own return value.
		try {
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return saved;
	}

}
