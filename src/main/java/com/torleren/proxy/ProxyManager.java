package com.torleren.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * A channel's account and payment service. BstSDKManager creates the one named in
 * assets/haowai_channel.json, hands it every request and lifecycle call, and gets its answers
 * through the ProxyCallback. The lifecycle calls do nothing here; a channel overrides those it
 * needs.
 */
public abstract class ProxyManager {
    private Activity mActivity;
    private ProxyCallback mCallback;

    public Activity getActivity() {
        return mActivity;
    }

    public ProxyCallback getCallback() {
        return mCallback;
    }

    public void setCallback(ProxyCallback callback) {
        mCallback = callback;
    }

    // 隐私协议，结果回调 onProtocol
    public abstract void protocol();

    public abstract void initSDK(Context context);

    public abstract void login();

    public abstract void logout();

    public abstract void doChangeAccount();

    public abstract void createOrder(ProxyPay pay, ProxyRole role);

    public abstract void updateRole(ProxyRole role);

    public abstract void showFloat(boolean show);

    // false: the channel has no exit flow of its own, so the game asks
    public abstract boolean exit();

    // =====================  生命周期 =====================
    public void onAppCreate(Application application) {
    }

    public void onTerminate(Application application) {
    }

    public void attachBaseContext(Application application, Context context) {
    }

    public void onConfigurationChanged(Application application, Configuration newConfig) {
    }

    public void onLowMemory(Application application) {
    }

    public void onTrimMemory(Application application, int level) {
    }

    public void onActivityCreate(Activity activity) {
        mActivity = activity;
    }

    public void onActivityRestart() {
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        mActivity = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityConfigurationChanged(Configuration newConfig) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
