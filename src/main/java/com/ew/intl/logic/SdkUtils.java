/*
 * Static helpers shared across the SDK: they hold the application and base contexts, track the
 * resumed activity through lifecycle callbacks, start activities and URLs on the main thread, and
 * read or write many persisted flags through PrefsUtils. init must run with a context so that
 * applicationContext is set and the callbacks are registered. Until then getContext falls back to
 * whatever attachBaseContext received, and getCurrentActivity returns null. All main-thread work
 * goes through one Handler on the main Looper, created on first use. The last login account is
 * stored as JSON that is encoded and then encrypted with the init config's secret key, under a key
 * chosen by the debug flag.
 */
package com.ew.intl.logic;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ew.intl.appsflyer.AppsFlyerManager;
import com.ew.intl.bean.AccountInfo;
import com.ew.intl.bean.CustomizeRuleData;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.data.DataManager;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.firebase.FirebaseManager;
import com.ew.intl.google.GoogleUtils;
import com.ew.intl.hw.game.HwManager;
import com.ew.intl.naver.NaverLoginManager;
import com.ew.intl.ost.OstManager;
import com.ew.intl.rst.RstManager;
import com.ew.intl.rypay.RyClientManager;
import com.ew.intl.sm.SXGameManager;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.ActivityUtil;
import com.ew.intl.util.ManifestUtils;
import com.ew.intl.util.LanguageUtils;
import com.ew.intl.util.CryptoUtils;
import com.ew.intl.util.DeviceUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.Md5Utils;
import com.ew.intl.util.PrefsUtils;
import com.ew.intl.util.RegexUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.ToastUtils;
import com.lorneren.open.SuperSDK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SdkUtils {

    private static final String logTag = LogUtils.makeTag("SDKUtils");

    /**
     * Only a non-null context is stored, so a later null call never clears an earlier value.
     * Before init runs, this is the only context getContext can return.
     */
    public static void attachBaseContext(Context context) {
        Log.d(logTag, "attachBaseContext: " + context);
        if (context == null) return;
        baseContext = context;
        PrefsUtils.init(context);
    }

    /**
     * 调用适配API获取的baseContext
     */
    public static Context getBaseContext() {
        // Holds null until attachBaseContext has been given a non-null context.
        return baseContext;
    }

    /**
     * 调用适配API获取的baseContext
     */
    private static Context baseContext;

    public static Context getContext() {
        // Prefers the application context from init. Before init it returns the base context,
        // which may itself still be null if attachBaseContext was never called.
        return applicationContext == null ? getBaseContext() : applicationContext;
    }

    /**
     * 调用初始化获取的applicationContext
     */
    private static Context applicationContext;

    public static Activity getCurrentActivity() {
        // The reference is swapped by the lifecycle callbacks. The result is null when nothing is
        // resumed, when the activity was garbage collected, or when it is finishing or destroyed,
        // so callers must check for null.
        Activity currentActivity = currentActivityRef.get();
        boolean isActivityAlive = isActivityAlive(currentActivity);
        if (isActivityAlive) {
            return currentActivity;
        }
        return null;
    }

    //--------------------------------Activity相关--------------------------------

    public static String getString(int resId) {
        // Resolves through getContext, so init or attachBaseContext must already have supplied a
        // context.
        return getContext().getString(resId);
    }

    public static void copyText(Context context, String resultCode, String backMsg) {
        // Copies resultCode under the clipboard label "ewlabel", or an empty string when
        // resultCode is empty. The toast appears only for a non-empty backMsg. The application
        // context is used for both.
        StringUtils.copyToClipboard(context.getApplicationContext(), "ewlabel", StringUtils.isEmpty((CharSequence) resultCode) ? "" : resultCode);
        if (!StringUtils.isEmpty((CharSequence) backMsg)) {
            ToastUtils.show(context.getApplicationContext(), backMsg);
        }
    }

    public static int getLanguage(Context context) {
        // When multi-language support is off, any value stored by saveLanguage is ignored and the
        // country default is returned. Otherwise the stored int is read, with the same default as
        // its fallback.
        if (!isSupportMultiLanguage(context)) {
            return LanguageUtils.getDefaultLanguage();
        }
        return PrefsUtils.getInt("Language", LanguageUtils.getDefaultLanguage());
    }

    public static void saveLanguage(Context context, int language) {
        // The value is written even when multi-language support is off. getLanguage ignores it
        // until the config flag becomes true. The context argument is not read.
        PrefsUtils.put("Language", language);
    }

    /**
     * 是否支持多语言
     */
    public static boolean isSupportMultiLanguage(Context context) {
        // Reads the config flag and treats a missing entry as false.
        return ManifestUtils.getBoolean(context, "SUPPORT_MULTI_LANGUAGE", false);
    }

    public static Locale getDefaultLocale(Context context) {
        // Returns whatever PrefsUtils deserializes under the key "DefaultLocal", as written by
        // saveDefaultLocale. The context argument is not read.
        return PrefsUtils.getObject("DefaultLocal", Locale.class);
    }

    public static void saveDefaultLocale(Context context, Locale locale) {
        PrefsUtils.putObject("DefaultLocal", locale);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) return;
        // On the main thread the runnable runs inline and finishes before this method returns.
        // From any other thread it is queued and runs later. A null runnable is ignored.
        if (ActivityUtil.isMainThread()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayed) {
        if (runnable == null) return;
        // Always posts, even from the main thread with a zero delay, so the runnable never runs
        // before this method returns.
        getMainHandler().postDelayed(runnable, delayed);
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        // An activity counts as alive only when it is non-null, not finishing and not destroyed.
        if (activity.isFinishing()) {
            return false;
        }
        return !activity.isDestroyed();
    }

    public static boolean isMainActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        // True only when the fully qualified class name equals the name stored by
        // saveMainActivity.
        String defActName = getMainActivityName(activity);
        return TextUtils.equals(defActName, activity.getClass().getName());
    }

    public static String getMainActivityName(Context context) {
        // Reads the class name stored by saveMainActivity. The context argument is not read.
        return PrefsUtils.getString("MainActivityName");
    }

    public static void saveMainActivity(Activity activity) {
        if (activity == null) return;
        PrefsUtils.put("MainActivityName", activity.getClass().getName());
    }

    public static void startActivity(Context context, Class<?> target, boolean newStack) {
        // A delay of 0 means the activity starts at once when the caller is on the main thread.
        startActivity(context, target, newStack, 0l);
    }

    public static void startActivity(Context context, Class<?> target, boolean newStack, long delay) {
        Intent intent = new Intent(context, target);
        // NEW_TASK is added when a new stack is requested, and also whenever the context is not an
        // Activity, because Android requires that flag to start an activity from a non-activity
        // context.
        if (newStack || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A positive delay, or a call from a worker thread, routes the start through the main
        // Handler. With delay 0 from a worker thread, postDelayed behaves like a plain post.
        if (delay > 0 || !ActivityUtil.isMainThread()) {
            getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            }, delay);
            return;
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> target) {
        startActivity(context, target, false);
    }

    public static void startActivity(Context context, Intent intent) {
        startActivity(context, intent, false);
    }

    public static void startActivity(Context context, Intent intent, boolean newStack) {
        startActivity(context, intent, newStack, 0l);
    }

    public static void startActivity(Context context, Intent intent, boolean newStack, long delay) {
        // The flag is added to the caller's own Intent object, so the caller's intent is modified.
        if (newStack || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Same routing as the Class overload, written as three branches: a positive delay uses
        // postDelayed, no delay on the main thread starts inline, and no delay on a worker thread
        // uses post.
        if (delay > 0) {
            getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            }, delay);
        } else {
            if (ActivityUtil.isMainThread()) {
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
    }

    public static void startActivityForResult(final Activity activity, final Intent intent, final int requestCode) {
        // The start always happens on the main thread. The result comes back to this activity's
        // onActivityResult with the same requestCode. The activity is not checked for being alive
        // before the start.
        if (ActivityUtil.isMainThread()) {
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

    public static void startActivityForResult(final Fragment fragment, final Intent intent, final int requestCode) {
        // This overload uses android.app.Fragment, so the result is delivered to that fragment's
        // onActivityResult.
        if (ActivityUtil.isMainThread()) {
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

    public static void openMarketPage(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK is always added, so any context, including the application context, can start
        // the store page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        // The market scheme is tried first, with the Play Store web URL as the fallback. Each
        // intent is resolved before it is started, so when neither resolves nothing is started and
        // no exception is thrown.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            if (intent.resolveActivity(context.getPackageManager()) != null) context.startActivity(intent);
        }
    }

    //--------------------------------设备信息相关--------------------------------

    public static void goToMarket(final Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // Pins the Play Store app. The web URL in the catch is used only when this start
            // throws inside the current call.
            goToMarket.setPackage("com.android.vending");
            startActivity(context, goToMarket);
        } catch (Exception e) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(context, goToMarket);
        }
    }

    /**
     * 获取广告追踪id
     */
    public static String fetchAdvertisingId(Context context) {
        String gid = "";
        // The source depends on isHwAvailable: HwManager is used when that integration is enabled
        // and available, otherwise GoogleUtils.
        if (isHwAvailable()) {
            gid = HwManager.getInstance().getOaid(context);
        } else {
            gid = GoogleUtils.getAdId(context).getId();
        }
        // Only a non-empty id is cached, so an empty fetch leaves the previously cached "ADID"
        // value in place.
        if (!TextUtils.isEmpty(gid)) {
            PrefsUtils.put("ADID", gid);
        }
        return gid;
    }

    public static String getAdvertisingId(Context context) {
        // Returns the value cached by the last successful fetchAdvertisingId and performs no fetch
        // itself.
        return PrefsUtils.getString("ADID");
    }

    public static boolean isLimitAdTracking(Context context) {
        // Stays false until updateLimitAdTracking has stored a value.
        return PrefsUtils.getBoolean("LimitAdTracking", Boolean.FALSE);
    }

    public static void updateLimitAdTracking(Context context) {
        // Always queries GoogleUtils, even when the advertising id came from HwManager.
        boolean limitAdTracking = GoogleUtils.getAdId(context).isLimitAdTrackingEnabled();
        PrefsUtils.put("LimitAdTracking", limitAdTracking);
    }

    public static String getSdkInfo(Context context) {
        // A null context falls back to getContext, so the method also works before an activity
        // exists.
        if (context == null) {
            context = getContext();
        }
        final GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        // Builds diagnostic text made of lines in the form "label, tab, value", with blank lines
        // between groups. The web client id is cut to its first 20 characters with StringUtils.sub
        // before it is shown. getOpenInfo is dereferenced directly.
        return "AppId:" + "\t" + globalData.getAppId() + "\n" +
                "OpenId:" + "\t" + globalData.getOpenInfo().getOpenId() + "\n\n" +
                "AppName:" + "\t" + ActivityUtil.getAppName(context) + "\n" +
                "PackageName:" + "\t" + context.getPackageName() + "\n" +
                "BizCenter:" + "\t" + globalData.getBizCenter() + "\n" +
                "GameAreaId:" + "\t" + globalData.getGameAreaId() + "\n" +
                "CpAreaId:" + "\t" + globalData.getCpAreaId() + "\n\n" +
                "SDK:" + "\t" + "5.6.5" + "\n" +
                "SuperSDK:" + "\t" + SuperSDK.getSdkVersionName() + "\n" +
                "AppsFlyer SDK:" + "\t" + AppsFlyerManager.getInstance().getVersion() + "\n" +
                "Facebook SDK:" + "\t" + FacebookManager.getInstance().getVersion() + "\n" +
                "Firebase SDK:" + "\t" + FirebaseManager.getInstance(getContext()).getVersion() + "\n" +
                "Naver SDK:" + "\t" + NaverLoginManager.getInstance().getVersion() + "\n\n" +
                "Google ProjectId: " + ResourceUtils.getString(context, "project_id") + "\n" +
                "Google ClientId: " + com.ew.intl.util.StringUtils.nullToEmpty(com.ew.intl.util.StringUtils.sub(
                ResourceUtils.getString(context, "default_web_client_id"), 0, 20)) + "\n" +
                "Firebase ProjectNumber: " + ResourceUtils.getString(context, "gcm_defaultSenderId") + "\n" +
                "Facebook AppId: " + ResourceUtils.getString(context, "facebook_app_id") + "\n\n" +
                "AppVersionCode:" + "\t" + ActivityUtil.getVersionCode(context) + "\n" +
                "AppVersionName:" + "\t" + ActivityUtil.getVersionName(context) + "\n" +
                "TargetSdkVersion:" + "\t" + context.getApplicationInfo().targetSdkVersion + "\n" +
                "SystemVersion:" + "\t" + Build.VERSION.SDK_INT + "\n" +
                "InstallSource:" + "\t" + getInstallSource() + "\n\n" +
                "MD5:" + "\t" + ActivityUtil.getSignatureMd5(context) + "\n" +
                "SHA1:" + "\t" + ActivityUtil.getSignatureSha1(context) + "\n" +
                "SHA1_Base64:" + "\t" + ActivityUtil.getSignatureSha1Base64(context);
    }

    public static boolean isFirstOpen(Context context) {
        // Any non-empty stored value means the app has already been opened. The value is written
        // only by saveFirstOpen.
        return StringUtils.isEmpty((CharSequence) PrefsUtils.getString("FirstOpen"));
    }

    public static void saveFirstOpen(Context context) {
        PrefsUtils.put("FirstOpen", "1");
    }

    public static String getPacketId(Context context) {
        StringBuilder result = new StringBuilder();
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open("ig_packetid.txt"));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            // All lines of the asset ig_packetid.txt are joined with the line breaks dropped, so a
            // file holding "12" and "34" on separate lines yields "1234". A missing asset or a
            // read error returns an empty string.
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                result.append(line);
            }
            return result.toString();
        } catch (IOException e) {
        }
        return "";
    }

    private static boolean isServiceRunning(Context context, String className) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks for an exact class-name match among the running services. On Android 8.0 and
        // later, getRunningServices reports only the caller's own services.
        List<ActivityManager.RunningServiceInfo> mServiceList = mActivityManager.getRunningServices(Integer.MAX_VALUE);
        if (mServiceList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < mServiceList.size(); i++) {
            if (mServiceList.get(i).service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRtl(Context context) {
        try {
            // The value 1 equals View.LAYOUT_DIRECTION_RTL. Any exception while reading the
            // configuration is treated as left-to-right.
            if (context.getResources().getConfiguration().getLayoutDirection() == 1) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public static String getInstallSource() {
        // The installer is looked up once and then served from prefs. An empty lookup result is
        // stored but still reads as empty, so the lookup repeats on the next call.
        String installSource = PrefsUtils.getString("install_source");
        if (TextUtils.isEmpty(installSource)) {
            installSource = ActivityUtil.getInstallSource(getContext());
            PrefsUtils.put("install_source", installSource);
        }
        return installSource;
    }

    //--------------------------------账号数据相关--------------------------------

    public static String getUniqueCode() {
        // Hashes the device id with MD5, so the same device id always produces the same code and
        // the raw id is never returned.
        String akString = DeviceUtil.getInstance().getDeviceId();
        akString = Md5Utils.md5(akString);
        return akString;
    }

    /** The logged-in user's id as text ("0" when nobody is logged in). */
    public static String getCurrentUserId() {
        return String.valueOf(DataManager.getInstance().getUserData(getContext()).getUserId());
    }

    public static void saveLastLoginAccount(Context context, AccountInfo accountInfo) {
        saveLastLoginAccount(context, accountInfo, null);
    }

    public static void saveLastLoginAccount(Context context, AccountInfo accountInfo, AccountStore accountStore) {
        // A null account returns early and leaves any previously saved account untouched.
        if (accountInfo == null) {
            return;
        }
        String accountInfoStr = "";
        try {
            // The account goes through three steps: JSON, then StringUtils encoding, then
            // encryption with the init config's secret key. getLastLoginAccount reverses only the
            // decryption before parsing.
            accountInfoStr = StringUtils.encode(accountInfo.toJson().toString());
            accountInfoStr = CryptoUtils.encrypt(accountInfoStr, DataManager.getInstance().getInitConfig(context).getSecretKey());
        } catch (Exception e) {
            // Any failure stores an empty string, which overwrites the account saved earlier under
            // the same key.
            accountInfoStr = "";
        }
        // Debug and release builds use separate keys, so an account saved in one mode is never
        // read in the other.
        PrefsUtils.put(DataManager.getInstance().getGlobalData(getContext()).isDebug() ? "last_login_user_debug" : "last_login_user", accountInfoStr);
    }

    public static void clearLastLoginAccount() {
        // Clears only the key for the current debug mode. The entry for the other mode is kept.
        PrefsUtils.put(DataManager.getInstance().getGlobalData(getContext()).isDebug() ? "last_login_user_debug" : "last_login_user", "");
    }

    public static AccountInfo getLastLoginAccount(Context context) {
        String accountStr = PrefsUtils.getString(DataManager.getInstance().getGlobalData(getContext()).isDebug() ? "last_login_user_debug" : "last_login_user");
        String accountInfoStr = "";
        try {
            // A decryption failure is swallowed, and the empty string is passed on to
            // AccountInfo.parse.
            accountInfoStr = CryptoUtils.decrypt(accountStr, DataManager.getInstance().getInitConfig(context).getSecretKey());
        } catch (Exception e) {
        }
        return AccountInfo.parse(accountInfoStr);
    }

    public static boolean hasAgreeAllPrivacy() {
        // Stays false until saveAgreeAllPrivacy(true) has run.
        return PrefsUtils.getBoolean("has_agree_all_privacy", Boolean.FALSE);
    }

    public static void saveAgreeAllPrivacy(boolean agree) {
        LogUtils.e(logTag, "saveAgreeAllPrivacy: " + agree);
        PrefsUtils.put("has_agree_all_privacy", agree);
    }

    public static void saveAgreement(Context context) {
        PrefsUtils.put("Agreement", "1");
    }

    public static boolean hasAgreement(Context context) {
        // Any non-empty stored value counts as agreed. saveAgreement always writes "1".
        String agreement = PrefsUtils.getString("Agreement");
        return !TextUtils.isEmpty(agreement);
    }

    public static boolean shouldShowDmaPopup(Context context) {
        // The popup is considered only while the stored show count is below 3. For example, a
        // count of 2 defers to isDmaPopupEnabled, while 3 always returns false. This method never
        // increments the count.
        if (PrefsUtils.getInteger("dma_show_number") < 3) {
            return isDmaPopupEnabled(context);
        } else {
            return false;
        }
    }

    public static boolean isDmaPopupEnabled(Context context) {
        int dmaPopConfig = getDmaPopupConfig(context);
        // An explicit rule wins: 1 returns true and 2 returns false. With no rule (0), the popup
        // is enabled only when the SdkConfig DMA mode is 0.
        if (dmaPopConfig == 0) {
            return SdkConfig.getInstance(context).getDmaMode() == 0;
        } else {
            return dmaPopConfig == 1;
        }
    }

    /**
     * 0: 未配置，1: 开启，2: 关闭
     */
    public static int getDmaPopupConfig(Context context) {
        Map<String, CustomizeRuleData> datas = DataManager.getInstance().getInitData(context).getCustomizeRules();
        // An empty map, or a map without "DMA-popup", means no rule is configured.
        // getCustomizeRules is dereferenced without a null check.
        if (datas.isEmpty() || !datas.containsKey("DMA-popup")) return 0;
        CustomizeRuleData customizeRuleData = datas.get("DMA-popup");
        // Returns 1 only for the exact value "1". A present rule whose data is null, empty or any
        // other value, such as "0", returns 2.
        return customizeRuleData != null && StringUtils.isNotEmpty((CharSequence) customizeRuleData.getValue()) && customizeRuleData.getValue().equals("1") ? 1 : 2;
    }

    public static void saveReviewTimes(Context context, int num) {
        PrefsUtils.put("review_times", num);
    }

    public static void resetReviewTimes(Context context) {
        saveReviewTimes(context, 0);
    }

    public static int getReviewTimes(Context context) {
        // Returns 0 until saveReviewTimes or resetReviewTimes has stored a value.
        return PrefsUtils.getInt("review_times", 0);
    }

    //--------------------------------运行环境相关--------------------------------

    public static boolean containsHash(String text) {
        // The pattern accepts any text before and after a run of one or more '#', so "ab#c" and
        // "#" both match.
        String regex = "(.*)?[#]+(.*)?";
        return RegexUtils.matches(regex, text);
    }

    public static boolean isValid(String text) {
        // Empty text is rejected before the RegexUtils check.
        if (StringUtils.isEmpty((CharSequence) text)) {
            return false;
        }
        if (!RegexUtils.isValid(text)) {
            return false;
        }
        return true;
    }

    public static boolean isRyAvailable() {
        // Each availability check needs both the SdkConfig switch and the manager's own
        // availability. The && operator short-circuits, so the manager is not queried when the
        // switch is off.
        return SdkConfig.getInstance().isRyEnabled() && RyClientManager.getInstance().isClientAvailable();
    }

    public static boolean isHwAvailable() {
        return SdkConfig.getInstance().isHwEnabled() && HwManager.getInstance().isAvailable();
    }

    public static boolean isOstAvailable() {
        return SdkConfig.getInstance().isOstEnabled() && OstManager.getInstance().isAvailable();
    }

    public static boolean isRstAvailable() {
        return SdkConfig.getInstance().isRstEnabled() && RstManager.INSTANCE.isAvailable();
    }

    public static boolean isSmAvailable() {
        return SdkConfig.getInstance().isSmEnabled() && SXGameManager.getInstance().isClientAvailable();
    }

    public static void openUrl(Context context, String url) {
        // The start is pushed onto the main thread. A null url is parsed as an empty string.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url == null ? "" : url));
                    if (!(context instanceof Activity)) {
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(it);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(context, "Open url failed");
                }
            }
        });
    }

    public static boolean isDebugMode() {
        GlobalData data = DataManager.getInstance().getGlobalData(getContext());
        // Returns false when no global data is available.
        return data != null && data.isDebug();
    }

    public static boolean showTestModeTip(String msg) {
        // The caller's message is prefixed as "msg: " only when it is non-empty. The method always
        // returns true.
        String showText = "" + (TextUtils.isEmpty(msg) ? "" : msg + ": ");
        showText += "数据测试模式,切记关掉!";
        ToastUtils.show(getContext(), showText);
        return true;
    }

    //--------------------------------内部变量--------------------------------

    private static final Object callbacksLock = new Object();
    /**
     * Declared volatile so the unlocked first check in registerLifecycleCallbacks sees a write
     * made by another thread.
     */
    private static volatile boolean callbacksRegistered;
    /**
     * The reference is replaced, never mutated, and declared volatile so readers on other threads
     * see the new object. Being weak, it does not keep a closed activity alive.
     */
    private static volatile WeakReference<Activity> currentActivityRef = new WeakReference<>(null);

    private static Handler mainHandler;

    public static Handler getMainHandler() {
        // Created lazily on first use and bound to the main Looper, so posted work always runs on
        // the UI thread.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    //--------------------------------内部方法--------------------------------

    private static void registerLifecycleCallbacks(Context context) {
        // Only an Application can register activity callbacks. Any other context is skipped, and
        // currentActivityRef then stays empty.
        if (!(context instanceof Application)) return;
        if (callbacksRegistered) return;
        synchronized (callbacksLock) {
            // The second check inside the lock ensures that two threads passing the first check
            // together still register only once.
            if (callbacksRegistered) return;
            ((Application) context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
            callbacksRegistered = true;
        }
    }

    private static void clearCurrentActivity(Activity activity) {
        // Clears only when the activity passed in is the tracked one, so a late pause or destroy
        // of another activity cannot wipe the activity that is currently resumed.
        if (currentActivityRef.get() == activity) {
            currentActivityRef = new WeakReference<>(null);
        }
    }

    // Other names callers use for the members above (one role, one body).
    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void runDelayed(Runnable runnable, long delayed) {
        postDelayed(runnable, delayed);
    }

    public static void startIntent(Context context, Intent intent) {
        startActivity(context, intent);
    }

    public static void startIntent(Context context, Intent intent, boolean newStack) {
        startActivity(context, intent, newStack);
    }

    public static boolean isMultiLanguageSupported(Context context) {
        return isSupportMultiLanguage(context);
    }

    public static void setLanguage(Context context, int language) {
        saveLanguage(context, language);
    }

    public static void saveLimitAdTracking(Context context) {
        updateLimitAdTracking(context);
    }

    public static String readPacketIdFile(Context context) {
        return getPacketId(context);
    }

    public static boolean isRyEnabled() {
        return isRyAvailable();
    }

    public static boolean isHwEnabled() {
        return isHwAvailable();
    }

    public static boolean isOstEnabled() {
        return isOstAvailable();
    }

    public static boolean isRstEnabled() {
        return isRstAvailable();
    }

    public static boolean isSxClientAvailable() {
        return isSmAvailable();
    }

    public static void clearLoginState() {
        clearLastLoginAccount();
    }

    public static void copyToClipboard(Context context, long userId, String backMsg) {
        copyText(context, String.valueOf(userId), backMsg);
    }

    public static String getDebugInfo(Context context) {
        return getSdkInfo(context);
    }

    public static void setAgreed(Context context) {
        saveAgreement(context);
    }

    public static void setAgreeAllPrivacy(boolean agree) {
        saveAgreeAllPrivacy(agree);
    }

    public static void init(Context context) {
        Log.d(logTag, "init: " + context);
        if (context == null) return;
        // Keeps the application context rather than the context passed in, so no Activity is
        // retained. Repeated init calls do not register the callbacks twice.
        applicationContext = context.getApplicationContext();
        // SdkHelper, which the modules ask for the context, is started here too
        SdkHelper.init(applicationContext);
        PrefsUtils.init(applicationContext);
        registerLifecycleCallbacks(applicationContext);
    }

    /**
     * Activity生命周期变化回调
     */
    private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Each resume replaces the tracked activity, so the most recently resumed one wins.
            currentActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Clearing on pause means getCurrentActivity returns null between a pause and the next
            // resume.
            clearCurrentActivity(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Destroy clears the activity too, in case it is still tracked at that point.
            clearCurrentActivity(activity);
        }
    };

}
