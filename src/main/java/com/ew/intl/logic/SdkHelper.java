/*
 * Static helpers shared across the SDK: a context pair, a lazily created main-thread Handler, and
 * preference accessors for consent, language, ad ID, install source and the encrypted last-login
 * account. runOnMainThread, runDelayed and the start* launchers either act directly on the main
 * thread or post to the shared Handler, so UI work issued from background threads lands on the
 * main looper. getAppContext prefers the context stored by init and falls back to the one from
 * setBaseContext. Feature checks pair a configuration switch with a live client check, and the
 * global debug flag picks the preference key for the saved account.
 */
package com.ew.intl.logic;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ew.intl.appsflyer.AppsFlyerManager;
import com.ew.intl.bean.AccountInfo;
import com.ew.intl.bean.CustomizeRuleData;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.data.DataManager;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.firebase.FirebaseManager;
import com.ew.intl.google.GoogleUtils;
import com.ew.intl.hw.HwGameClientHelper;
import com.ew.intl.naver.NaverLoginManager;
import com.ew.intl.ost.OstManager;
import com.ew.intl.rst.RstManager;
import com.ew.intl.rypay.RyClientManager;
import com.ew.intl.sm.SXGameManager;
import com.ew.intl.util.ActivityUtil;
import com.ew.intl.util.CryptoUtils;
import com.ew.intl.util.DeviceUtil;
import com.ew.intl.util.HashUtils;
import com.ew.intl.util.LanguageUtils;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ManifestUtils;
import com.ew.intl.util.RegexUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.PrefsUtils;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.ToastUtils;
import com.lorneren.open.SuperSDK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SdkHelper {


	private static final String TAG = LogUtils.makeTag("SDKUtils");
	/**
	 * Fallback returned by getAppContext while appContext is still null; setBaseContext ignores
	 * null, so a set value is never cleared.
	 */
	private static Context baseContext;
	/**
	 * Application context stored by init; getAppContext prefers it over baseContext.
	 */
	private static Context appContext;
	/**
	 * Built on first use by getMainHandler and bound to the main looper, so every task posted
	 * through it runs on the main thread.
	 */
	private static Handler mainHandler;


	public static void setBaseContext(Context baseContext) {
		Log.d(TAG, "attachBaseContext: " + baseContext);
		if (baseContext == null) {
			return;
		}
		SdkHelper.baseContext = baseContext;
	}

	public static Context getBaseContext() {
		return baseContext;
	}

	public static Context getAppContext() {
		return appContext == null ? getBaseContext() : appContext;
	}

	/**
	 * The context argument is not read; the locale comes from the object stored under DefaultLocal
	 * by setDefaultLocale.
	 */
	public static Locale getDefaultLocale(Context context) {
		return PrefsUtils.getObject("DefaultLocal", Locale.class);
	}

	/**
	 * When the manifest flag SUPPORT_MULTI_LANGUAGE is off, any stored choice is ignored and the
	 * default language is returned; otherwise the value saved by setLanguage wins, with the
	 * default when nothing was saved.
	 */
	public static int getLanguage(Context context) {
		if (!isMultiLanguageSupported(context)) {
			return LanguageUtils.getDefaultLanguage();
		}

		return PrefsUtils.getInt("Language", LanguageUtils.getDefaultLanguage());
	}

	public static Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	/**
	 * Joins every line of the asset ig_packetid.txt with the line breaks dropped, so lines "12"
	 * and "34" yield "1234"; a missing or unreadable asset yields an empty string.
	 */
	public static String readPacketIdFromAssets(Context context) {
		try (InputStreamReader isr = new InputStreamReader(context.getResources().getAssets().open("ig_packetid.txt"));
			 BufferedReader br = new BufferedReader(isr)) {
			StringBuilder result = new StringBuilder();
			String line = br.readLine();
			while (line != null) {
				result.append(line);
				line = br.readLine();
			}
			return result.toString();
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * Returns only the cached value written by fetchAdid; it never queries a provider itself.
	 */
	public static String getAdid(Context context) {
		return PrefsUtils.getString("ADID");
	}

	/**
	 * Runs on the main thread: the Play Store market intent is tried first, and if launching it
	 * throws (no app handling the market scheme), the web URL for the same package is opened
	 * instead.
	 */
	public static void openAppStore(final Context context) {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.setPackage("com.android.vending");
					startIntent(context, intent);
				} catch (Exception e) {
					Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startIntent(context, intent);
				}
			}
		});

	}



	/**
	 * Stores the application context rather than the given one, so a passed Activity is not
	 * retained; null is ignored.
	 */
	public static void init(Context context) {
		Log.d(TAG, "init: " + context);
		if (context == null) {
			return;
		}
		SdkHelper.appContext = context.getApplicationContext();

	}

	/**
	 * Acceptance means any non-empty Agreement value, which setAgreementAccepted writes.
	 */
	public static boolean isAgreementAccepted(Context context) {
		return !TextUtils.isEmpty(PrefsUtils.getString("Agreement"));
	}

	/**
	 * A configured DMA-popup rule decides directly (state 1 restricts, 2 does not); only without a
	 * rule does SdkConfig decide, where DMA mode 0 means restricted.
	 */
	public static boolean isDmaRestricted(Context context) {
		int state = getDmaPopupState(context);
		if (state == 0) {
			return SdkConfig.from(context).getDmaMode() == 0;
		} else {
			return state == 1;
		}
	}

	// 0: no "DMA-popup" rule configured, 1: rule enables the popup, 2: rule disables it
	public static int getDmaPopupState(Context context) {
		Map<String, CustomizeRuleData> ceData = DataManager.getInstance().getInitData(context).getCustomizeRules();
		// An empty map or one lacking DMA-popup yields 0. A present rule yields 1 only when its
		// value is exactly "1"; a null rule, an empty value or any other value such as "0" yields
		// 2.
		if (!ceData.isEmpty() && ceData.containsKey("DMA-popup")) {
			CustomizeRuleData dmaRule = ceData.get("DMA-popup");
			if (dmaRule != null && StringUtils.isNotEmpty(dmaRule.getValue()) && dmaRule.getValue().equals("1")) {
				return 1;
			}
			return 2;
		}
		return 0;
	}

	/**
	 * Caps the popup at three showings: once dma_show_number reaches 3 this returns false without
	 * consulting rules or config; below that, isDmaRestricted decides.
	 */
	public static boolean shouldShowDmaPopup(Context context) {
		int num = PrefsUtils.getInteger("dma_show_number");
		if (num >= 3) {
			return false;
		} else {
			return isDmaRestricted(context);
		}
	}

	/**
	 * True until setFirstOpen stores a value under FirstOpen.
	 */
	public static boolean isFirstOpen(Context context) {
		return StringUtils.isEmpty(PrefsUtils.getString("FirstOpen"));
	}

	public static boolean isLimitAdTracking(Context context) {
		return PrefsUtils.getBoolean("LimitAdTracking", false);
	}

	/**
	 * Any exception while reading the configuration is swallowed and treated as left-to-right.
	 */
	public static boolean isRtlLayout(Context context) {
		try {
			int layoutDirection = context.getResources().getConfiguration().getLayoutDirection();
			return layoutDirection == View.LAYOUT_DIRECTION_RTL;
		} catch (Exception ignore) {

		}

		return false;
	}

	public static void setAgreementAccepted(Context context) {
		PrefsUtils.put("Agreement", "1");
	}

	public static void setFirstOpen(Context context) {
		PrefsUtils.put("FirstOpen", "1");
	}


	/**
	 * Caches the Google advertising-ID limit flag so isLimitAdTracking can answer from preferences
	 * without a lookup.
	 */
	public static void saveLimitAdTracking(Context context) {
		PrefsUtils.put("LimitAdTracking", GoogleUtils.getAdId(context).isLimitAdTrackingEnabled());
	}

	public static boolean isMultiLanguageSupported(Context context) {
		return ManifestUtils.getBoolean(context, "SUPPORT_MULTI_LANGUAGE", false);
	}

	/**
	 * Huawei's OAID is used when the Huawei client is both enabled and ready, otherwise the Google
	 * advertising ID. Only a non-empty result overwrites the cached ADID, so a failed lookup keeps
	 * the last good value for getAdid while still returning the empty result to this caller.
	 */
	public static String fetchAdid(Context context) {
		String adid;
		if (isHuaweiEnabled()) {
			adid = HwGameClientHelper.getInstance().getOAID(context);
		} else {
			adid = GoogleUtils.getAdId(context).getId();
		}
		if (!TextUtils.isEmpty(adid)) {
			PrefsUtils.put("ADID", adid);
		}
		return adid;
	}

	/**
	 * Scans running services for an exact class-name match and stops at the first hit; an empty
	 * list returns false.
	 */
	private static boolean isServiceRunning(Context context, String serviceName) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
		if (!(serviceList.size() > 0)) {
			return false;
		}

		for (int i = 0; i < serviceList.size(); i++) {
			ActivityManager.RunningServiceInfo runningServiceInfo = serviceList.get(i);
			ComponentName service = runningServiceInfo.service;
			if (service.getClassName().equals(serviceName)) {
				isRunning = true;
				break;
			}
		}

		return isRunning;
	}

	/**
	 * Computes the install source once through ActivityUtil and caches it; an empty result is
	 * stored too, but since empty counts as missing it is recomputed on the next call.
	 */
	public static String getInstallSource() {
		String installSource = PrefsUtils.getString("install_source");
		if (TextUtils.isEmpty(installSource)) {
			installSource = ActivityUtil.getInstallSource(getAppContext());
			PrefsUtils.put("install_source", installSource);
		}
		return installSource;
	}


	public static boolean hasAgreedAllPrivacy() {
		return PrefsUtils.getBoolean("has_agree_all_privacy", false);
	}

	/**
	 * Each feature check here (Ry, Huawei, Sx, Rst, Ost) needs both the SdkConfig switch and the
	 * matching client reporting availability, so a configured but absent client reads as disabled.
	 */
	public static boolean isRyEnabled() {
		return SdkConfig.getInstance().isRyEnabled() && RyClientManager.getInstance().isClientAvailable();
	}

	public static boolean isHuaweiEnabled() {
		return SdkConfig.getInstance().isHuaweiEnabled() && HwGameClientHelper.getInstance().isClientReady();
	}


	/**
	 * Empty input is rejected before RegexUtils.isValid is applied.
	 */
	public static boolean isValidInput(String str) {
		if (StringUtils.isEmpty(str)) {
			return false;
		}
		if (!RegexUtils.isValid(str)) {
			return false;
		}
		return true;
	}

	public static boolean isSxClientAvailable() {
		return SdkConfig.getInstance().isSxEnabled() && SXGameManager.getInstance().isClientAvailable();
	}


	/**
	 * Runs inline when already on the main thread, so the task finishes before this returns;
	 * otherwise it is queued and runs later. A null task is ignored.
	 */
	public static void runOnMainThread(Runnable task) {
		if (task == null) {
			return;
		}
		if (ActivityUtil.isMainThread()) {
			task.run();
		} else {
			getMainHandler().post(task);
		}
	}

	public static boolean isRstEnabled() {
		return SdkConfig.getInstance().isRstEnabled() && RstManager.INSTANCE.isAvailable();
	}

	public static String getHashedDeviceId() {
		return HashUtils.hash(DeviceUtil.getInstance().getDeviceId());
	}

	/**
	 * The key follows the debug flag, keeping debug and release logins apart. Decryption uses the
	 * init config's secret key; any exception leaves parsedContent empty, and AccountInfo.fromJson
	 * decides what an empty string yields.
	 */
	public static AccountInfo getLastLoginUser(Context context) {
		final String key = DataManager.getInstance().getGlobalData(getAppContext()).isDebug() ? "last_login_user_debug" : "last_login_user";
		String content = PrefsUtils.getString(key);
		String parsedContent = "";
		try {
			String key1 = DataManager.getInstance().getInitConfig(context).getSecretKey();
			parsedContent = CryptoUtils.decrypt(content, key1);
		} catch (Exception ignore) {

		}
		return AccountInfo.fromJson(parsedContent);
	}

	/**
	 * Records the class name later compared by isCurrentActivity.
	 */
	public static void saveMainActivityName(Activity activity) {
		if (activity == null) {
			return;
		}
		PrefsUtils.put("MainActivityName", activity.getClass().getName());
	}

	/**
	 * Always posts, even from the main thread, so a zero delay still defers the task to a later
	 * pass of the main loop.
	 */
	public static void runDelayed(Runnable task, long delayMillis) {
		if (task == null) {
			return;
		}
		getMainHandler().postDelayed(task, delayMillis);
	}

	public static boolean isOstEnabled() {
		return SdkConfig.getInstance().isOstEnabled() && OstManager.getInstance().isAvailable();
	}

	public static String getString2(int resId) {
		return getAppContext().getString(resId);
	}

	/**
	 * Matches strings containing at least one '#', such as "a#b" or "#", with anything allowed
	 * before and after.
	 */
	public static boolean matchesHashPattern(String input) {
		return RegexUtils.matches("(.*)?[#]+(.*)?", input);
	}

	/**
	 * A null context falls back to getAppContext. The text is tab-separated label/value lines in
	 * blank-line groups: identity, app and area, SDK versions, Google, Firebase and Facebook
	 * resource ids, build info, then signing hashes. The web client id is shortened by
	 * StringUtils.sub to its first 20 characters, with null turned into empty.
	 */
	public static String buildDebugInfo(Context context) {
		if (context == null) {
			context = getAppContext();
		}
		final GlobalData gInfo = DataManager.getInstance().getGlobalData(context);
		StringBuilder sb = new StringBuilder();
		sb.append("AppId:").append("\t").append(gInfo.getAppId()).append("\n")
				.append("OpenId:").append("\t").append(gInfo.getUserInfo().getOpenId())
				.append("\n")
				.append("\n")
				.append("AppName:").append("\t").append(ActivityUtil.getAppName(context)).append("\n")
				.append("PackageName:").append("\t").append(context.getPackageName())
				.append("\n")
				.append("BizCenter:").append("\t").append(gInfo.getBizCenter())
				.append("\n")
				.append("GameAreaId:").append("\t").append(gInfo.getGameAreaId())
				.append("\n")
				.append("CpAreaId:").append("\t").append(gInfo.getCpAreaId())
				.append("\n")
				.append("\n")
				.append("SDK:").append("\t").append("5.6.4")
				.append("\n")
				.append("SuperSDK:").append("\t").append(SuperSDK.getSdkVersionName())
				.append("\n")
				.append("AppsFlyer SDK:").append("\t").append(AppsFlyerManager.getInstance().getVersion())
				.append("\n")
				.append("Facebook SDK:").append("\t").append(FacebookManager.getInstance().getVersion())
				.append("\n")
				.append("Firebase SDK:").append("\t").append(FirebaseManager.getInstance(getAppContext()).getVersion())
				.append("\n")
				.append("Naver SDK:").append("\t").append(NaverLoginManager.getInstance().getVersion())
				.append("\n")
				.append("\n")
				.append("Google ProjectId: ").append(ResourceUtils.getStringByName(context, "project_id"))
				.append("\n")
				.append("Google ClientId: ").append(com.ew.intl.util.StringUtils.nullToEmpty(com.ew.intl.util.StringUtils.sub(ResourceUtils.getStringByName(context, "default_web_client_id"), 0, 20)))
				.append("\n")
				.append("Firebase ProjectNumber: ").append(ResourceUtils.getStringByName(context, "gcm_defaultSenderId"))
				.append("\n")
				.append("Facebook AppId: ").append(ResourceUtils.getStringByName(context, "facebook_app_id"))
				.append("\n")
				.append("\n")
				.append("AppVersionCode:").append("\t").append(ActivityUtil.getVersionCode(context))
				.append("\n")
				.append("AppVersionName:").append("\t").append(ActivityUtil.getVersionName(context))
				.append("\n")
				.append("TargetSdkVersion:").append("\t").append(context.getApplicationInfo().targetSdkVersion)
				.append("\n")
				.append("SystemVersion:").append("\t").append(Build.VERSION.SDK_INT)
				.append("\n")
				.append("InstallSource:").append("\t").append(getInstallSource())
				.append("\n")
				.append("\n")
				.append("MD5:").append("\t").append(ActivityUtil.getSignatureMd5(context))
				.append("\n")
				.append("SHA1:").append("\t").append(ActivityUtil.getSignatureSha1(context))
				.append("\n")
				.append("SHA1_Base64:").append("\t").append(ActivityUtil.getSignatureSha1Base64(context));
		return sb.toString();
	}

	/**
	 * A null or empty label is stored as an empty string; the toast appears only when its text is
	 * non-empty.
	 */
	public static void recordLabel(Context context, String label, String toast) {
		StringUtils.saveString(context.getApplicationContext(), "ewlabel", StringUtils.isEmpty(label) ? "" : label);
		if (!StringUtils.isEmpty(toast)) {
			ToastUtils.show(context.getApplicationContext(), toast);
		}
	}

	/**
	 * One-argument form resets the stored review count to 0.
	 */
	public static void setReviewTimes(Context context) {
		setReviewTimes(context, 0);
	}

	public static int getReviewTimes(Context context) {
		return PrefsUtils.getInt("review_times", 0);
	}

	public static void setReviewTimes(Context context, int reviewTimes) {
		PrefsUtils.put("review_times", reviewTimes);
	}

	/**
	 * True only when this activity's class name equals the one saved by saveMainActivityName; a
	 * null activity is never current.
	 */
	public static boolean isCurrentActivity(Activity activity) {
		if (activity == null) {
			return false;
		}
		return TextUtils.equals(getMainActivityName(activity), activity.getClass().getName());
	}


	public static String getMainActivityName(Context context) {
		return PrefsUtils.getString("MainActivityName");
	}


	public static void startActivity(Context context, Class<?> toActivity, boolean newTaskFlag) {
		startActivityDelayed(context, toActivity, newTaskFlag, 0);
	}

	/**
	 * Launching from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so it is added then or
	 * when requested. A positive delay or a background caller posts to the main handler (a delay
	 * of 0 posts at once); otherwise the launch is synchronous.
	 */
	public static void startActivityDelayed(final Context context, Class<?> toActivity, boolean newTaskFlag, long delay) {
		final Intent intent = new Intent(context, toActivity);
		if (newTaskFlag || !(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if (delay > 0 || !ActivityUtil.isMainThread()) {
			getMainHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					context.startActivity(intent);
				}
			}, delay);
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * Missing global data counts as not in test mode.
	 */
	public static boolean isTestMode() {
		GlobalData globalData = DataManager.getInstance().getGlobalData(getAppContext());
		return globalData != null && globalData.isDebug();
	}

	public static void startActivity(Context context, Class<?> toActivity) {
		startActivity(context, toActivity, false);
	}


	public static void startIntent(Context context, Intent intent) {
		startIntent(context, intent, false);
	}

	public static void startIntent(final Context context, final Intent intent, boolean newTaskFlag) {
		startIntentDelayed(context, intent, newTaskFlag, 0);
	}

	/**
	 * Adds the flag to the caller's own Intent. With delay > 0 it always posts; with no delay it
	 * launches inline on the main thread or posts from any other thread.
	 */
	public static void startIntentDelayed(final Context context, final Intent intent, boolean newTaskFlag, long delay) {
		if (newTaskFlag || !(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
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

	/**
	 * Marshals the launch to the main thread; from a background thread the result request is
	 * queued, not immediate.
	 */
	public static void startActivityForResult(final Activity activity, final Intent intent, final int requestCode) {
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

	public static void startFragmentForResult(final Fragment fragment, final Intent intent, final int requestCode) {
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


	/**
	 * Resolves before launching: the market URI first, then the web URL; if neither resolves
	 * nothing happens and no error is raised. NEW_TASK is set whatever the context.
	 */
	public static void openStore(Context context, String pkgName) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse("market://details?id=" + pkgName));
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(intent);
		} else {
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName));
			if (intent.resolveActivity(context.getPackageManager()) != null) {
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Alive means non-null, not finishing and not yet destroyed.
	 */
	public static boolean isActivityAlive(Activity activity) {
		if (activity == null) {
			return false;
		}
		if (activity.isFinishing()) {
			return false;
		}
		return !activity.isDestroyed();
	}

	public static void setDefaultLocale(Context context, Locale locale) {
		PrefsUtils.putObject("DefaultLocal", locale);
	}

	public static void setLanguage(Context context, int language) {
		PrefsUtils.put("Language", language);
	}


	public static void saveAccount(Context context, AccountInfo accountInfo) {
		saveAccount(context, accountInfo, null);
	}

	/**
	 * Serializes the account to JSON, normalizes and encrypts it with the init config's secret
	 * key, then stores it under the same debug- or release-specific key read by getLastLoginUser
	 * and cleared by clearAccount. If encryption throws, an empty string is stored, replacing any
	 * previous account.
	 */
	public static void saveAccount(Context context, AccountInfo accountInfo, AccountStore loader) {
		if (accountInfo == null) {
			return;
		}


		final String key = DataManager.getInstance().getGlobalData(getAppContext()).isDebug() ? "last_login_user_debug" : "last_login_user";
		String content = "";
		try {
			String aesKey = DataManager.getInstance().getInitConfig(context).getSecretKey();
			content = CryptoUtils.encrypt(StringUtils.normalize(accountInfo.toJson().toString()), aesKey);
		} catch (Exception ignore) {
		}
		PrefsUtils.put(key, content);
	}

	/**
	 * Clears by writing an empty string under the active key rather than removing it;
	 * getLastLoginUser then decrypts empty content.
	 */
	public static void clearAccount() {
		final String key = DataManager.getInstance().getGlobalData(getAppContext()).isDebug() ? "last_login_user_debug" : "last_login_user";
		PrefsUtils.put(key, "");
	}



	/**
	 * A non-empty message is prefixed with ": " ahead of a fixed test-mode warning, e.g. "timeout"
	 * shows "timeout: " plus the warning; always returns true.
	 */
	public static boolean showDataTestToast(String errMsg) {
		String msg = "";
		if (!TextUtils.isEmpty(errMsg)) {
			msg = errMsg + ": ";
		}
		String msg2 = msg + ("数据测试模式,切记关掉!");
		ToastUtils.show(getAppContext(), msg2);
		return true;
	}

	public static void setAgreeAllPrivacy(boolean agree) {
		LogUtils.e(TAG, "saveAgreeAllPrivacy: " + agree);
		PrefsUtils.put("has_agree_all_privacy", agree);
	}

	/**
	 * A null url is parsed as empty. Launch failures are caught on the main thread, printed and
	 * reported with a toast instead of propagating.
	 */
	public static void openUrl(final Context context, final String url) {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url == null ? "" : url));
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.show(context, "Open url failed");
				}
			}
		});
	}

	// Other names callers use for the members above (one role, one body).
	public static Context getContext() {
		return getAppContext();
	}

	public static void runOnUiThread(Runnable task) {
		runOnMainThread(task);
	}

	public static void runOnUiThreadDelayed(Runnable task, long delayMillis) {
		runDelayed(task, delayMillis);
	}

	public static boolean hasAgreeAllPrivacy() {
		return hasAgreedAllPrivacy();
	}

	public static AccountInfo getLastAccount(Context context) {
		return getLastLoginUser(context);
	}

	public static boolean isActivityValid(Activity activity) {
		return isActivityAlive(activity);
	}

	public static String getAdId(Context context) {
		return getAdid(context);
	}
}
