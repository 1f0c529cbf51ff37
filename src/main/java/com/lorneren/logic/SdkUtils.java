/*
 * Static helpers shared across the SDK: holding contexts, running work on the main thread,
 * launching activities and browsers, and keeping small values in shared preferences. Two contexts
 * are kept, one from attachBaseContext and one from init; getContext prefers the init one, and the
 * rest of the SDK resolves its context here. runOnUiThread and the launch helpers run work at once
 * when already on the main thread. Otherwise they post it to one lazily created main-looper
 * Handler, which runDelayed also uses. Getters and setters backed by preferences pair up by key,
 * such as AdId, MainActivityName, FirstOpen, language and RequestedPermissions.
 */
package com.lorneren.logic;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lorneren.bean.ServerData;
import com.lorneren.data.DataManager;
import com.lorneren.util.AdvertisingIdUtil;
import com.lorneren.util.ConfigUtil;
import com.lorneren.util.DeviceInfo;
import com.lorneren.util.FileUtil;
import com.lorneren.util.LanguageUtils;
import com.lorneren.util.SuperLog;
import com.lorneren.util.PackageUtils;
import com.lorneren.util.ResUtils;
import com.lorneren.util.SharedPrefsUtil;
import com.lorneren.util.StringUtils;
import com.lorneren.util.ToastUtil;
import com.lorneren.util.reflect.ReflectUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Currency;

public class SdkUtils {
    private static final String tag = SuperLog.prefixTag("SDKUtils");
    private static Handler mainHandler;

