/*
 * Bridges the Lua game code and the BstSDKManager account and payment SDK. State is held in static
 * fields: the game activity, one stored Lua callback handle, the uid of the logged-in user, and
 * the last verify URL. The Lua entry points login, switchAccount, logout and pay run on the UI
 * thread and store the caller's handle. The SDK callbacks registered in initPlatform answer
 * through recallLua, which calls and then releases that handle on the GL thread. Account-change
 * events instead call the global Lua function floatSwitchAccount. initPlatform or
 * setCurrentActivity must run before any method that uses _gameActivity.
 */
package com.game.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.util.Log;

import com.torleren.usrcck.BstSDKManager;
import com.torleren.usrcck.model.GameRoleData;
import com.torleren.usrcck.model.OrderInfo;
import com.torleren.usrcck.units.GCallback;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformHaowai {
	private static final String TAG = "JNI_GameSdk";
	/**
	 * Holds one handle at a time; a later login, logout, switchAccount or pay replaces any handle
	 * still waiting for an answer.
	 */
	private static int _luaFunc;
	private static Activity _gameActivity;
	public static String verifyUrl = "";
	/**
	 * Set on login success and sent as "uid" by pay; before any login it is null, and Android's
	 * JSONObject then leaves the uid key out.
	 */
	private static String mUid;

	public static void setLuaFunc(int luaFunction) {
		Log.e(TAG, "setLuaFunc calling...luaFunc=" + luaFunction);
		_luaFunc = luaFunction;
	}

	/**
	 * The handle is read at call time and copied into the runner, so a setLuaFunc made afterwards
	 * does not change a call that is already queued.
	 */
	public static void recallLua(String data) {

		class runnerLua implements Runnable {
			public int luaFunc;
			public String data;

			public runnerLua(int luaFunc, String data) {
				this.luaFunc = luaFunc;
				this.data = data;
			}

			@Override
			public void run() {
				try {
					Log.e(TAG, "recallLua calling...luaFunc=" + luaFunc + ";data=" + data);
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, data);
					// The handle is released right after its one call, so a new handle must be
					// stored through setLuaFunc before the next recallLua.
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		}
		runnerLua runner = new runnerLua(_luaFunc, data);
		Cocos2dxGLSurfaceView.getInstance().queueEvent(runner);
	}

	/**
	 * Calls a global Lua function by name, so nothing is released and the same name can be called
	 * any number of times.
	 */
	public static void javaCallLuaFunc(String luaFunctionName, String value) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "javaCallLuaFunc calling...;luaFunctionName=" + luaFunctionName + ";value=" + value);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName, value);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * Builds and shows the dialog on the calling thread, so it must be called from the UI thread;
	 * the dialog cannot be dismissed without pressing its button.
	 */
	public static void changeAccountTip() {
		AlertDialog.Builder builder = new AlertDialog.Builder(_gameActivity);
		builder.setMessage("请重新登录游戏！");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				javaCallLuaFunc("floatSwitchAccount", "");
			}
		});
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * finish alone would leave the process running; System.exit(0) ends it immediately after.
	 */
	public static void destroyGame() {
		_gameActivity.finish();
		System.exit(0);
	}

	public static Activity getGameActivity() {
		return _gameActivity;
	}

	public static void initPlatform(Activity activity) {
		// Stored before SDK init because the init callbacks read _gameActivity.
		_gameActivity = activity;
		try {
			//初始化
			BstSDKManager.getInstance().init(_gameActivity, new GCallback() {


				@Override
				public void hide_sdk_loginwindow() {

				}

				/**
				 * 初始化成功
				 */
				@Override
				public void sdk_init_success() {
					Log.i(TAG,"初始化成功");
					// Privacy consent is passed on to the optional SDK as soon as SDK
					// initialisation succeeds.
					setPrivacyChecked(_gameActivity.getApplication());
				}

				/**
				 * 初始化失败
				 */
				@Override
				public void sdk_init_fail() {
					Log.i(TAG,"初始化失败");
				}

				/**
				 * 登录成功
				 * @param uid
				 * @throws JSONException
				 */
				@Override
				public void sdk_login_success(String uid) throws JSONException {
					Log.i(TAG,"登录成功");
					mUid = uid;
					// Lua receives "success|<uid>" here or "fail|<message>" on failure, and splits
					// the result at the first "|".
					PlatformHaowai.recallLua("success|" +uid);
				}

				/**
				 * 登录失败
				 * @param state
				 * @param message
				 */
				@Override
				public void sdk_login_fail(int state, String message) {
					Log.i(TAG,"登录失败");
					PlatformHaowai.recallLua("fail|" + message);
				}

				/**
				 * 注销登录成功
				 */
				@Override
				public void sdk_logout() {
					// Logout is reported through the global floatSwitchAccount function, not
					// through the stored handle.
					PlatformHaowai.javaCallLuaFunc("floatSwitchAccount", "");
				}

				@Override
				public void js_create_order_success_callback(String json) {

				}

				/**
				 *充值成功
				 * @param json
				 */
				@Override
				public void sdk_recharge_success(String json) {
					Log.e(TAG, "支付成功 json:" + json);
					// Payment results reach Lua only as "success" or "fail"; a closed recharge
					// window counts as "fail".
					PlatformHaowai.recallLua("success");
				}

				/**
				 * 充值失败
				 * @param state
				 * @param message
				 */
				@Override
				public void sdk_recharge_fail(int state, String message) {
					Log.e(TAG, "支付失败:pay failed:" + message);
					PlatformHaowai.recallLua("fail");
				}

				/**
				 * 支付取消
				 */
				@Override
				public void close_sdk_rechargewindow() {
					Log.e(TAG, "支付取消:");
					PlatformHaowai.recallLua("fail");
				}

				/**
				 * 游戏退出，关闭游戏
				 */
				@Override
				public void exit_app() {
					_gameActivity.finish();
					System.exit(0);
				}

				/**
				 * 重新登录
				 */
				@Override
				public void relogin() {
					Log.e(TAG, "注销成功");
					PlatformHaowai.javaCallLuaFunc("floatSwitchAccount", "");
				}

				@Override
				public void show_float_view(String json) {
				}

				@Override
				public void show_sdk_webview() {

				}

				@Override
				public void show_sdk_webview_width(int state) {

				}

			});
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	public static void setPrivacyChecked(Application mApp) {
		try {
			// Looked up by name, so if the class is absent the ClassNotFoundException is printed
			// and the call does nothing else; the first invoke argument is ignored when the method
			// is static.
			Class<?> lebianSdk = Class.forName("com.excelliance.lbsdk.LebianSdk");
			//隐私政策同意调用
			lebianSdk.getDeclaredMethod("setPrivacyChecked", Application.class).invoke(lebianSdk, mApp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the activity used by every later call without initialising the SDK again.
	 */
	public static void setCurrentActivity(Activity act) {
		Log.e(TAG, "setCurrentActivity calling...");
		_gameActivity = act;
	}

	public static void login(final int luaFunc) {
		Log.e(TAG, "login calling..."+luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "login run calling...");
					// The handle is stored before the login window opens, so the login callbacks
					// answer this caller.
					PlatformHaowai.setLuaFunc(luaFunc);
					BstSDKManager.getInstance().SdkShowLogin();
				} catch (Exception e) {
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * Unlike login, the handle is stored after the SDK call returns.
	 */
	public static void switchAccount(final int luaFunc) {
		Log.e(TAG, "switchAccount calling..."+luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "switchAccount run calling...");
					BstSDKManager.getInstance().SdkChangeAccount();
					PlatformHaowai.setLuaFunc(luaFunc);
				} catch (Exception e) {
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	public static void logout(final int luaFunc) {

		Log.e(TAG, "logout calling...luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				try {
					BstSDKManager.getInstance().SdkLogout();
					PlatformHaowai.setLuaFunc(luaFunc);
				} catch (Exception e) {
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * money must parse as a double, or a NumberFormatException leaves pay before any request is
	 * sent. The server receives money times 100, e.g. "6" is sent as 600.0.
	 */
	public static void pay(final int luaFunc, final String orderId, final String money, final String productID, final String productName, final String roleId,
						   final String roleName, final String serverId, final String serverName, final String lv, final String vip, String verifyUrl, final String cash, final String platform, final String extra1, final String extra2) {

		Log.e(TAG, "pay calling... verifyUrl=" + verifyUrl + "  " + platform);
		Log.e(TAG, "pay calling... money=" + money);
		PlatformHaowai.verifyUrl = verifyUrl;
		JSONObject json = new JSONObject();
		try {
			json.put("platform", platform);

			double amount = Double.parseDouble(money) * 100;
			json.put("amount", amount);
			json.put("cporder", orderId);
			json.put("uid", mUid);

		} catch (JSONException e) {
			// A non-finite amount, such as money "NaN", makes put throw a JSONException, which is
			// rethrown here unchecked.
			throw new RuntimeException(e);
		}

		Log.e(TAG, "json.toString(): " + json.toString());

		// The server reply supplies the timestamp and sign for the recharge. Missing fields become
		// empty strings; a failed request or a reply that is not JSON gives the pay's Lua function "fail".
		OkHttpManager.postJson(json.toString(), new OkHttpManager.OkHttpCallback() {
			@Override
			public void onSuccess(String jsonStr) {
				try {
					JSONObject json = new JSONObject(jsonStr);
					String timestamp = json.optString("timestamp");
					String sign = json.optString("sign");
					// The recharge is posted to the UI thread whatever thread delivers the HTTP
					// reply.
					_gameActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// 游戏角色数据
							GameRoleData role = new GameRoleData();
							role.setServerId(serverId);
							role.setServerName(serverName);
							role.setRoleId(roleId);
							role.setRoleName(roleName);
							role.setRoleLevel(lv);
							role.setRoleBalance(cash);
							role.setVipLevel(vip);
							// The pay event code, the one value submitLoginInfo never sets.
							role.setEventName("4");
							// 订单数据
							OrderInfo order = new OrderInfo();
							order.setCpOrderID(orderId);  //游戏订单号
							// The SDK receives the amount in the original units, unlike the ×100
							// value sent to the server.
							order.setAmount(Double.parseDouble(money)); //需要充值的金额
							order.setCount(1);
							order.setGoodsID(productID);//下单的商品编号
							order.setGoodsName(productName);//下单的商品名称
							order.setGoodsDesc(productName);//下单的商品描述
							// The game's order id travels both as the CP order id and as the
							// pass-through parameter.
							order.setExtrasParams(orderId);//透传参数
							// The handle is set before the recharge, which may answer at once
							// (a refused order, or a reply without sign or timestamp).
							PlatformHaowai.setLuaFunc(luaFunc);
							// 充值
							BstSDKManager.getInstance().SdkShowRecharge(role, order, timestamp, sign);
						}
					});
				} catch (JSONException e) {
					// A reply that is not JSON follows the same path as a network failure.
					onFailure(e.getMessage());
				}
			}

			@Override
			public void onFailure(String error) {
				Log.e(TAG, "支付失败:pay failed:" + error);
				_gameActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The handle is stored again before recallLua so that this pay's caller
						// receives "fail"; recallLua then moves the call onto the GL thread.
						PlatformHaowai.setLuaFunc(luaFunc);
						PlatformHaowai.recallLua("fail");
					}
				});
			}
		});
	}

	/**
	 * luaFunc is only logged and never stored; the exit flow is left to the SDK's onBackPressed.
	 */
	public static void exitGame(final int luaFunc) {
		Log.e(TAG, "exit calling...");
		Log.e(TAG, "luaFunc=" + luaFunc);

		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					BstSDKManager.getInstance().onBackPressed();
				} catch (Exception e) {
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * 收集信息提交后台
	 * @param eventType
	 * @param roleId
	 * @param roleName
	 * @param serverId
	 * @param serverName
	 * @param roleLevel
	 * @param vipLevel
	 * @param roleBalance
	 * @param professionName
	 * @param rolePower
	 * @param extra2
	 * @throws JSONException
	 */
	public static void submitLoginInfo(String eventType, String roleId, String roleName, String serverId, String serverName, String roleLevel, String vipLevel, String roleBalance, String professionName, String rolePower, String extra2) throws JSONException {
		// Unlike the other SDK calls, this runs on the caller's thread, and a null eventType
		// throws a NullPointerException.
		GameRoleData role = new GameRoleData();
		role.setServerId(serverId);
		role.setServerName(serverName);
		role.setRoleId(roleId);
		role.setRoleName(roleName);
		role.setRoleLevel(roleLevel);
		role.setRoleBalance(roleBalance);
		role.setPartyRoleId(roleId);
		role.setRolePower(rolePower);
		role.setVipLevel(vipLevel);
        // An eventType other than these four leaves the event name unset before the upload.
        if (eventType.equals("createRole")) {
			role.setEventName("2");//角色创建为 2
		} else if (eventType.equals("loginSuccess")) {
			role.setEventName("1");//登录游戏为 1
		} else if (eventType.equals("levelUp")) {
			role.setEventName("3");//角色升级为 3
		} else if (eventType.equals("exitGame")) {
			role.setEventName("5");//退出游戏为 5
		}

		BstSDKManager.getInstance().SdkUploadGameRoleInfo(role);
		System.out.println("-----------");
	}
}
