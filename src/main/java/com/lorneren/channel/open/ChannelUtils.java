/*
 * Static helpers that give channel code access to shared SDK services: app version, stored user
 * identity, language, permission checks and requests, activity launching, a shared loading dialog,
 * and store or browser links. Nearly every method forwards in a single call to SdkUtils,
 * DataManager, DeviceInfo, PackageUtils, PermissionHelper or LoadingDialog. The two download
 * helpers run the network fetch on a ThreadUtils worker and post the result back through
 * SdkUtils.runOnUiThread, so their callbacks run on the UI thread. User values read here come from
 * DataManager's cached GlobalData, which is loaded from shared preferences on first access.
 */
package com.lorneren.channel.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lorneren.data.DataManager;
import com.lorneren.logic.SdkUtils;
import com.lorneren.net.RequestUtil;
import com.lorneren.open.SimpleCallback;
import com.lorneren.ui.view.LoadingDialog;
import com.lorneren.util.DeviceInfo;
import com.lorneren.util.SuperLog;
import com.lorneren.util.PackageUtils;
import com.lorneren.util.ThreadUtils;
import com.lorneren.util.permission.IMultiplePermissionsRequestCallback;
import com.lorneren.util.permission.IPermissionRequestCallback;
import com.lorneren.util.permission.PermissionHelper;
import com.lorneren.util.permission.PermissionOps;

import java.io.File;
import java.util.List;

public class ChannelUtils {
    private static final String TAG = SuperLog.prefixTag("ChannelUtils");

    public static void forceExit(Context context) {
        PackageUtils.killProcess(context);
    }

    public static long getAppVersionCode(Context context) {
        return DeviceInfo.getInstance().getAppVersionCode();
    }

    public static String getAppVersionName(Context context) {
        return DeviceInfo.getInstance().getAppVersionName();
    }

    /**
     * An empty or null url with a callback gets null at once on the calling thread. Otherwise the
     * download starts on a worker and the callback fires later, so callers must not assume it has
     * run when this method returns.
     */
    public static void getBitmapFromUrl(final Context context, final String url, final SimpleCallback<Bitmap> callback) {
        if (TextUtils.isEmpty(url) && callback != null) {
            callback.callback(null);
            return;
        }

        ThreadUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap result = RequestUtil.downloadBitmap(url);
                // The result is handed over on the UI thread, so a callback may update views
                // directly; callback can be null on this path, hence the check before it is used.
                SdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.callback(result);
                        }
                    }
                });
            }
        });
    }

    public static String getChannelUID(Context context) {
        return DataManager.getInstance().getInnerUserData(context).getChannelUid();
    }

    public static Context getContext() {
        return SdkUtils.getContext();
    }

    /**
     * Reads the language from the SDK's global context rather than from a caller's context, so it
     * gives the same answer as getLanguage(SdkUtils.getContext()).
     */
    public static int getCurrentLanguage() {
        Context context = SdkUtils.getContext();
        return SdkUtils.getLanguage(context);
    }

    public static long getEwUserId(Context context) {
        return DataManager.getInstance().getGlobalData(context).getEwUserId();
    }

    public static void getImageFileFromUrl(final Context context, final String url, final SimpleCallback<File> callback) {
        if (TextUtils.isEmpty(url) && callback != null) {
            callback.callback(null);
            return;
        }

        ThreadUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Saves into the image cache directory taken from the application context and
                // passes 10000 through to downloadFile; the File it returns goes to the callback
                // unchanged.
                final File result = RequestUtil.downloadFile(url, SdkUtils.getImageCacheDir(context.getApplicationContext()).getAbsolutePath(), 10000);
                SdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.callback(result);
                        }
                    }
                });
            }
        });
    }

    public static int getLanguage(Context context) {
        return SdkUtils.getLanguage(context);
    }

    /**
     * Unlike getUserName and getChannelUID, this reads through SdkUtils.getContext(), so it needs
     * no caller context.
     */
    public static String getOpenId() {
        Context context = SdkUtils.getContext();
        return DataManager.getInstance().getInnerUserData(context).getOpenId();
    }

    public static String getUserName(Context context) {
        return DataManager.getInstance().getInnerUserData(context).getUserName();
    }

    /**
     * Opens a store listing by product id via openStoreListing, whereas launchAppDetail takes a
     * package name and goes through a different SdkUtils helper.
     */
    public static void gotoGooglePlay(Context context, String productId) {
        SdkUtils.openStoreListing(context, productId);
    }

    /**
     * Pairs with showLoading; both act on the one LoadingDialog instance rather than on a dialog
     * per activity.
     */
    public static void hideLoading() {
        LoadingDialog.getInstance().dismiss();
    }

    public static boolean isActivityValid(Activity activity) {
        return SdkUtils.isActivityAlive(activity);
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return PermissionHelper.isPermissionGranted(context, permission);
    }

    public static void launchAppDetail(Context context, String packageName) {
        SdkUtils.launchGooglePlay(context, packageName);
    }

    public static void openUrlByBrowser(Context context, String url) {
        PackageUtils.openUrlInBrowser(context, url);
    }

    public static void requestPermission(Context activity, PermissionOps permissionOps, IPermissionRequestCallback callback) {
        PermissionHelper.getInstance().requestPermission(activity, permissionOps, callback);
    }

    public static void requestPermissions(Context activity, List<PermissionOps> permissionOps, IMultiplePermissionsRequestCallback callback) {
        PermissionHelper.getInstance().requestPermissions(activity, permissionOps, callback);
    }

    public static void runOnUiThread(Runnable runnable) {
        SdkUtils.runOnUiThread(runnable);
    }

    public static void showLoading(Activity activity) {
        LoadingDialog.getInstance().show(activity);
    }

    public static void startActivity(Context context, Class<?> clazz, boolean finish) {
        SdkUtils.startActivity(context, clazz, finish);
    }

    public static void startActivityForResult(Activity activity, Intent target2, int requestCode) {
        SdkUtils.startActivityForResult(activity, target2, requestCode);
    }

    /**
     * The class and Intent overloads without a flag both pass finish as false; only the
     * three-argument forms reach SdkUtils.
     */
    public static void startActivity(Context context, Class<?> clazz) {
        startActivity(context, clazz, false);
    }

    public static void startActivity(Context context, Intent intent) {
        startActivity(context, intent, false);
    }

    public static void startActivity(Context context, Intent intent, boolean finish) {
        SdkUtils.startActivity(context, intent, finish);
    }
}
