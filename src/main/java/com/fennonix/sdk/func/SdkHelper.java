/*
 * Static helpers shared across the SDK: holding the application context, running work on the main
 * thread through a lazily created main-looper Handler, starting activities and intents, and small
 * toast, dialog and label utilities. logAppOpen logs version info, stores the context and
 * initializes logging. setAppContext keeps only the application context, so an Activity passed in
 * is not retained. Every start method runs directly when already on the main thread and posts to
 * the main handler otherwise.
 */
package com.fennonix.sdk.func;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fennonix.sdk.util.AssetUtil;
import com.fennonix.sdk.util.DialogUtil;
import com.fennonix.sdk.util.LogUtil;
import com.fennonix.sdk.util.MainThreadUtil;
import com.fennonix.sdk.util.PhoneUtil;
import com.fennonix.sdk.util.PrefsUtil;
import com.fennonix.sdk.util.TextUtil;
import com.fennonix.sdk.util.ToastUtil;

public class SdkHelper {

    private static final String TAG = LogUtil.tag(SdkHelper.class.getName());
    /**
     * Null until setAppContext or logAppOpen runs. SdkCore treats a null value as meaning the SDK
     * has not been initialized.
     */
    private static Context appContext = null;
    private static Handler mainHandler = null;

    private SdkHelper() {
    }

    public static void logAppOpen(final Context context) {
        Log.d(SdkConstants.SdkSettings.LOG_TAG, TextUtil.format("onAppOpen, sdkVer: {}-{}, resVer: {}, isAndroidX: {}",
                SdkConstants.VersionInfo.VERSION_NAME, SdkConstants.VersionInfo.BUILD_NUMBER, PrefsUtil.getString(context, "fennonix_sdk_res_version"), false));
        SdkHelper.setAppContext(context);
        LogUtil.init(context);
    }

    public static void setAppContext(Context context) {
        // Throws if context is null, since getApplicationContext is called on it.
        SdkHelper.appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    public static Handler getMainHandler() {
        // Created on first use and bound to the main looper, so runnables posted from any thread
        // execute on the UI thread.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        // On the main thread the runnable finishes before this method returns. From other threads
        // it is queued and runs later, possibly after the caller's next statements.
        if (MainThreadUtil.isMainThread()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    /**
     * Always posts, even from the main thread, and runs after j milliseconds.
     */
    public static void postDelayed2(Runnable runnable, long j) {
        if (runnable == null) {
            return;
        }
        getMainHandler().postDelayed(runnable, j);
    }

    public static void showWithSimCheck(Context context, String str) {
        // With a SIM card present the message is shown in a dialog; otherwise a fixed toast asks
        // for one. Both use the application context.
        if (PhoneUtil.hasSimCard(context.getApplicationContext())) {
            DialogUtil.show(context.getApplicationContext(), str);
        } else {
            ToastUtil.show(context.getApplicationContext(), "请插入SIM卡");
        }
    }

    public static void setLabelAndToast(Context context, String str, String str2) {
        // A null or empty label is stored as an empty string under the "ewlabel" key, and the
        // toast appears only when str2 is non-empty.
        TextUtil.saveString(context.getApplicationContext(), "ewlabel", TextUtil.isEmpty(str) ? "" : str);
        if (!TextUtil.isEmpty(str2)) {
            ToastUtil.show(context.getApplicationContext(), str2);
        }
    }

    public static void startActivityByClass(final Context context, Class<?> activityClass) {
        startActivityByClass(context, activityClass, false);
    }

    public static void startActivityByClass(final Context context, Class<?> activityClass, boolean forceNewTask) {
        final Intent intent = new Intent(context, activityClass);
        // A non-Activity context, such as the application context, needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity. forceNewTask adds the flag for Activities as well.
        if (forceNewTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (MainThreadUtil.isMainThread()) {
            context.startActivity(intent);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
        }
    }

    public static void startIntent(Context context, Intent intent) {
        startIntent(context, intent, false);
    }

    public static void startIntent(final Context context, final Intent intent, boolean z) {
        // Follows the same flag rule as startActivityByClass, with z as the force flag. The flag
        // is added to the caller's own intent object.
        if (z || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (MainThreadUtil.isMainThread()) {
            context.startActivity(intent);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * The result reaches the activity's onActivityResult with request code i, from whichever
     * thread this is called.
     */
    public static void startActivityForResult(final Activity activity, final Intent intent, final int i) {
        if (MainThreadUtil.isMainThread()) {
            activity.startActivityForResult(intent, i);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    activity.startActivityForResult(intent, i);
                }
            });
        }
    }

    public static void startActivityForResult(final Fragment fragment, final Intent intent, final int i) {
        if (MainThreadUtil.isMainThread()) {
            fragment.startActivityForResult(intent, i);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    fragment.startActivityForResult(intent, i);
                }
            });
        }
    }

    /**
     * A null, finishing or destroyed activity counts as not alive. SdkCore uses this check to
     * choose between a dialog and a separate activity for the captcha.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        } else if (activity.isFinishing()) {
            return false;
        } else {
            return !activity.isDestroyed();
        }
    }

    public static String readAssetFile(Context context, String path) {
        return AssetUtil.read(context, path);
    }

}
