/*
 * Routes a game's login, payment, role, exit and lifecycle calls through one lazily created
 * ProxyManager. The implementation class is named in a JSON asset and created by reflection, with
 * BstProxyManager as the fallback if anything in that lookup throws. The Application must call
 * onAppCreate first: it sets doApplicationCreate, stores the context used for the asset read, and
 * registers mProxyCallback with the manager. init then needs a non-null GCallback and either
 * reports failure or passes through the privacy-protocol gate to initSDK. Results come back
 * through mProxyCallback, which posts them to the UI thread of the manager's activity and relays
 * them to the GCallback.
 */
package com.torleren.usrcck;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.torleren.proxy.ProxyCallback;
import com.torleren.proxy.ProxyError;
import com.torleren.proxy.ProxyManager;
import com.torleren.proxy.ProxyPay;
import com.torleren.proxy.ProxyRole;
import com.torleren.usrcck.floatView.ResUtil;
import com.torleren.usrcck.model.GameRoleData;
import com.torleren.usrcck.model.OrderInfo;
import com.torleren.usrcck.units.BstLog;
import com.torleren.usrcck.units.GCallback;
import com.torleren.usrcck.units.ScreenShotUtil;
import com.torleren.usrcck.util.AssetsUtils;

import org.json.JSONObject;

public class BstSDKManager {
    private final String TAG = "BstSDKManager";

    /**
     * Created on the first getInstance call and kept for the process lifetime; all SDK state lives
     * on this one object.
     */
    private static BstSDKManager instance;
    private GCallback gCallback;
    /**
     * Cached by the first getManager call and never reset, so the class chosen then stays in use
     * for the rest of the process.
     */
    private ProxyManager mProxyManager;
    /**
     * Used by getManager for the asset read and by showProtocol for SharedPreferences;
     * attachBaseContext, onAppCreate and init each overwrite it, so it holds whichever context was
     * set last.
     */
    private Context mContext;
    /**
     * Set only by onAppCreate; init treats false as a missing Application integration and reports
     * sdk_init_fail.
     */
    private boolean doApplicationCreate;
    /**
     * Cleared on the first activity creation seen by the lifecycle callbacks, so the splash screen
     * is launched at most once per process.
     */
    private boolean firstActivity = true;

    public BstSDKManager() {

    }

    public static BstSDKManager getInstance() {
        if (instance == null) {
            instance = new BstSDKManager();
        }

        return instance;
    }

    /**
     * Callbacks in mProxyCallback use this activity to reach the UI thread, so the manager must
     * already have an activity from onCreate when results arrive.
     */
    public Activity getActivity() {
        return getManager().getActivity();
    }

    // 返回 SDK 提供的方法
    private ProxyManager getManager() {
        // Reading, JSON parsing, class lookup, the cast and instantiation all sit in one try, so
        // any Throwable among them, including a key missing from the asset, installs and caches
        // BstProxyManager instead.
        try {
            if (mProxyManager == null) {
                //第三方平台插件的包名配置文件,请修改为您的配置
                //请注意:key固定为"third_proxy_manager"
                // 根据实际情况切换 渠道
                String content = AssetsUtils.readAssetsString(mContext, "haowai_channel.json");
                JSONObject json = new JSONObject(content);
                String className = json.optString("third_proxy_manager");
                //反射拿到第三方类，创建
                Class<?> cls = Class.forName(className);
                // newInstance needs an accessible no-arg constructor, and the cast throws
                // ClassCastException if the class does not implement ProxyManager; both cases end
                // in the fallback.
                ProxyManager manager = (ProxyManager) cls.newInstance();
                if (manager != null) {
                    mProxyManager = manager;
                } else {
                    mProxyManager = new BstProxyManager();
                }
            }
        } catch (Throwable t) {
            BstLog.e(TAG, "No third-party plugins found", t);
            mProxyManager = new BstProxyManager();
        }

        return mProxyManager;
    }

    //初始化。應放到Activity的onCreate中調用
    public void init(Activity activity, GCallback callback) {
        BstLog.i("sdk version:4.5.4");
        gCallback = callback;
        if (gCallback == null) {
            BstLog.e(TAG, "init -- gCallback 不能为空");
            return;
        }

        // The activity replaces any Application context here, so later SharedPreferences reads go
        // through the activity.
        mContext = activity;
        // Runs before the doApplicationCreate check, so the manager receives the activity even
        // when init then reports failure.
        onCreate(activity);
        if (!doApplicationCreate) {
            BstLog.e(TAG, "init -- 请按文档集成，继承BstApp或者实现BstApp的相关方法");
            gCallback.sdk_init_fail();
        } else {
            showProtocol();
        }
    }

