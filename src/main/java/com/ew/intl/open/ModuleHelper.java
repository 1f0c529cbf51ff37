/*
 * Gives SDK modules one static entry point into the core: context and thread helpers, login and
 * pay callbacks, config and preference reads, crypto, dialogs, push notifications and behaviour
 * logging. Most methods forward straight to SdkHelper, SdkManager, DataManager, SdkConfig,
 * PayManager, PrefsUtils, ResourceUtils or BigDataBehaviourManager and add little logic of their
 * own. Many calls take their context from SdkHelper.getContext() at call time, so they rely on
 * SdkHelper already holding one. Some keys tie methods into pairs: saveFirebaseToken and
 * getFirebaseTokenFromSP share "FirebasePushToken", saveOrderList and getOrderList share
 * "order_list", and dec1 and enc1 use the same app-config secret key.
 */
package com.ew.intl.open;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.ew.intl.ad.open.IyaInterstitialAdConfig;
import com.ew.intl.ad.open.IyaRewardedAdConfig;
import com.ew.intl.api.EwApiClient;
import com.ew.intl.appsflyer.AppsFlyerManager;
import com.ew.intl.bean.UserData;
import com.ew.intl.bean.HuaweiValidateResult;
import com.ew.intl.behaviour.PayOrder;
import com.ew.intl.behaviour.BigDataBehaviourManager;
import com.ew.intl.data.DataManager;
import com.ew.intl.data.Constants;
import com.ew.intl.hw.game.HwpActivity;
import com.ew.intl.logic.SdkManager;
import com.ew.intl.logic.deeplink.DeepLinkManager;
import com.ew.intl.logic.SdkConfig;
import com.ew.intl.logic.AnalyticsManager;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.logic.PayManager;
import com.ew.intl.ost.OstManager;
import com.ew.intl.rst.RstManager;
import com.ew.intl.rypay.RypActivity;
import com.ew.intl.ui.view.ButtonSetting;
import com.ew.intl.ui.view.LoadingUtils;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.ui.view.SDKMultiBtnDialog;
import com.ew.intl.util.ActivityUtil;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.ResourceUtils;
import com.ew.intl.util.PrefsUtils;
import com.ew.intl.util.UrlUtils;
import com.ew.intl.util.NotificationUtils;
import com.ew.intl.util.task.TaskExecutor;
import com.ew.intl.util.FileUtil;
import com.ew.intl.util.ToastUtils;
import com.ew.intl.util.ImageLoader;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LanguageUtils;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.CryptoUtils;
import com.ew.intl.util.Md5Utils;
import com.ew.intl.util.ManifestUtils;
import com.ew.intl.util.DecimalUtils;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ModuleHelper {
    /**
     * Tag shared by the log calls in reportPayError and showNotification.
     */
    private static final String logTag = LogUtils.makeTag("ModuleHelper");

    /**
     * 在 UI 线程执行 runnable
     *
     * @param runnable runnable
     */
    public static void runOnUiThread(Runnable runnable) {
        // Thread handling is left to SdkHelper.runOnUiThread; nothing is queued or checked here.
        SdkHelper.runOnUiThread(runnable);
    }

    /**
     * 启动 Activity
     *
     * @param context context
     * @param intent  intent
     */
    public static void startActivity(Context context, Intent intent) {
        SdkHelper.startIntent(context, intent);
    }

    /**
     * 启动 Activity 并等待结果
     *
     * @param context     Activity
     * @param intent      intent
     * @param requestCode requestCode
     */
    public static void startActivityForResult(Activity context, Intent intent, int requestCode) {
        SdkHelper.startActivityForResult(context, intent, requestCode);
    }

    /**
     * 延迟在 UI 线程执行 runnable
     *
     * @param runnable     runnable
     * @param delayMillies delayMillies
     */
    public static void runOnUiThread(Runnable runnable, long delayMillies) {
        // The delay is in milliseconds, and the scheduling is done by
        // SdkHelper.runOnUiThreadDelayed.
        SdkHelper.runOnUiThreadDelayed(runnable, delayMillies);
    }

    /**
     * 在后台线程执行 runnable
     *
     * @param runnable runnable
     */
    public static void runInBackgroundThread(Runnable runnable) {
        // Runs on the shared TaskExecutor executor rather than a new thread.
        TaskExecutor.getInstance().execute(runnable);
    }

    /**
     * 获取上下文信息
     *
     * @return 上下文
     */
    public static Context getContext() {
        // Many other methods here read this context, so they only work once SdkHelper holds one.
        return SdkHelper.getContext();
    }

    /**
     * 获取基本上下文信息
     *
     * @return 上下文
     */
    public static Context getBaseContext() {
        return SdkHelper.getBaseContext();
    }

    /**
     * 执行登录成功回调
     */
    public static void callbackLoginSuccess() {
        // Reads the stored user data at call time and hands it to SdkManager, so the login data
        // must already be saved in DataManager when this is called.
        SdkManager.getInstance().callbackLoginSuccess(DataManager.getInstance().getUserData(getContext()));
    }

    /**
     * 执行支付成功逻辑
     *
     * @param result result
     */
    public static void callbackPaySuccess(ZFResult result) {
        // The whole result object goes to PayManager.handleResult with the SDK context; the
        // success handling itself lives there.
        PayManager.handleResult(getContext(), result);
    }

    /**
     * 执行支付失败逻辑
     *
     * @param sdkOrder sdkOrder
     */
    public static void callbackPayFailed(String sdkOrder) {
        // Only the SDK order id is passed on, which tells PayManager which order failed.
        PayManager.closeWithReason(getContext(), sdkOrder);
    }

    /**
     * 执行支付取消逻辑
     */
    public static void callbackPayCancel() {
        // Unlike callbackPayFailed, no order id is given; PayManager.close receives only the
        // context.
        PayManager.close(getContext());
    }

    /**
     * @param intlResult result
     * @see #callbackLoginSuccess()
     */
    public static void callbackInitSuccess(InitResult intlResult) {
        // Passes the init result unchanged to the SdkManager singleton.
        SdkManager.getInstance().callbackInitSuccess(intlResult);
    }

    /**
     * 添加 deeplink 携带参数
     *
     * @param key   key
     * @param value value
     */
    public static void addDeepLinkParams(String key, String value) {
        // The pair is kept in the DeepLinkManager singleton, not in this class.
        DeepLinkManager.getInstance().addDeepLinkParams(key, value);
    }

    /**
     * 获取 SDK 初始化后的链接，比如用户政策等链接
     *
     * @see #getPrivacyUrl()
     */
    public static String getUserAgreementUrl() {
        return SdkManager.getInstance().getUserAgreementUrl();
    }

    /**
     * 获取 SDK 初始化后的链接，比如用户政策等链接
     *
     * @see #getUserAgreementUrl()
     */
    public static String getPrivacyUrl() {
        return SdkManager.getInstance().getPrivacyUrl();
    }

    /**
     * 是否已登录
     */
    public static boolean hasLogin() {
        // Login state is checked against DataManager on each call; nothing is cached here.
        return DataManager.getInstance().isLoggedIn(getContext());
    }

    /**
     * 是否需要显示 GDPR
     */
    public static boolean needShowGDPR() {
        return SdkConfig.getInstance().needShowGdpr();
    }

    public static int getGDPRType() {
        // The type comes straight from SdkConfig, the same singleton that needShowGDPR reads.
        return SdkConfig.getInstance().getGdprType();

    }

    /**
     * 获取开放 id
     */
    public static String getOpenId() {
        // Looks up the user data again on each call and takes its open id.
        return DataManager.getInstance().getUserData(getContext()).getOpenId();
    }

    /**
     * 获取用户 id
     */
    public static long getUserId() {
        // Same lookup as getOpenId, but returns the numeric user id.
        return DataManager.getInstance().getUserData(getContext()).getUserId();
    }

    /**
     * 用户记录文件所在的目录，未登录时返回 null
     */
    public static String getRecordParentFilePath() {
        // Starts as null, so both the no-user case and any exception below end in a null return.
        String path = null;
        try {
            UserData userData = DataManager.getInstance().getUserData(SdkHelper.getContext());
            if (userData == null) {
                return null;
            }
            // The path is the Google Pay directory with the user id and a file separator appended.
            // For example, a user id of 1001 gives that directory followed by "1001/" on Android.
            path = Constants.PathUtil.getGooglePayDir(SdkHelper.getContext()) + userData.getUserId() + File.separator;
        } catch (Exception ignore) {
        }
        return path;
    }

    /**
     * @return 是否显示 支付大厅sdk 回退键
     */
    public static boolean isEnablePayBackPress() {
        return SdkConfig.getInstance().isEnablePayBackPress();
    }

    public static int getOstZFType() {
        // Each of these three pay-type getters returns a fixed constant and reads no
        // configuration.
        return 12;
    }

    public static int getRyZFType() {
        return 37;
    }

    public static int getRstZFType() {
        return 286;
    }

    public static String getLocalK() {
        // Same secret key that dec1 and enc1 pass to CryptoUtils, read from the app config on each
        // call.
        return DataManager.getInstance().getAppConfig(SdkHelper.getContext()).getSecretKey();
    }

    /**
     * 显示全局的 Toast
     *
     * @param msg msg
     */
    public static void showToast(final String msg) {
        // Uses the SDK context, so callers need no Activity.
        ToastUtils.show(getContext(), msg);
    }

    /**
     * 显示 Loading
     *
     * @param activity activity
     */
    public static void showLoading(Activity activity) {
        LoadingUtils.getInstance().show(activity);
    }

    /**
     * 显示 Loading
     *
     * @param activity activity
     */
    public static void showLoading(Activity activity, int layoutId) {
        // Same as showLoading(Activity), but the caller picks the layout resource that
        // LoadingUtils uses.
        LoadingUtils.getInstance().show(activity, layoutId);
    }

    /**
     * 关闭 Loading
     */
    public static void hideLoading() {
        // Takes no Activity; hiding goes through the same LoadingUtils singleton that showLoading
        // used.
        LoadingUtils.getInstance().hide();
    }

    public static boolean isUnityUi() {
        return SdkConfig.getInstance().isUnityUi();
    }

    public static String getGooglePublisherId() {
        return SdkConfig.getInstance().getGooglePublisherId();
    }

    /**
     * @param key
     * @return 存储的布尔值
     */
    public static boolean getSpBoolean(String key, boolean df) {
        // df is handed to PrefsUtils as the default value for the key.
        return PrefsUtils.getBoolean(key, df);
    }

    public static String getOSTKey() {
        // Read from the app manifest meta-data under "EW_OSTK", not from SdkConfig.
        return ManifestUtils.getMetaString(SdkHelper.getContext(), "EW_OSTK");
    }

    /**
     * @param contentBase64
     * @return 解密后的字符串
     */
    public static String dec1(String contentBase64) throws Exception {
        // Decrypts with the app-config secret key, the same key enc1 encrypts with. Any failure
        // from CryptoUtils reaches the caller as the declared Exception.
        return CryptoUtils.decrypt(contentBase64, DataManager.getInstance().getAppConfig(SdkHelper.getContext()).getSecretKey());
    }

    /**
     * 加密字符串
     */
    public static String enc1(String contentBase64) throws Exception {
        // Counterpart of dec1, using the same app-config secret key; failures from CryptoUtils
        // reach the caller.
        return CryptoUtils.encrypt(contentBase64, DataManager.getInstance().getAppConfig(SdkHelper.getContext()).getSecretKey());
    }

    public static BigDecimal multiply(String a, String b, int scale) {
        return DecimalUtils.multiply(a, b, scale);
    }

    public static long stringToLong(String a) {
        return DecimalUtils.parseLong(a);
    }

    public static String urlEncodeSafe(String a) {
        return UrlUtils.encodeSafe(a);
    }

    public static String md5_16(String a) {
        return Md5Utils.md5To16(a);
    }

    public static String formatString(CharSequence pattern, Object... args) {
        return com.ew.intl.util.StringUtils.format(pattern, args);
    }

    public static StringBuilder readFile(File file) {
        // The charset is fixed to "utf-8"; callers cannot choose another encoding.
        return FileUtil.readFile(file, "utf-8");
    }

    public static boolean writeFile(String file, String content) {
        return FileUtil.writeFile(file, content);
    }

    public static void validateHwP(String productId, String serverOrderNo, String purchaseToken, String currency, Callback<Boolean> callback) {
        // Builds the request payload from the product id, server order and currency. The purchase
        // token travels to validateHuawei as a separate argument.
        HwpLoad load = new HwpLoad();
        load.setHwProductId(productId);
        load.setSdkOrder(serverOrderNo);
        load.setCurrency(currency);
        EwApiClient.validateHuawei(getContext(), purchaseToken, load, "", new Callback<HuaweiValidateResult>() {
            @Override
            public void onError(ExError error) {
                // A null callback is allowed; both outcomes are then dropped when the request
                // completes.
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(HuaweiValidateResult result) {
                if (callback != null) {
                    // Only the boolean from isValid() reaches the caller, not the full
                    // HuaweiValidateResult.
                    callback.onSuccess(result.isValid());
                }
            }
        });
    }

    public static void doHwZf(Activity activity, ZFConfig config) {
        // Starts HwpActivity from the caller's activity with the config; zfWithRy does the same
        // with RypActivity.
        HwpActivity.start(activity, config);
    }

    public static void zfWithRy(Activity activity, ZFConfig config) {
        RypActivity.start(activity, config);
    }

    public static void doZF(Context context, ZFConfig config, String accountId, String boundId, int payType, Callback<OrderData> callback) {
        // Order creation is delegated to PayManager, and the resulting OrderData comes back
        // through callback.
        PayManager.createOrder(context, config, accountId, boundId, payType, callback);
    }

    public static void validateOST(String productId, String orderId, String userId, boolean isSub, String purchaseToken, Callback<OstValidateData> callback) {
        // Forwards all six values, in the same order, to the OstManager singleton's validate.
        OstManager.getInstance().validate(productId, orderId, userId, isSub, purchaseToken, callback);
    }

    public static void validateSxZF(String accountId, String boundId, String subKeyInfo, Callback<SXValidateData> callback) {
        // Unlike validateOST, this goes straight to the API client with the SDK context.
        EwApiClient.validateSxOrder(SdkHelper.getContext(), accountId, boundId, subKeyInfo, callback);
    }

    public static void validateRST(String productId, String orderId, String userId, boolean isSub, boolean isOrderCheck, Callback<ValidateData> callback) {
        // RstManager is reached through its INSTANCE field, with getContext() added as the first
        // argument.
        RstManager.INSTANCE.validatePurchase(getContext(), productId, orderId, userId, isSub, isOrderCheck, callback);
    }

    public static List<File> listFiles(String path, List<File> retList) {
        return FileUtil.listFiles(path, retList);
    }

    public static void getShareContent(int source, Callback<ShareData> callback) {
        // Share data is fetched through EwApiClient for the given source, with the result
        // delivered to callback.
        EwApiClient.getShareData(getContext(), source, callback);
    }

    public static String eventLevelToRoleLevel(String eventLevel) {
        // Maps the event level string through AnalyticsManager.getPlatformId.
        return AnalyticsManager.getPlatformId(eventLevel);
    }

    public static boolean isFastDoubleClick() {
        return ClickUtils.isFastDoubleClick();
    }

    public static void saveFirebaseToken(String token) {
        // Uses the same key that getFirebaseTokenFromSP reads, so a later save overwrites the
        // earlier token.
        PrefsUtils.putString("FirebasePushToken", token);
    }

    public static String getFirebaseTokenFromSP() {
        // Returns "" when no token was ever saved.
        return PrefsUtils.getString("FirebasePushToken", "");
    }

    public static void saveOrderList(ArrayList<String> list) {
        // Stored as one comma-joined string, so an entry that contains a comma splits apart when
        // read back. For example, ["a","b"] is stored as "a,b".
        PrefsUtils.putString("order_list", TextUtils.join(",", list));
    }

    public static ArrayList<String> getOrderList() {
        // Splits the stored string on commas into a new mutable list. When nothing is stored, the
        // default "" yields a list holding one empty string, not an empty list, and String.split
        // drops trailing empty pieces, so "a,," reads back as ["a"].
        return new ArrayList<>(Arrays.asList(PrefsUtils.getString("order_list", "").split(",")));
    }

    public static int getValidateRecordsLayoutId() {
        // Looks up the layout by name at runtime, so that layout name must exist in the app's
        // resources.
        return ResourceUtils.getLayoutId(getContext(), "ew_activity_google_zf_record_validate");
    }

    public static String getValidateRecordsLoadingBackgroundResId() {
        // Returns the resource name as a string, not a resolved id.
        return "ew_loading_bg";
    }

    public static String getLoginCancelMsg() {
        // These texts are looked up by resource name with the SDK context, so they follow the
        // app's current resources.
        return ResourceUtils.getString(getContext(), "ew_error_login_cancel");
    }

    public static String getLoginFailedMsg() {
        return ResourceUtils.getString(getContext(), "ew_error_login_fail");
    }

    public static String getZFCancelTitle() {
        return ResourceUtils.getString(getContext(), "ew_zf_canceled_title");
    }

    public static String getZFCancelMsg(int resultState, String msg) {
        // The format argument is the state and the message joined by ": ". For example, state 3
        // and "timeout" put "3: timeout" into the ew_pay_canceled text.
        return ResourceUtils.getFormatString(getContext(), "ew_pay_canceled", new Object[]{resultState + ": " + msg});
    }

    public static String getZFFailedMsg(int resultState, String msg) {
        // Same shape as getZFCancelMsg, but uses the ew_pay_failed resource.
        return ResourceUtils.getFormatString(getContext(), "ew_pay_failed", new Object[]{resultState + ": " + msg});
    }

    /**
     * 是否已同意全部隐私政策
     */
    public static boolean hasAgreeAllPrivacy() {
        return SdkHelper.hasAgreeAllPrivacy();
    }

    /**
     * 上报支付错误
     *
     * @param errorInfo
     */
    public static void reportPayError(PayErrorInfo errorInfo) {
        // Logged at error level first, then sent with a null callback, so the caller never learns
        // whether the report arrived.
        LogUtils.error(logTag, "reportPayError: " + errorInfo);
        EwApiClient.reportPayError(getContext(), errorInfo, null);
    }

    public static String getAdMobAppId() {
        return SdkConfig.getInstance().getAdMobAppId();
    }

    public static String getUnityGameId() {
        return SdkConfig.getInstance().getUnityGameId();
    }

    public static String getLineChannelId() {
        return SdkConfig.getInstance().getLineChannelId();
    }

    public static String getNaverClientId() {
        return SdkConfig.getInstance().getNaverClientId();
    }

    public static String getNaverClientSecret() {
        return SdkConfig.getInstance().getNaverClientSecret();
    }

    public static void showMultiBtnDialog(Activity context, String title, String msg, MultiButtonSetting btn1, MultiButtonSetting btn2, MultiButtonSetting btn3, MultiButtonSetting btn4, DialogInterface.OnClickListener cancelListener) {
        // The four button settings and cancelListener go to SDKMultiBtnDialog in the order given.
        SDKMultiBtnDialog.showDialog(context, title, msg, btn1, btn2, btn3, btn4, cancelListener);
    }

    public static boolean isShowPayTipsDialog() {
        return SdkConfig.getInstance().isShowPayTipsDialog();
    }

    public static boolean isShowValidateLoading() {
        return SdkConfig.getInstance().isShowValidateLoading();
    }

    public static String getTikTokAppId() {
        return SdkConfig.getInstance().getTikTokAppId();
    }

    public static String getAfInvitationTemplateId() {
        return SdkConfig.getInstance().getAfInvitationTemplateId();
    }

    public static String getAfKey() {
        return SdkConfig.getInstance().getAfKey();
    }

    public static String getAlvKey() {
        return SdkConfig.getInstance().getAlvKey();
    }

    public static String getRewardId(IyaRewardedAdConfig config) {
        return SdkConfig.getInstance().getRewardId();
    }

    public static String getInterstitialId(IyaInterstitialAdConfig config) {
        return SdkConfig.getInstance().getInterstitialId();
    }

    /**
     * 存储 gad_rdp 值
     *
     * @param delta rdp
     */
    public static void saveGAdRdp(int delta) {
        // Stored under "gad_rdp"; nothing in this class reads it back.
        PrefsUtils.putInt("gad_rdp", delta);
    }

    public static String getAplvnRewardDefaultAdUnit() {
        return SdkConfig.getInstance().getAplvnRewardDefaultAdUnit();
    }

    public static String getAplvnInterstitialDefaultAdUnit() {
        return SdkConfig.getInstance().getAplvnInterstitialDefaultAdUnit();
    }

    public static DmaConsentData getDMAConsentData() {
        // Each flag defaults to false when unset, so with nothing stored all three values are
        // false.
        boolean cd_dma_area = PrefsUtils.getBoolean("dma_area", false);
        boolean cd_dma_analysis = PrefsUtils.getBoolean("dma_ad_analysis", false);
        boolean cd_dma_ad_services = PrefsUtils.getBoolean("dma_ad_services", false);

        // The arguments go in the order area, analysis, ad services, and DmaConsentData's
        // constructor must match that order.
        return new DmaConsentData(cd_dma_area, cd_dma_analysis, cd_dma_ad_services);
    }

    public static void logAdRevenue(String appsflyerKey, double factor, AdType adType, AdMediationType mediationType, Map<String, String> extras) {
        // Forwards the key, factor, ad and mediation types and extras to AppsFlyerManager as
        // given.
        AppsFlyerManager.getInstance().logAdRevenue(appsflyerKey, factor, adType, mediationType, extras);
    }

    public static String getAdmTestDevice() {
        return SdkConfig.getInstance().getAdmTestDevice();
    }

    public static String getApkSignSHA1ToBase64() {
        // The base64 SHA-1 of the app signature, computed by ActivityUtil from the SDK context.
        return ActivityUtil.getSignatureSha1Base64(getContext());
    }

    public static String getAppName() {
        return ActivityUtil.getAppName(getContext());
    }

    public static void updateFirebaseToken(Context context, String token) {
        // Hands the push token to AppsFlyerManager.updateUninstallToken with the caller's context.
        AppsFlyerManager.getInstance().updateUninstallToken(context, token);
    }

    /**
     * 记录推送数据，有正文时显示通知，带图片时先加载图片
     */
    public static void showNotification(Context context, Map<String, String> data, String messageId) {
        // A null map is replaced so the puts below do not fail. A non-null map is changed in
        // place, so the caller sees the three added keys.
        if (data == null) {
            data = new HashMap<>();
        }
        data.put("messageId", messageId);
        // The timestamp is the current time in milliseconds, as a decimal string.
        data.put("timeStamp", "" + System.currentTimeMillis());
        // Before API 33 there is no runtime notification permission, so the value is "true". From
        // 33 on it is "true" only when POST_NOTIFICATIONS is granted, which checkSelfPermission
        // signals with 0.
        data.put("hasPermission",
                String.valueOf(Build.VERSION.SDK_INT < 33
                        || ActivityCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0));
        String dataJson = JsonUtil.toJson(data);
        LogUtils.debug(logTag, "dataJson: " + dataJson);
        // Every push is reported as JSON, including the three added fields, even when nothing is
        // shown below.
        BigDataBehaviourManager.getInstance().reportStepStart(dataJson, "10000");
        String body = data.get("body");
        // Without a body no notification is shown. The title may be null and is passed on as it
        // is.
        if (!TextUtils.isEmpty(body)) {
            String title = data.get("title");
            String image = data.get("image");
            if (!TextUtils.isEmpty(image)) {
                // With an image, the notification is shown from the loader's callback once the
                // bitmap loads. The return stops a second notification without the image.
                new ImageLoader().loadBitmap(image, true,
                        bitmap -> NotificationUtils.show(context, title, body, bitmap));
                return;
            }
            // With no image, the notification is shown at once with a null bitmap.
            NotificationUtils.show(context, title, body, null);
        }
    }

    public static String getDefaultLocalLanguageCode() {
        // Language "en" with country "US" gives "en_US", and language "ja" with no country gives
        // "ja". Returns null when LanguageUtils supplies no locale.
        Locale locale = LanguageUtils.getLocale(getContext());
        if (locale != null) {
            String language = locale.getLanguage();
            String country = locale.getCountry();
            return language + (TextUtils.isEmpty(country) ? "" : ("_" + country.toUpperCase()));
        }
        return null;
    }

    public static String getString(String key) {
        // Looks up a string resource by name; getString(int) looks up by id, and getString(String,
        // Object...) returns formatted text.
        return ResourceUtils.getString(SdkHelper.getContext(), key);
    }

    public static String getAdId() {
        // The advertising id is read through SdkHelper with the SDK context.
        return SdkHelper.getAdId(SdkHelper.getContext());
    }

    public static void bigDataBehaviourEventFromCheckOldVersionRecords(String data0, String data1, String data2, String data3, String data4, String data5) {
        // Joins the six values in a fixed order into one labelled line, such as "price : 1.99 ;
        // currency : USD ; cpProductId : ...", and reports it with the code "10003".
        String data = "price : " + data0 + " ; " + "currency : " + data1 + " ; " + "cpProductId : " + data2 + " ; " + "sku : " + data3 + " ; " + "sdkOrder : " + data4 + " ; " + "thirdOrder : " + data5;
        BigDataBehaviourManager.getInstance().reportFlowStep(data, "10003");
    }

    public static void bigDataBehaviourCheckOldVersionRecords(Activity activity, List<GooglePayInfo> records) {
        String data = "";
        if (records != null) {
            // Each record becomes its JSON followed by " \n ", and a null or empty list reports an
            // empty string.
            for (GooglePayInfo payInfo : records) {
                data += payInfo.toJson() + " \n ";
            }
        }
        BigDataBehaviourManager.getInstance().reportFlowStep(data, "10001");
    }

    public static void bigDataBehaviourLogEventDeleteFile(String path) {
        BigDataBehaviourManager.getInstance().reportFlowStep(path, "10002");
    }

    public static void bigDataBehaviourQueryAndConsumeRecords(Activity activity) {
        // The label is always sent; the activity's toString is appended only when activity is
        // non-null.
        String data = "QueryAndConsumeRecords ： ";
        if (activity != null) {
            data += activity.toString();
        }
        BigDataBehaviourManager.getInstance().reportFlowStep(data, "10000");
    }

    public static void bigDataBehaviourQueryPurchaseBeforePay(List<GooglePayInfo> records) {
        // Builds the same JSON list as bigDataBehaviourCheckOldVersionRecords, but reports it with
        // "10004".
        String data = "";
        if (records != null) {
            for (GooglePayInfo payInfo : records) {
                data += payInfo.toJson() + " \n ";
            }
        }
        BigDataBehaviourManager.getInstance().reportFlowStep(data, "10004");
    }

    public static void bigDataBehaviourOnShowZFViewStart() {
        // The start, error and end of the pay view go to separate BigDataBehaviourManager calls;
        // this one marks the start.
        BigDataBehaviourManager.getInstance().onShowPayViewStart();
    }

    /**
     * Builds the same PayOrder as bigDataBehaviourUpdatePayInfo.
     */
    public static void bigDataBehaviourOnUpdateZFInfo(String userId, String productId, String sdkOrder) {
        BigDataBehaviourManager.getInstance().setPayOrder(new PayOrder("", productId, sdkOrder));
    }

    public static void bigDataBehaviourUpdatePayInfo(String userId, String productId, String sdkOrder) {
        // The PayOrder is built with "" as its first value, followed by productId and sdkOrder.
        BigDataBehaviourManager.getInstance().setPayOrder(new PayOrder("", productId, sdkOrder));
    }

    public static void bigDataBehaviourOnValidateZF(String productId, String orderId, String purchaseToken, String payload) {
        // Forwards the four purchase values, in the same order, to onValidatePay.
        BigDataBehaviourManager.getInstance().onValidatePay(productId, orderId, purchaseToken, payload);
    }

    public static void bigDataBehaviourOnZFError(ExError error) {
        BigDataBehaviourManager.getInstance().onPayError(error);
    }

    public static void bigDataBehaviourOnShowZFViewError(int code, String message) {
        BigDataBehaviourManager.getInstance().onShowPayViewError(code, message);
    }

    public static void bigDataBehaviourOnShowZFViewEnd() {
        // Pairs with bigDataBehaviourOnShowZFViewStart to close the pay-view span.
        BigDataBehaviourManager.getInstance().onShowPayViewEnd();
    }

    public static void analyticsOnPurchaseSuccess(String cpProductId, String zfOrderId, String irlPriceValue, String firebasePurchaseCurrency, String firebaseSequentName, String firebaseGoodsName) {
        // A positive parse of cpProductId sends the purchase to AnalyticsManager. Otherwise the
        // same six values go, in the same order, to the pay behaviour log. Any exception is
        // swallowed, so this call never throws to the caller.
        try {
            // For example, "1001" parses to 1001.0, which is above zero, so it goes to
            // reportEvent; "0" and "-5" fall to the else branch.
            if (DecimalUtils.parseFloat(cpProductId) > 0f) {
                AnalyticsManager.reportEvent(SdkHelper.getContext(), cpProductId, zfOrderId, irlPriceValue, firebasePurchaseCurrency, firebaseSequentName, firebaseGoodsName);
            } else {
                bigDataBehaviourEventFromCheckOldVersionRecords(cpProductId, zfOrderId, irlPriceValue, firebasePurchaseCurrency, firebaseSequentName, firebaseGoodsName);
            }
        } catch (Exception ignore) {

        }
    }

    public static void showOneBtnErrorDialog(Activity activity, ExError error, DialogInterface.OnClickListener defaultListener) {
        // Wraps the listener in a cancel button through ButtonSetting.createCancelBtn and shows it
        // with the ButtonSetting overload.
        showOneBtnErrorDialog(activity, error, ButtonSetting.createCancelBtn(defaultListener));
    }

    public static void showOneBtnErrorDialog(Activity activity, ExError error, ButtonSetting defaultListener) {
        // When no custom-service button can be made, the default setting takes the second slot
        // alone; otherwise it moves to the first slot and the custom-service button takes the
        // second. The title is null and the message comes from error.getMsg(), so error must be
        // non-null; the last argument repeats the default setting.
        ButtonSetting csBtn = ButtonSetting.createCustomServiceBtn(activity);
        SDKDialog.showDialog(
                activity,
                null,
                error.getMsg(),
                csBtn == null ? null : defaultListener,
                csBtn == null ? defaultListener : csBtn,
                null,
                defaultListener
        );
    }

    public static void showOneBtnDialog(Activity activity, String title, String msg, String btnText, DialogInterface.OnClickListener listener) {
        // Passed straight to SDKDialog.showOneBtnDialog.
        SDKDialog.showOneBtnDialog(activity, title, msg, btnText, listener);
    }

    public static void showTwoBtnDialog(Activity activity, String title, String msg, String btnText, DialogInterface.OnClickListener listener) {
        // The first button shows the "ew_cancel" text and only dismisses, while btnText carries
        // the caller's listener. The last listener also only dismisses.
        SDKDialog.showDialog(
                activity,
                title,
                msg,
                ModuleHelper.getString("ew_cancel"), (dialog, which) -> dialog.dismiss(),
                btnText, listener,
                (dialog, which) -> dialog.dismiss()
        );
    }

    public static void showDialog(Context context, String title, CharSequence content,
                                   String positiveText, DialogInterface.OnClickListener positiveListener,
                                   String negativeText, DialogInterface.OnClickListener negativeListener) {

        // Same argument order as SDKDialog.showDialog; content is a CharSequence, so styled text
        // can pass through.
        SDKDialog.showDialog(context, title, content, positiveText, positiveListener, negativeText, negativeListener);
    }

    /**
     * 退出游戏弹窗
     */
    public static void showGameExitDialog(Activity context, DialogInterface.OnClickListener clickListener) {
        // The title and text come from the ew_exit_game resources. The first listener only
        // dismisses, and the caller's listener handles the other action.
        SDKDialog.showDialog(context,
                ResourceUtils.getString(SdkHelper.getContext(), "ew_exit_game"),
                ResourceUtils.getString(SdkHelper.getContext(), "ew_exit_game_content"),
                (dialog, which) -> dialog.dismiss(), clickListener);
    }

    /**
     * 退出游戏弹窗，确认后退出应用
     */
    public static void showGameExitDialog(Activity context) {
        // The confirm action calls dismiss before exitApp, so the dialog is closed before the app
        // exits; the other action uses dismissDialog.
        SDKDialog.showDialog(
                context,
                ResourceUtils.getString(SdkHelper.getContext(), "ew_exit_game"),
                ResourceUtils.getString(SdkHelper.getContext(), "ew_exit_game_content"),
                ModuleHelper::dismissDialog,
                (dialog, which) -> {
                    dialog.dismiss();
                    ActivityUtil.exitApp(SdkHelper.getContext());
                }
        );
    }

    /**
     * Method-reference target for the dismiss-only action in showGameExitDialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 根据资源 id 获取字符串
     *
     * @return 文案
     */
    public static String getString(int id) {
        // Resolves by resource id with Context.getString, unlike getString(String), which resolves
        // by name.
        return SdkHelper.getContext().getString(id);
    }

    public static String getString(String resName, Object... args) {
        // Formatted variant: ResourceUtils.getFormatString looks up resName and fills it with
        // args.
        return ResourceUtils.getFormatString(SdkHelper.getContext(), resName, args);
    }

    public static void validateGooglePay(GooglePayInfo payInfo, Callback<GoogleOrderValidationData> callback, boolean sendOrder) {
        // payInfo, callback and sendOrder are forwarded with the SDK context to
        // EwApiClient.validateGooglePay.
        EwApiClient.validateGooglePay(getContext(), payInfo, callback, sendOrder);
    }
}
