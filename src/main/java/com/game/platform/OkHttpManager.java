package com.game.platform;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts the game's JSON to the game server at PlatformHaowai.verifyUrl, off the main thread.
 */
public class OkHttpManager {
	private static final String TAG = "OkHttpManager";
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	private static final OkHttpClient client = new OkHttpClient();

	public interface OkHttpCallback {
		void onSuccess(String jsonStr);

		void onFailure(String error);
	}

	// onSuccess gets the body of a 2xx answer; a failed call or another status goes to onFailure
	public static void postJson(String json, final OkHttpCallback callback) {
		Request request = new Request.Builder().url(PlatformHaowai.verifyUrl).post(RequestBody.create(JSON, json)).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.e(TAG, "postJson failed: " + e.getMessage());
				callback.onFailure(e.getMessage());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try (ResponseBody body = response.body()) {
					String text = body == null ? "" : body.string();
					Log.i(TAG, "postJson " + response.code() + ": " + text);
					if (response.isSuccessful()) {
						callback.onSuccess(text);
					} else {
						callback.onFailure("HTTP " + response.code());
					}
				}
			}
		});
	}
}