    // 显示弹窗隐私政策
    private void showProtocol() {
        BstLog.i(TAG, "showProtocol");
        // The flag defaults to false, so a fresh install goes to the manager's protocol prompt,
        // and onProtocol then chooses between doInit and exiting the process.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("torleren", Context.MODE_PRIVATE);
        boolean isAgree = sharedPreferences.getBoolean("isProtocol", false);

        if (!isAgree) {
            getManager().protocol();
        } else {
            doInit();
        }

    }

    // 初始化
    private void doInit() {
        BstLog.i(TAG, "doInit");
        // Also reached from onProtocol, so it repeats the gCallback check instead of relying on
        // init.
        if (gCallback == null) {
            BstLog.e(TAG, "doInit -- gCallback 不能为空");
        } else {
            getManager().initSDK(mContext);
        }
    }

    //切换賬號
    public void SdkChangeAccount() {
        if (gCallback == null) {
            BstLog.e(TAG, "SdkChangeAccount -- gCallback 不能为空");
        } else {
            getManager().doChangeAccount();
        }
    }

    //顯示登錄
    public void SdkShowLogin() {
        if (gCallback == null) {
            BstLog.e(TAG, "SdkShowLogin -- gCallback 不能为空");
        } else {
            getManager().login();
        }
    }

    //登出游戏
    public void SdkLogout() {
        if (gCallback == null) {
            BstLog.e(TAG, "SdkLogout -- gCallback 不能为空");
        } else {
            getManager().logout();
        }
    }

    //充值订单
    public void SdkShowRecharge(GameRoleData roleData, OrderInfo orderInfo, String timestamp, String sign) {
        // Checks run in order and stop at the first failure; a null gCallback can only be logged,
        // and every later failure is reported through sdk_recharge_fail with code -1.
        if (gCallback == null) {
            BstLog.e(TAG, "SdkShowRecharge -- gCallback 不能为空");
            return;
        }
        if (roleData == null) {
            BstLog.e(TAG, "SdkShowRecharge -- roleData 不能为空");
            gCallback.sdk_recharge_fail(-1, "roleData 不能为空");
            return;
        }
        if (orderInfo == null) {
            BstLog.e(TAG, "SdkShowRecharge -- orderInfo 不能为空");
            gCallback.sdk_recharge_fail(-1, "orderInfo 不能为空");
            return;
        }
        // TextUtils.isEmpty treats null and a zero-length string alike, so either value is
        // rejected for timestamp and sign.
        if (TextUtils.isEmpty(timestamp)) {
            BstLog.e(TAG, "SdkShowRecharge -- timestamp 不能为空");
            gCallback.sdk_recharge_fail(-1, "timestamp 不能为空");
            return;
        }
        if (TextUtils.isEmpty(sign)) {
            BstLog.e(TAG, "SdkShowRecharge -- sign 不能为空");
            gCallback.sdk_recharge_fail(-1, "sign 不能为空");
            return;
        }

        // Copies each GameRoleData field into the proxy role type; SdkUploadGameRoleInfo repeats
        // the same mapping, so a new role field has to be added in both places.
        ProxyRole role = new ProxyRole();
        role.setServerid(roleData.getServerId());
        role.setServername(roleData.getServerName());
        role.setRoleid(roleData.getRoleId());
        role.setRolename(roleData.getRoleName());
        role.setRolebalance(roleData.getRoleBalance());
        role.setViplevel(roleData.getVipLevel());
        role.setRolelevel(roleData.getRoleLevel());
        role.setPartyid(roleData.getPartyId());
        role.setPartyname(roleData.getPartyName());
        role.setRolegender(roleData.getRoleGender());
        role.setRolepower(roleData.getRolePower());
        role.setPartyroleid(roleData.getPartyRoleId());
        role.setPartyrolename(roleData.getPartyRoleName());
        role.setProfessionid(roleData.getProfessionId());
        role.setProfession(roleData.getProfession());
        role.setFriendlist(roleData.getFriendList());
        role.setEventname(roleData.getEventName());

        // timestamp and sign come from the caller rather than orderInfo, while getCount maps to
        // gamecount and getAmount to order_amount.
        ProxyPay pay = new ProxyPay();
        String id = orderInfo.getCpOrderID();
        BstLog.e(TAG, "getCpOrderID -- id:" + id);
        pay.setCp_order_id(id);
        pay.setSign(sign);
        pay.setTimestamp(timestamp);
        pay.setGoods_id(orderInfo.getGoodsID());
        pay.setGoods_name(orderInfo.getGoodsName());
        pay.setGoods_desc(orderInfo.getGoodsDesc());
        pay.setGamecount(orderInfo.getCount());
        pay.setOrder_amount(orderInfo.getAmount());

        pay.setExtrasParams(orderInfo.getExtrasParams());

        // The result arrives later through mProxyCallback.onPay, as sdk_recharge_success with the
        // order id or sdk_recharge_fail with the manager's error code and message.
        getManager().createOrder(pay, role);
    }

