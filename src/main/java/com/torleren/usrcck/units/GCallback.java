/*
 * Calls the SDK makes into the game, one per outcome or UI request, with result data passed as
 * plain strings or ints.
 */
package com.torleren.usrcck.units;

import org.json.JSONException;

/**
 * The game's side of the SDK: BstSDKManager reports each result here.
 */
public interface GCallback {
    void hide_sdk_loginwindow();

    void sdk_init_success();

    void sdk_init_fail();

    /**
     * Declared to throw JSONException, so a caller must catch or declare it.
     */
    void sdk_login_success(String uid) throws JSONException;

    void sdk_login_fail(int state, String message);

    void sdk_logout();

    void js_create_order_success_callback(String json);

    void sdk_recharge_success(String json);

    void sdk_recharge_fail(int state, String message);

    void close_sdk_rechargewindow();

    void exit_app();

    void relogin();

    void show_float_view(String json);

    void show_sdk_webview();

    void show_sdk_webview_width(int state);
}
