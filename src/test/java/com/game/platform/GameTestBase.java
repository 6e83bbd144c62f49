package com.game.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.torleren.usrcck.BstProxyManager;
import com.torleren.usrcck.BstSDKManager;

import org.cocos2dx.lua.AppActivity;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as its manifest joins it (MyApplication, then AppActivity) and reads what the Lua
 * bridge stand-in received.
 */
@RunWith(GameTestBase.FreshApp.class)
public abstract class GameTestBase {

    /**
     * Statics outlive a test in the shared sandbox, and the app's onTerminate after a test makes
     * a new SDK instance: each test's app starts with none, as a new process does.
     */
    public static class FreshApp extends RobolectricTestRunner {
        public FreshApp(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            ClassLoader loader = sandbox.getRobolectricClassLoader();
            Field instance = loader.loadClass(BstSDKManager.class.getName()).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            loader.loadClass(BstProxyManager.class.getName()).getMethod("setPaid", boolean.class).invoke(null, false);
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    protected static ActivityController<AppActivity> launch() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return controller;
    }

    // The game started and the agreement accepted, as on a first run.
    protected static ActivityController<AppActivity> started() {
        ActivityController<AppActivity> controller = launch();
        click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        return controller;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    protected static Runnable clicking(final AlertDialog dialog, final int which) {
        return new Runnable() {
            @Override
            public void run() {
                click(dialog, which);
            }
        };
    }

    // Types the account into the channel's login or switch dialog and presses 登录.
    protected static void answerAccount(String account) {
        AlertDialog dialog = latestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(account);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected static List<String> lua() {
        return logs("LuaBridge");
    }

    // For results that another thread hands to the main looper.
    protected static void awaitLua(String message) throws InterruptedException {
        for (int i = 0; i < 500 && !lua().contains(message); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    // True when the action asked for System.exit; the exit is refused, so the JVM goes on.
    @SuppressWarnings("removal")
    protected static boolean exitAsked(Runnable action) {
        final boolean[] asked = {false};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                asked[0] = true;
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            action.run();
        } catch (RuntimeException e) {
            if (!asked[0]) {
                throw e;
            }
        } finally {
            System.setSecurityManager(previous);
        }
        return asked[0];
    }
}