    //上传角色信息
    public void SdkUploadGameRoleInfo(GameRoleData roleData) {

        if (gCallback == null) {
            BstLog.e(TAG, "SdkUploadGameRoleInfo -- gCallback 不能为空");
            return;
        }
        if (roleData == null) {
            BstLog.e(TAG, "SdkUploadGameRoleInfo -- roleData 不能为空");
            // A null role is reported on the recharge failure callback with code -1, the same
            // channel SdkShowRecharge uses.
            gCallback.sdk_recharge_fail(-1, "roleData 不能为空");
            return;
        }
        ProxyRole role = new ProxyRole();
        role.setServerid(roleData.getServerId());
        role.setServername(roleData.getServerName());
        role.setRoleid(roleData.getRoleId());
        role.setRolename(roleData.getRoleName());
        role.setRolebalance(roleData.getRoleBalance());
        role.setViplevel(roleData.getVipLevel());
        role.setRolelevel(roleData.getRoleLevel());
        role.setPartyid(roleData.getPartyId());
        role.setPartyname(roleData.getPartyName());
        role.setRolegender(roleData.getRoleGender());
        role.setRolepower(roleData.getRolePower());
        role.setPartyroleid(roleData.getPartyRoleId());
        role.setPartyrolename(roleData.getPartyRoleName());
        role.setProfessionid(roleData.getProfessionId());
        role.setProfession(roleData.getProfession());
        role.setFriendlist(roleData.getFriendList());
        role.setEventname(roleData.getEventName());
        // mProxyCallback.onUpdateRole has an empty body, so the game gets no callback for this
        // upload.
        getManager().updateRole(role);
    }

    // 显示/隐藏浮标
    public void showFloat(boolean show) {
        //显示/隐藏悬浮窗
        try {
            // Exceptions from the manager are caught and dropped, so toggling the float never
            // throws to the caller.
            if (getManager() != null)
                getManager().showFloat(show);
        } catch (Exception e) {
        }
    }

    //截图
    public void screenshot() {
        // Captures from the manager's current activity, the one it received through onCreate.
        ScreenShotUtil.screenshot(getManager().getActivity());
    }