    public static void attachBaseContext(Context context) {
        Log.d(tag, "attachBaseContext: " + context);
        // A null context is ignored, so an earlier attached context is kept rather than cleared.
        if (context == null) {
            return;
        }
        SdkUtils.appContext = context;
    }

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        // Falls back to the attached context only while init has not stored one: before init this
        // returns the attachBaseContext value, and after init it returns the context init stored.
        return initContext != null ? initContext : getAppContext();
    }

    public static void launchGooglePlay(final Context context, final String
            packageName) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            // The market scheme together with setPackage limits the view to the Play Store app; if
            // that app is missing, startActivity throws and the catch shows the localized failure
            // toast.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(context, ResUtils.getString(context, "super_error_jump_2_google_play_fail"));
        }
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            // Bound to the main looper, so every Runnable posted through it runs on the UI thread.
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static Context initContext;

    public static int getLanguage(Context context) {
        // When the channel does not support multiple languages, any language saved with
        // setLanguage is ignored and the device language is returned.
        if (!Core.getInstance().getChannel().supportMultiLanguage(context)) {
            return LanguageUtils.getLocalLanguage();
        }
        return SharedPrefsUtil.getIntegerOrDefault("language", LanguageUtils.getLocalLanguage());
    }

    /**
     * 添加权限
     */
    public static void addRequestedPermission(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        final String key = "RequestedPermissions";
        String requestedPermissions = SharedPrefsUtil.getString(key);
        // The test is a substring match on the comma-joined list, so a permission already listed
        // is not appended again.
        if (!TextUtils.isEmpty(requestedPermissions) && requestedPermissions.contains(permission)) {
            return;
        }
        // Each permission is appended after a comma, so an existing value "A" plus "B" is stored
        // as "A,B".
        String newPermissions = requestedPermissions + "," + permission;
        SharedPrefsUtil.putString(key, newPermissions);
    }

    /**
     * 读取包标识
     */
    public static String readPacketId(Context context) {
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets()
                    .open("ig_packetid.txt"));
            bufReader = new BufferedReader(inputReader);
            StringBuilder builder = new StringBuilder();
            String line;
            // Lines are joined with no separator, so a file with "ab" and "cd" on two lines reads
            // as "abcd".
            while ((line = bufReader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } catch (Exception ignored) {
            // A missing asset or a read error returns "", which getPacketIdOr turns into its
            // default value.
            return "";
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void init(Context context) {
        Log.d(tag, "init: " + context);
        if (context == null) {
            return;
        }
        initContext = context;
    }

    public static boolean isFirstOpen(Context context) {
        String isFirst = SharedPrefsUtil.getString("FirstOpen");
        // Returns true until markNotFirstOpen has stored a value under FirstOpen; the stored text
        // itself is never checked.
        return TextUtils.isEmpty(isFirst);
    }

    public static boolean isRtl(Context context) {
        try {
            // Any exception while reading the configuration counts as left-to-right.
            int layoutDirection = context.getResources().getConfiguration().getLayoutDirection();
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static void markNotFirstOpen(Context context) {
        SharedPrefsUtil.putString("FirstOpen", "false");
    }

    public static String loadAdId(Context context) {
        String adId = AdvertisingIdUtil.getAdvertisingId(context);
        if (!TextUtils.isEmpty(adId)) {
            // Only a non-empty advertising id is saved, so a failed lookup leaves the AdId stored
            // earlier in place, while this call still returns what the lookup gave.
            setAdId(context, adId);
        }
        return adId;
    }

    public static void openStoreListing(Context context, String appPkg) {
        Intent launchIntent = new Intent();
        launchIntent.setAction(Intent.ACTION_VIEW);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.setData(Uri.parse("market://details?id=" + appPkg));
        // The market URI is tried first; if no app resolves it, the same intent is retried with
        // the web store URL, and if neither resolves, nothing starts.
        if (launchIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(launchIntent);
            return;
        }
        launchIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPkg));
        if (launchIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(launchIntent);
        }
    }

    public static String getAppKey(String defaultValue) {
        String value = ConfigUtil.getString(SdkUtils.getContext(), "EW_APP_KEY");
        // An empty or missing EW_APP_KEY falls back to the caller's default.
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return value;
    }

    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // On the main thread the task runs at once, so the caller sees it done before this
        // returns; from any other thread it is only queued.
        if (PackageUtils.isMainThread()) {
            runnable.run();
            return;
        }

        getMainHandler().post(runnable);
    }

    public static boolean hasRequestedPermission(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return false;
        }
        final String key = "RequestedPermissions";
        String requestedPermissions = SharedPrefsUtil.getString(key);
        // Uses the same substring test on the stored comma-joined list as addRequestedPermission.
        return !TextUtils.isEmpty(requestedPermissions) && requestedPermissions.contains(permission);
    }

    public static File getImageCacheDir(Context context) {
        try {
            // The leading slash in "/images" still gives a child of the cache directory, because
            // File joins the child path onto the parent.
            return new File(context.getCacheDir(), "/images");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setAdId(Context context, String adId) {
        String key = "AdId";
        SharedPrefsUtil.putString(key, adId);
    }

    public static String getMainActivityName(Context context) {
        String key = "MainActivityName";
        return SharedPrefsUtil.getString(key);
    }

    public static String getAdId(Context context) {
        String key = "AdId";
        return SharedPrefsUtil.getString(key);
    }

    public static void openUrl(Context context, final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null url becomes an empty URI; a context that is not an Activity gets
                    // FLAG_ACTIVITY_NEW_TASK, and any failure to start ends in the "Open url
                    // failed" toast.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url == null ? "" : url));
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(context, "Open url failed");
                }
            }
        });
    }

    public static String getPrivacyUrl() {
        // Calls, by reflection, a static method on a class looked up by name, and casts the result
        // to String.
        return (String) ReflectUtil.invokeStatic("com.ew.intl.param.ParamsHelper", "getPrivacyUrl", null);
    }

    public static ServerData getServerData() {
        return SharedPrefsUtil.getObject("SdkServerData", ServerData.class);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        // Unlike runOnUiThread, this always posts to the main handler, even when called on the
        // main thread.
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    public static void saveMainActivityName(Activity activity) {
        if (activity == null) {
            return;
        }
        String key = "MainActivityName";
        SharedPrefsUtil.putString(key, activity.getClass().getName());
    }

    /**
     * 获取设备方向类型
     *
     * @param context 上下文
     * @return 方向类型，1：横屏，2：竖屏
     */
    public static int getOrientationType(Context context) {
        // Uses the orientation from SdkConfigs: a value containing "portrait" in any letter case,
        // such as "sensorPortrait", gives 2, and an empty or any other value, such as "landscape",
        // gives 1.
        String orientation = SdkConfigs.load(context).getOrientation();
        int result;
        if (StringUtils.isEmpty(orientation)) {
            result = 1;
        } else if (orientation.toLowerCase().contains("portrait")) {
            result = 2;
        } else {
            result = 1;
        }
        return result;
    }

    public static void startActivity(final Context context, Class<?> activityClass, boolean
            forceNewTask) {
        Intent intent = new Intent(context, activityClass);
        // FLAG_ACTIVITY_NEW_TASK is needed when starting from a context that is not an Activity,
        // and callers may force it even from an Activity.
        if (forceNewTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Starting at once on the main thread and posting otherwise keeps the launch on the UI
        // thread.
        if (PackageUtils.isMainThread()) {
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

    public static String getAppId(String defaultValue) {
        String value = ConfigUtil.getString(SdkUtils.getContext(), "EW_APP_ID");
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return value;
    }

    public static String getUserAgreementUrl() {
        return (String) ReflectUtil.invokeStatic("com.ew.intl.param.ParamsHelper", "getUserAgreementUrl", null);
    }

    public static void clearImageCaches(Context context) {
        try {
            final String checkTag = "clearImageCaches";
            File dir = getImageCacheDir(context);
            // Only an existing directory is deleted and logged; exceptions are printed and
            // swallowed, so callers never see a failure.
            if (dir != null && dir.exists()) {
                FileUtil.delete(dir.getAbsolutePath());
                SuperLog.debug(tag, checkTag + ": " + dir.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getInstallSource() {
        String key = "install_source";
        String installSource = SharedPrefsUtil.getString(key);
        // The installer name is kept after the first lookup; an empty lookup result is written too
        // but fails this check, so it is looked up again next time.
        if (!TextUtils.isEmpty(installSource)) {
            return installSource;
        }

        installSource = PackageUtils.getInstallerName(SdkUtils.getContext());
        SharedPrefsUtil.putString(key, installSource);
        return installSource;
    }

    public static void startActivity(final Context context, Class<?> activityClass) {
        startActivity(context, activityClass, false);
    }

    public static void startActivity(final Context context, final Intent intent) {
        startActivity(context, intent, false);
    }

    public static void startActivity(final Context context, final
    Intent intent, boolean forceNewTask) {
        // The flag is added to the caller's own Intent, so reusing that Intent keeps
        // FLAG_ACTIVITY_NEW_TASK.
        if (forceNewTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (PackageUtils.isMainThread()) {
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

    public static boolean isMainActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        // True only when this activity's class name equals the one stored by saveMainActivityName.
        return TextUtils.equals(getMainActivityName(activity), activity.getClass().getName());
    }

    public static void startActivityForResult(final Activity activity, final Intent intent, final
    int requestCode) {
        // No flags are added here; only the call is moved to the main thread when needed.
        if (PackageUtils.isMainThread()) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    activity.startActivityForResult(intent, requestCode);
                }
            });
        }
    }

    public static void startActivityForResultFromFragment(final Fragment fragment, final Intent
            intent, final int requestCode) {
        if (PackageUtils.isMainThread()) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    fragment.startActivityForResult(intent, requestCode);
                }
            });
        }
    }

    public static String getPacketIdOr(Context context, String defaultValue) {
        String packetId = readPacketId(context);
        if (StringUtils.isEmpty(packetId)) {
            return defaultValue;
        }
        return packetId;
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        // PopupManager.showPopup falls back to getContext when this returns false.
        if (activity.isFinishing()) {
            return false;
        }

        return !activity.isDestroyed();
    }

    public static void setLanguage(Context context, int language) {
        SharedPrefsUtil.putInteger("language", language);
    }

    /**
     * 是否允许使用定位权限
     */
    public static boolean isLocationPermissionEnabled() {
        return ConfigUtil.getBoolean(SdkUtils.getContext(), "ENABLE_LOCATION_PERMISSION", false);
    }

    /**
     * 警告测试模式
     */
    public static boolean warnTestMode(String prefix) {
        // A prefix "Pay" gives "Pay: Data test Mode, should turn off!", and an empty prefix leaves
        // only the message; the method always returns true after showing the toast.
        String checkTag = TextUtils.isEmpty(prefix) ? "" : prefix + ": ";
        String msg = checkTag + "Data test Mode, should turn off!";
        ToastUtil.show(SdkUtils.getContext(), msg);
        return true;
    }

    public static String formatPrice(String amount, String currency) {
        // Currency.getInstance throws for a code that is not an ISO 4217 currency, and getSymbol
        // follows the default locale, so ("9.99", "USD") gives "$9.99" in a US locale.
        Currency currencyObj = Currency.getInstance(currency);
        return currencyObj.getSymbol() + amount;
    }

    public static void saveServerData(ServerData serverData) {
        // A null value is not written, so the server data saved earlier stays.
        if (serverData != null) {
            SharedPrefsUtil.putObject("SdkServerData", serverData);
        }
    }

    /** Naver Cafe is set up when the manifest names a cafe id (EW_CAFE_ID). */
    public static boolean hasCafe(Context context) {
        return !TextUtils.isEmpty(ConfigUtil.getString(context, "EW_CAFE_ID", ""));
    }

    /** The SIM operator code (MCC+MNC), "" without a SIM. */
    public static String getLocalCode(Context context) {
        return DeviceInfo.getInstance().getSimOperator();
    }

    /** A session is valid when its key is known and a user is signed in. */
    public static boolean isValidSession(String sessionKey) {
        return !StringUtils.isEmpty(sessionKey) && DataManager.getInstance().hasUserId(getContext());
    }
}