    // Back键
    public void onBackPressed() {
        if (gCallback == null) {
            BstLog.e(TAG, "onBackPressed -- gCallback 不能为空");
        } else {
            // exit returning true means the manager handles exiting itself; false makes this class
            // show its own confirmation dialog on the manager's activity.
            if (!getManager().exit()) {
                new AlertDialog.Builder(getManager().getActivity()).setTitle("确认").setMessage("确定退出游戏吗？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // onClick runs on the UI thread, where runOnUiThread executes its Runnable
                        // at once, so exit_app reaches the game before System.exit ends the
                        // process.
                        mProxyCallback.onExit(true);
                        System.exit(0);
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // onExit(false) sends nothing to the game; the dialog just closes and play
                        // continues.
                        mProxyCallback.onExit(false);
                    }
                }).show();
            }
        }
    }

    //SDK callback API 接口回调
    private ProxyCallback mProxyCallback = new ProxyCallback() {
        @Override
        public void onProtocol(boolean agree) {
            // Declining ends the process outright; agreeing continues to doInit, which calls
            // initSDK.
            if (agree) {
                doInit();
            } else {
                System.exit(0);
            }
        }

        // 初始化 回调
        @Override
        public void onInit(final boolean success, final ProxyError proxyError) {
            // Ignores proxyError and reports only success or failure, so the game receives no
            // error detail for a failed initialisation.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        gCallback.sdk_init_success();
                    } else {
                        gCallback.sdk_init_fail();
                    }
                }
            });
        }

        // 登录 回调
        @Override
        public void onLogin(final boolean success, final String uid, final ProxyError error) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        // Exceptions thrown by the game's login handler are caught and printed so
                        // they do not escape the UI-thread Runnable; the failure branch reads
                        // error.code and error.msg, so the manager must pass a non-null error
                        // whenever success is false.
                        try {
                            gCallback.sdk_login_success(uid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        gCallback.sdk_login_fail(error.code, error.msg);
                    }
                }
            });

        }

        //登出 回调
        @Override
        public void onLogout(final boolean success, final ProxyError proxyError) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failed logout produces no callback to the game.
                    if (success) {
                        gCallback.sdk_logout();
                    }
                }
            });


        }

        //切换 回调
        @Override
        public void onChangeAccount(final boolean success, final String uid, final ProxyError error) {
            // An account switch is reported as a fresh sdk_login_success with the new uid, exactly
            // as onLogin does.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        try {
                            gCallback.sdk_login_success(uid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        gCallback.sdk_login_fail(error.code, error.msg);
                    }
                }
            });
        }

        @Override
        public void onUpdateRole(boolean success, ProxyRole proxyRole, ProxyError proxyError) {

        }

        @Override
        public void onPay(final boolean success, final String orderId, final ProxyError error) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (success) {
                        gCallback.sdk_recharge_success(orderId);
                    } else {
                        // As in onLogin, error must be non-null when success is false, because its
                        // code and msg are forwarded.
                        gCallback.sdk_recharge_fail(error.code, error.msg);
                    }
                }
            });
        }

        @Override
        public void onExit(final boolean success) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Only a confirmed exit reaches the game; onExit(false) is dropped.
                    if (success) {
                        gCallback.exit_app();
                    }
                }
            });
        }

        @Override // 切换账号
        public void doChangeAccount() {
            // Unlike the other callbacks, this runs on whatever thread the manager calls it from,
            // not on the UI thread, and asks the game to log in again.
            gCallback.relogin();
        }
    };

    // =====================  生命周期 =====================
    public void onAppCreate(Application application) {
        // Belongs in Application.onCreate before init; mContext is set before getManager so the
        // asset read has a context when attachBaseContext was not called first.
        doApplicationCreate = true;

        mContext = application;
        // Registers the callback before onAppCreate is forwarded, so results the manager reports
        // from then on reach mProxyCallback.
        getManager().setCallback(mProxyCallback);
        getManager().onAppCreate(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (firstActivity) {
                    firstActivity = false;
                    try {
                        // A positive id means a splash drawable is configured, and only then is
                        // BstSplashActivity started over the first activity; errors in the lookup
                        // or launch are ignored so startup continues.
                        int splashDrawId = ResUtil.getSplashDrawId(activity);
                        if (splashDrawId > 0) {
                            activity.startActivity(new Intent(activity, BstSplashActivity.class));
                        }
                    } catch (Exception e) {
                    }
                }
            }
            @Override
            public void onActivityStarted(Activity activity) {
            }
            @Override
            public void onActivityResumed(Activity activity) {
            }
            @Override
            public void onActivityPaused(Activity activity) {
            }
            @Override
            public void onActivityStopped(Activity activity) {
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void onTerminate(Application application) {
        getManager().onTerminate(application);
    }

    /**
     * Application.attachBaseContext runs before Application.onCreate, so when the host calls this
     * it is the first getManager call, and the manager class is resolved from the base context.
     */
    public void attachBaseContext(Application application, Context context) {
        mContext = context;
        getManager().attachBaseContext(application, context);
    }

    public void onConfigurationChanged(Application application, Configuration newConfig) {
        getManager().onConfigurationChanged(application, newConfig);
    }

    public void onLowMemory(Application application) {
        getManager().onLowMemory(application);
    }

    public void onTrimMemory(Application application, int level) {
        getManager().onTrimMemory(application, level);
    }

    //Activity onCreate
    public void onCreate(Activity activity) {
        // Forwards an activity only while the manager has none, so calling both onCreate and init,
        // or opening later activities, does not replace the first one.
        if (getManager().getActivity() == null) {
            getManager().onActivityCreate(activity);
        }
    }

    //Activity onRestart
    public void onRestart() {
        // Each Activity lifecycle hook below forwards to the manager unchanged; the host activity
        // has to call them from its matching overrides.
        getManager().onActivityRestart();
    }

    //Activity onStart;
    public void onStart() {
        getManager().onActivityStart();
    }

    //Activity onPause
    public void onPause() {
        getManager().onActivityPause();
    }

    //Activity onResume
    public void onResume() {
        getManager().onActivityResume();
    }

    //Activity onStop
    public void onStop() {
        getManager().onActivityStop();
    }

    //Activity onDestroy
    public void onDestroy() {
        getManager().onActivityDestroy();
    }

    //Activity onActivityResult
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets the manager receive results of activities it started through the host activity.
        getManager().onActivityResult(requestCode, resultCode, data);
    }

    //Activity onRequestPermissionsResult
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        getManager().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //Activity onNewIntent
    public void onNewIntent(Intent intent) {
        getManager().onNewIntent(intent);
    }

    //Activity onConfigurationChanged
    public void onActivityConfigurationChanged(Configuration newConfig) {
        // Activity-level counterpart of onConfigurationChanged above, which forwards the
        // Application-level change instead.
        getManager().onActivityConfigurationChanged(newConfig);
    }

    //Activity onWindowFocusChanged
    public void onWindowFocusChanged(boolean hasFocus) {
        getManager().onWindowFocusChanged(hasFocus);
    }
}
