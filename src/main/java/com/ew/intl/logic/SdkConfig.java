/*
 * Builds a single SdkConfig from the app manifest's meta-data on first use and serves its values
 * to the rest of the SDK through getters, many of them further names for the same field.
 * loadConfig fills every field in one pass, with a default per key for missing entries, reads
 * event prefixes from a bundled JSON file and checks for a log flag file. Later calls return the
 * stored instance and ignore their context. getInstance, from, of and get all reach loadConfig,
 * and only unifyUi and ryCpId have setters.
 */
package com.ew.intl.logic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ew.intl.data.Constants;
import com.ew.intl.util.FileUtil;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ManifestUtils;
import com.ew.intl.util.PrefsUtils;

import java.io.File;

import org.json.JSONObject;

public class SdkConfig {
    private static final String LOG_TAG = LogUtils.buildTag("SDKConfigs");

    /**
     * Read and written only inside synchronized static methods or in loadEventPrefixes, which runs
     * while loadConfig holds the lock.
     */
    private static SdkConfig instance;

    private int channelId;
    private int defaultLanguage;
    /**
     * Holds -1 when the manifest has no EW_URL_AREA_ID.
     */
    private int urlAreaId;
    private int orderPayType;
    private int deviceCodeType;
    private int googleLoginType;
    private String googleClientId;
    private String googleAndroidClientId;
    private int initPrivacyStyle;
    private int applovinGdprMode;
    private int clientBizMode;
    /**
     * Width and height come from EW_BUBBLE_SIZE as "width,height", 50 each by default, and stay 0
     * if that value cannot be parsed.
     */
    private int bubbleWidth;
    private int bubbleHeight;
    private String afEventPrefix;
    private String fbEventPrefix;
    private String firebaseEventPrefix;
    private String hwEventPrefix;
    private String eEventPrefix;
    private String ttEventPrefix;
    private String googlePublisherId;
    private String appsFlyerKey;
    private String admobAppId;
    private String admobBannerAdUnitId;
    private String admobRewardAdUnitId;
    private String admobInterstitialAdUnitId;
    private String admobTestDevice;
    private String adjustKey;
    private String adjustPurchaseEventToken;
    private String lineChannelId;
    private String lineChannelSecret;
    private String naverClientId;
    private String naverClientSecret;
    private String naverLoungeId;
    private String applovinSdkKey;
    private String applovinAdUnitId;
    private String applovinBannerAdUnitId;
    private String applovinInterstitialAdUnitId;
    private String cafeId;
    private String cafeClientId;
    private String cafeClientSecret;
    private String twitterConsumerKey;
    private String twitterConsumerSecret;
    private String kakaoAppKey;
    private String eEventAppKey;
    private String eEventAppSecret;
    private String ryAppId;
    private String ryCpId;
    private String mTiktokAppId;
    private String mDeeplinkTemplateId;
    /**
     * Kept as the raw string, "999" when the manifest has none.
     */
    private String mPrivacyConfigAge;

    // bool config
    private boolean enableAppleLogin;
    private boolean enableInheritanceCode;
    private boolean enableNaverLogin;
    private boolean enableLineLogin;
    private boolean enableFacebookLogin;
    private boolean enableGoogleLogin;
    private boolean showInitFailDialog;
    private boolean showSdkInitLoading;
    private boolean showSdkLoginLoading;
    private boolean showSdkPayLoading;
    private boolean showPayTipsDialog;
    private boolean showValidateLoading;
    private boolean showAdVideoTipsDialog;
    private boolean showAdLoading;
    private boolean showAdGdprDialog;
    private boolean adLoadingCancelable;
    private boolean showInitPermissionBeforeDialog;
    private boolean supportMultiLanguage;
    private boolean enableWebCustomService;
    private boolean enableSwitchAccount;
    private boolean enableUserAgreement;
    private boolean enableCheckUserAgreement;
    /**
     * Not a manifest value: true only if EwLogFlag.bin existed in the app's external files
     * directory when the config loaded.
     */
    private boolean logFlagEnabled;
    private boolean bubbleEnable;
    /**
     * An int among the boolean flags, read from EW_DMA_MODE with default 0.
     */
    private int dmaMode;
    private boolean enablePayBackPress;
    private boolean enablePrivacyTransferDataCheck;
    private boolean enableAdFun;
    private boolean enableOst;

    private boolean changeLanguageOnAppCreate;

    private boolean enableWebViewDebug;
    private boolean enableOstp;
    private boolean enableHw;
    private boolean enableTt;
    private boolean enableRy;

    private boolean enableSx;
    private boolean enableCafeVideoRecord;
    private boolean enableExitDialog;
    private boolean enablePlatAccountLogin;
    private boolean enableTwitterLogin;
    private boolean enableGoogle;
    private boolean enableGoogleBilling;
    private boolean enableFirebase;
    private boolean enableFacebook;
    private boolean enableAppsFlyer;
    private boolean enableEEvent;
    /**
     * From EW_UNIFY_UI, default false; setUnifyUi can change it after loading.
     */
    private boolean unifyUi;

    private SdkConfig() {
    }

    public String getAdmobAppId() {
        return admobAppId;
    }

    public boolean isEnablePrivacyTransferDataCheck() {
        return enablePrivacyTransferDataCheck;
    }

    public String getAdmobInterstitialAdUnitId() {
        return admobInterstitialAdUnitId;
    }

    public boolean isEnableSx() {
        return enableSx;
    }

    public String getAdmobRewardAdUnitId() {
        return admobRewardAdUnitId;
    }

    public boolean isEnableSwitchAccount() {
        return enableSwitchAccount;
    }

    public String getAdmobTestDevice() {
        return admobTestDevice;
    }

    public boolean isEnableTt() {
        return enableTt;
    }

    public String getGoogleAndroidClientId() {
        return googleAndroidClientId;
    }

    public boolean isEnableTwitterLogin() {
        return enableTwitterLogin;
    }

    public String getGoogleClientId() {
        return googleClientId;
    }

    public boolean isEnableUserAgreement() {
        return enableUserAgreement;
    }

    /**
     * EW_GOOGLE_LOGIN_TYPE, 0 when absent.
     */
    public int getGoogleLoginType() {
        return googleLoginType;
    }

    public boolean isEnableWebViewDebug() {
        return enableWebViewDebug;
    }

    public String getGooglePublisherId() {
        return googlePublisherId;
    }

    public boolean isShowAdGdprDialog() {
        return showAdGdprDialog;
    }

    public String getRyAppId() {
        return ryAppId;
    }

    public boolean isShowAdLoading() {
        return showAdLoading;
    }

    public String getRyCpId() {
        return ryCpId;
    }

    public boolean isShowAdVideoTipsDialog() {
        return showAdVideoTipsDialog;
    }

    public String getHwEventPrefix() {
        return hwEventPrefix;
    }

    public boolean isShowInitFailDialog() {
        return showInitFailDialog;
    }

    public String getKakaoAppKey() {
        return kakaoAppKey;
    }

    public boolean isShowSdkInitLoading() {
        return showSdkInitLoading;
    }

    public String getLineChannelId() {
        return lineChannelId;
    }

    public boolean isShowInitPermissionBeforeDialog() {
        return showInitPermissionBeforeDialog;
    }

    public String getLineChannelSecret() {
        return lineChannelSecret;
    }

    public boolean isShowSdkLoginLoading() {
        return showSdkLoginLoading;
    }

    public String getNaverClientId() {
        return naverClientId;
    }

    public boolean isShowSdkPayLoading() {
        return showSdkPayLoading;
    }

    public String getNaverClientSecret() {
        return naverClientSecret;
    }

    public boolean isShowPayTipsDialog() {
        return showPayTipsDialog;
    }

    public String getNaverLoungeId() {
        return naverLoungeId;
    }

    public boolean isShowValidateLoading() {
        return showValidateLoading;
    }

    /**
     * EW_ORDER_PAY_TYPE, 4 when absent.
     */
    public int getOrderPayType() {
        return orderPayType;
    }

    public boolean isSupportMultiLanguage() {
        return supportMultiLanguage;
    }

    public String getPrivacyConfigAge() {
        return mPrivacyConfigAge;
    }

    public boolean isUnifyUi() {
        return unifyUi;
    }

    /**
     * Changes the one shared instance, so every later reader sees the new value, including
     * isUnityUi.
     */
    public void setUnifyUi(boolean unifyUi) {
        this.unifyUi = unifyUi;
    }

    public int getInitPrivacyStyle() {
        return initPrivacyStyle;
    }

    public String getTiktokAppId() {
        return mTiktokAppId;
    }

    public String getTtEventPrefix() {
        return ttEventPrefix;
    }

    public String getTwitterConsumerKey() {
        return twitterConsumerKey;
    }

    public String getTwitterConsumerSecret() {
        return twitterConsumerSecret;
    }

    /**
     * -1 signals that the manifest had no area id.
     */
    public int getUrlAreaId() {
        return urlAreaId;
    }

    public boolean isAdLoadingCancelable() {
        return adLoadingCancelable;
    }

    /**
     * Also changes what getCpId returns, since both read the same field.
     */
    public void setRyCpId(String ryCpId) {
        this.ryCpId = ryCpId;
    }

    public boolean isChangeLanguageOnAppCreate() {
        return changeLanguageOnAppCreate;
    }

    public String getAdjustKey() {
        return adjustKey;
    }

    public boolean isEnableAdFun() {
        return enableAdFun;
    }

    public String getAdjustPurchaseEventToken() {
        return adjustPurchaseEventToken;
    }

    public boolean isEnableAppleLogin() {
        return enableAppleLogin;
    }

    public String getAfEventPrefix() {
        return afEventPrefix;
    }

    public boolean isEnableAppsFlyer() {
        return enableAppsFlyer;
    }

    public String getDeeplinkInviteTemplateId() {
        return mDeeplinkTemplateId;
    }

    public boolean isEnableEEvent() {
        return enableEEvent;
    }

    public String getAppsFlyerKey() {
        return appsFlyerKey;
    }

    public boolean isEnableCafeVideoRecord() {
        return enableCafeVideoRecord;
    }

    public String getApplovinAdUnitId() {
        return applovinAdUnitId;
    }

    public boolean isEnableCheckUserAgreement() {
        return enableCheckUserAgreement;
    }

    public String getApplovinBannerAdUnitId() {
        return applovinBannerAdUnitId;
    }

    public boolean isLogFlagEnabled() {
        return logFlagEnabled;
    }

    public String getApplovinInterstitialAdUnitId() {
        return applovinInterstitialAdUnitId;
    }

    public boolean isEnableWebCustomService() {
        return enableWebCustomService;
    }

    public String getApplovinSdkKey() {
        return applovinSdkKey;
    }

    public boolean isEnableExitDialog() {
        return enableExitDialog;
    }

    public String getCafeClientId() {
        return cafeClientId;
    }

    public boolean isEnableFacebook() {
        return enableFacebook;
    }

    public String getCafeClientSecret() {
        return cafeClientSecret;
    }

    public boolean isEnableFacebookLogin() {
        return enableFacebookLogin;
    }

    public String getCafeId() {
        return cafeId;
    }

    public boolean isEnableFirebase() {
        return enableFirebase;
    }

    public int getChannelId() {
        return channelId;
    }

    /** 0: without a DMA rule from the init data, the DMA popup is shown. */
    public int getDmaMode() {
        return dmaMode;
    }

    public boolean isBubbleEnable() {
        return bubbleEnable;
    }

    public int getClientBizMode() {
        return clientBizMode;
    }

    public boolean isEnableGoogle() {
        return enableGoogle;
    }

    /**
     * EW_DEFAULT_LANGUAGE, 1 when absent.
     */
    public int getDefaultLanguage() {
        return defaultLanguage;
    }

    public boolean isEnableGoogleBilling() {
        return enableGoogleBilling;
    }

    public int getDeviceCodeType() {
        return deviceCodeType;
    }

    public boolean isEnableGoogleLogin() {
        return enableGoogleLogin;
    }

    public String getEEventAppKey() {
        return eEventAppKey;
    }

    public boolean isEnableRy() {
        return enableRy;
    }

    public String getEEventAppSecret() {
        return eEventAppSecret;
    }

    public boolean isEnableHw() {
        return enableHw;
    }

    public String getEEventPrefix() {
        return eEventPrefix;
    }

    public boolean isEnableInheritanceCode() {
        return enableInheritanceCode;
    }

    /**
     * Gives Object's default class-and-hash text, not the field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public String getFbEventPrefix() {
        return fbEventPrefix;
    }

    public boolean isEnableLineLogin() {
        return enableLineLogin;
    }

    public String getFirebaseEventPrefix() {
        return firebaseEventPrefix;
    }

    public boolean isEnableNaverLogin() {
        return enableNaverLogin;
    }

    public int getBubbleHeight() {
        return bubbleHeight;
    }

    public boolean isEnableOst() {
        return enableOst;
    }

    public int getBubbleWidth() {
        return bubbleWidth;
    }

    public boolean isEnableOstp() {
        return enableOstp;
    }

    /**
     * EW_APPLOVIN_GDPR_MODE, default 1.
     */
    public int getApplovinGdprMode() {
        return applovinGdprMode;
    }

    public boolean isEnablePayBackPress() {
        return enablePayBackPress;
    }

    public String getAdmobBannerAdUnitId() {
        return admobBannerAdUnitId;
    }

    public boolean isEnablePlatAccountLogin() {
        return enablePlatAccountLogin;
    }

    /**
     * Only the first call reads anything. Later calls return the same instance and ignore the
     * given context. A null context falls back to PrefsUtils.getContext().
     */
    public static synchronized SdkConfig loadConfig(Context context) {

        //单例初始化
        if (instance == null) {
            // The method already holds the SdkConfig.class lock, so this inner block re-enters it;
            // the instance is stored before its fields are filled, but every access path takes the
            // same lock and sees it complete.
            synchronized (SdkConfig.class) {
                if (instance == null) {
                    instance = new SdkConfig();
                }
            }
            // Logged once per process, on the call that creates the instance.
            Log.w(LOG_TAG, "Create SDKConfigs");
            //初始化配置
            {
                // Every read below uses this one context.
                Context tempCtx = context == null ? PrefsUtils.getContext() : context;
                // Defaults when a key is missing: pay type 4, language 1, area -1, and 0 for
                // channel, device code type, DMA mode and privacy style.
                instance.orderPayType = ManifestUtils.getMetaInt(tempCtx, "EW_ORDER_PAY_TYPE", 4);
                instance.channelId = ManifestUtils.getMetaInt(tempCtx, "EW_CHANNEL_ID", 0);
                instance.defaultLanguage = ManifestUtils.getMetaInt(tempCtx, "EW_DEFAULT_LANGUAGE", 1);
                instance.urlAreaId = ManifestUtils.getMetaInt(tempCtx, "EW_URL_AREA_ID", -1);
                instance.deviceCodeType = ManifestUtils.getMetaInt(tempCtx, "EW_DEVICE_CODE_TYPE", 0);
                instance.dmaMode = ManifestUtils.getMetaInt(tempCtx, "EW_DMA_MODE", 0);
                instance.initPrivacyStyle = ManifestUtils.getMetaInt(tempCtx, "EW_INIT_PRIVACY_STYLE", 0);

                // Defaults to 1, unlike the neighbouring integers.
                instance.applovinGdprMode = ManifestUtils.getMetaInt(tempCtx, "EW_APPLOVIN_GDPR_MODE", 1);

                // Defaults to 0; many getters near the end of the class return this one value.
                instance.clientBizMode = ManifestUtils.getMetaInt(tempCtx, "EW_CLIENT_BIZ_MODE", 0);

                // Example: the default "50,50" gives 50 and 50. "60,x" or "60," sets width 60 and
                // then fails on the height, which the empty catch leaves at 0; a value without a
                // comma leaves both at 0.
                String bubbleSize = ManifestUtils.getMetaString(tempCtx, "EW_BUBBLE_SIZE", "50,50");
                if (!TextUtils.isEmpty(bubbleSize) && bubbleSize.contains(",")) {
                    String[] sizes = bubbleSize.split(",");
                    try {
                        instance.bubbleWidth = Integer.parseInt(sizes[0]);
                        instance.bubbleHeight = Integer.parseInt(sizes[1]);
                    } catch (Exception e) {

                    }
                }

                instance.googleLoginType = ManifestUtils.getMetaInt(tempCtx, "EW_GOOGLE_LOGIN_TYPE", 0);
                // These string reads pass no default, unlike the later ones that pass "999" or an
                // empty string.
                instance.googleClientId = ManifestUtils.getMetaString(tempCtx, "GOOGLE_CLIENT_ID");
                instance.googleAndroidClientId = ManifestUtils.getMetaString(tempCtx, "GOOGLE_ANDROID_CLIENT_ID");

                instance.appsFlyerKey = ManifestUtils.getMetaString(tempCtx, "EW_AF_KEY");
                instance.googlePublisherId = ManifestUtils.getMetaString(tempCtx, "EW_GOOGLE_PUBLISHER_ID");
                // Uses the same meta-data name that the Google Mobile Ads library reads from the
                // manifest, so one entry serves both.
                instance.admobAppId = ManifestUtils.getMetaString(tempCtx, "com.google.android.gms.ads.APPLICATION_ID");
                instance.admobBannerAdUnitId = ManifestUtils.getMetaString(tempCtx, "EW_ADMOB_BANNER_AD_UNIT_ID");
                instance.admobRewardAdUnitId = ManifestUtils.getMetaString(tempCtx, "EW_ADMOB_REWARD_AD_UNIT_ID");
                instance.admobInterstitialAdUnitId = ManifestUtils.getMetaString(tempCtx, "EW_ADMOB_INTERSTITIAL_AD_UNIT_ID");
                instance.admobTestDevice = ManifestUtils.getMetaString(tempCtx, "EW_ADMOB_TEST_DEVICE");
                instance.twitterConsumerKey = ManifestUtils.getMetaString(tempCtx, "TWITTER_CONSUMER_KEY");
                instance.twitterConsumerSecret = ManifestUtils.getMetaString(tempCtx, "TWITTER_CONSUMER_SECRET");
                instance.adjustKey = ManifestUtils.getMetaString(tempCtx, "EW_ADJUST_KEY");
                instance.adjustPurchaseEventToken = ManifestUtils.getMetaString(tempCtx, "EW_ADJUST_EVENT_TOKEN_PURCHASE_SUCCESS");

                instance.applovinSdkKey = ManifestUtils.getMetaString(tempCtx, "EW_APPLOVIN_SDK_KEY");
                instance.applovinAdUnitId = ManifestUtils.getMetaString(tempCtx, "APPLOVIN_AD_UNIT_ID");
                instance.applovinBannerAdUnitId = ManifestUtils.getMetaString(tempCtx, "APPLOVIN_BANNER_AD_UNIT_ID");
                instance.applovinInterstitialAdUnitId = ManifestUtils.getMetaString(tempCtx, "APPLOVIN_INTERSTITIAL_AD_UNIT_ID");
                instance.cafeId = ManifestUtils.getMetaString(tempCtx, "EW_CAFE_ID");
                instance.cafeClientId = ManifestUtils.getMetaString(tempCtx, "EW_CAFE_CLIENT_ID");
                instance.cafeClientSecret = ManifestUtils.getMetaString(tempCtx, "EW_CAFE_CLIENT_SECRET");
                instance.kakaoAppKey = ManifestUtils.getMetaString(tempCtx, "EW_KAKAO_APP_KEY");

                // The init and login loading views and the init-fail dialog default off; the pay,
                // validate and ad flags in the next group default on.
                instance.showSdkInitLoading = ManifestUtils.getMetaBoolean(tempCtx, "SHOW_SDK_INIT_LOADING", false);
                instance.showSdkLoginLoading = ManifestUtils.getMetaBoolean(tempCtx, "SHOW_SDK_LOGIN_LOADING", false);
                instance.showInitFailDialog = ManifestUtils.getMetaBoolean(tempCtx, "SHOW_INIT_FAIL_DIALOG", false);

                instance.showSdkPayLoading = ManifestUtils.getMetaBoolean(tempCtx, "SHOW_SDK_PAY_LOADING", true);
                instance.showPayTipsDialog = ManifestUtils.getMetaBoolean(tempCtx, "SHOW_PAY_TIPS_DIALOG", true);
                instance.showValidateLoading = ManifestUtils.getMetaBoolean(tempCtx, "SHOW_VALIDATE_LOADING", true);
                instance.showAdVideoTipsDialog = ManifestUtils.getMetaBoolean(tempCtx, "SHOW_AD_VIDEO_TIPS_DIALOG", true);
                instance.showAdLoading = ManifestUtils.getMetaBoolean(tempCtx, "SHOW_AD_LOADING", true);
                instance.showAdGdprDialog = ManifestUtils.getMetaBoolean(tempCtx, "SHOW_AD_GDPR_DIALOG", true);
                instance.adLoadingCancelable = ManifestUtils.getMetaBoolean(tempCtx, "AD_LOADING_CANCELABLE", true);

                // Defaults differ per key: the permission dialog, web customer service, account
                // switching, user agreement and privacy transfer check default on, the rest off.
                instance.showInitPermissionBeforeDialog = ManifestUtils.getMetaBoolean(tempCtx, "SHOW_INIT_PERMISSION_BEFORE_DIALOG", true);
                instance.changeLanguageOnAppCreate = ManifestUtils.getMetaBoolean(tempCtx, "CHANGE_LANGUAGE_ON_APP_CREATE", false);
                instance.supportMultiLanguage = ManifestUtils.getMetaBoolean(tempCtx, "SUPPORT_MULTI_LANGUAGE", false);
                instance.enableWebCustomService = ManifestUtils.getMetaBoolean(tempCtx, "ENABLE_WEB_CUSTOM_SERVICE", true);
                instance.enableSwitchAccount = ManifestUtils.getMetaBoolean(tempCtx, "ENABLE_SWITCH_ACCOUNT", true);
                instance.enablePayBackPress = ManifestUtils.getMetaBoolean(tempCtx, "ENABLE_PAY_BACK_PRESS", false);
                instance.enableInheritanceCode = ManifestUtils.getMetaBoolean(tempCtx, "ENABLE_INHERITANCE_CODE", false);
                instance.enableUserAgreement = ManifestUtils.getMetaBoolean(tempCtx, "ENABLE_USER_AGREEMENT", true);
                instance.enableCheckUserAgreement = ManifestUtils.getMetaBoolean(tempCtx, "ENABLE_CHECK_USER_AGREEMENT", false);
                instance.enablePrivacyTransferDataCheck = ManifestUtils.getMetaBoolean(tempCtx, "ENABLE_PRIVACY_TRANSFER_DATA_CHECK", true);

                // Facebook, Google and platform-account login default on; the other flags in this
                // group default off.
                instance.enableTwitterLogin = ManifestUtils.getMetaBoolean(tempCtx, "ENABLE_TWITTER_LOGIN", false);
                instance.enableLineLogin = ManifestUtils.getMetaBoolean(tempCtx, "ENABLE_LINE_LOGIN", false);
                instance.enableFacebookLogin = ManifestUtils.getMetaBoolean(tempCtx, "ENABLE_FACEBOOK_LOGIN", true);
                instance.enableGoogleLogin = ManifestUtils.getMetaBoolean(tempCtx, "ENABLE_GOOGLE_LOGIN", true);
                instance.enableAppleLogin = ManifestUtils.getMetaBoolean(tempCtx, "ENABLE_APPLE_LOGIN", false);
                instance.enableNaverLogin = ManifestUtils.getMetaBoolean(tempCtx, "ENABLE_NAVER_LOGIN", false);
                instance.enableOst = ManifestUtils.getMetaBoolean(tempCtx, "ENABLE_OST", false);
                instance.enablePlatAccountLogin = ManifestUtils.getMetaBoolean(tempCtx, "ENABLE_PLAT_ACCOUNT_LOGIN", true);

                instance.lineChannelId = ManifestUtils.getMetaString(tempCtx, "LINE_CHANNEL_ID");
                instance.lineChannelSecret = ManifestUtils.getMetaString(tempCtx, "LINE_CHANNEL_SECRET");
                instance.naverClientId = ManifestUtils.getMetaString(tempCtx, "NAVER_CLIENT_ID");
                instance.naverClientSecret = ManifestUtils.getMetaString(tempCtx, "NAVER_CLIENT_SECRET");
                instance.naverLoungeId = ManifestUtils.getMetaString(tempCtx, "NAVER_LOUNGE_ID");

                instance.enableAdFun = ManifestUtils.getMetaBoolean(tempCtx, "ENABLE_AD_FUN", false);

                // These EW_ switches default off except EW_ENABLE_EXIT_DIALOG; the integration
                // switches from ENABLE_GOOGLE through ENABLE_EEVENT default on.
                instance.enableWebViewDebug = ManifestUtils.getMetaBoolean(tempCtx, "EW_ENABLE_WEB_VIEW_DEBUG", false);
                instance.enableOstp = ManifestUtils.getMetaBoolean(tempCtx, "EW_ENABLE_OSTP", false);
                instance.enableHw = ManifestUtils.getMetaBoolean(tempCtx, "EW_ENABLE_HW", false);
                instance.enableTt = ManifestUtils.getMetaBoolean(tempCtx, "EW_ENABLE_TT", false);
                instance.enableRy = ManifestUtils.getMetaBoolean(tempCtx, "EW_ENABLE_RY", false);
                instance.enableSx = ManifestUtils.getMetaBoolean(tempCtx, "EW_ENABLE_SX", false);
                instance.enableCafeVideoRecord = ManifestUtils.getMetaBoolean(tempCtx, "EW_ENABLE_CAFE_VIDEO_RECORD", false);
                instance.enableExitDialog = ManifestUtils.getMetaBoolean(tempCtx, "EW_ENABLE_EXIT_DIALOG", true);
                instance.enableGoogle = ManifestUtils.getMetaBoolean(tempCtx, "ENABLE_GOOGLE", true);
                instance.enableGoogleBilling = ManifestUtils.getMetaBoolean(tempCtx, "ENABLE_GOOGLE_BILLING", true);
                instance.enableFirebase = ManifestUtils.getMetaBoolean(tempCtx, "ENABLE_FIREBASE", true);
                instance.enableFacebook = ManifestUtils.getMetaBoolean(tempCtx, "ENABLE_FACEBOOK", true);
                instance.enableAppsFlyer = ManifestUtils.getMetaBoolean(tempCtx, "ENABLE_APPSFLYER", true);
                instance.enableEEvent = ManifestUtils.getMetaBoolean(tempCtx, "ENABLE_EEVENT", true);

                instance.bubbleEnable = ManifestUtils.getMetaBoolean(tempCtx, "EW_BUBBLE_ENABLE", false);
                //日志开关文件
                instance.logFlagEnabled = hasLogFlagFile(tempCtx);

                // E事件配置
                instance.eEventAppKey = ManifestUtils.getMetaString(tempCtx, "EW_E_EVENT_APP_KEY");
                // Paired with the app key above for the E event settings; both are read without a
                // default.
                instance.eEventAppSecret = ManifestUtils.getMetaString(tempCtx, "EW_E_EVENT_APP_SEC");

                instance.ryAppId = ManifestUtils.getMetaString(tempCtx, "EW_RY_APP_ID");
                instance.ryCpId = ManifestUtils.getMetaString(tempCtx, "EW_RY_CP_ID");
                // From here the string reads pass explicit defaults: "999" for the age and an
                // empty string for the ids.
                instance.mPrivacyConfigAge = ManifestUtils.getMetaString(tempCtx, "EW_PRIVACY_CONFIG_AGE", "999");

                instance.mTiktokAppId = ManifestUtils.getMetaString(tempCtx, "TIKTOK_APP_ID", "");
                instance.mDeeplinkTemplateId = ManifestUtils.getMetaString(tempCtx, "EW_DEEPLINK_INVITE_TEMPLATE_ID", "");

                instance.unifyUi = ManifestUtils.getMetaBoolean(tempCtx, "EW_UNIFY_UI", false);
                // enableRst and unityGameId are declared further down the class but are filled
                // here with the other values.
                instance.enableRst = ManifestUtils.getMetaBoolean(tempCtx, "EW_ENABLE_RST", false);
                instance.unityGameId = ManifestUtils.getMetaString(tempCtx, "EW_U_GAME_ID", "");

                // Runs last and reads the bundled base config file, not the manifest.
                loadEventPrefixes(tempCtx);
            }
        }
        // Every call ends here; after the first one the context passed in is never used.
        return instance;
    }

    private static void loadEventPrefixes(Context context) {
        // If the file text is null or not a JSON object, the exception is logged and all six
        // prefixes keep their earlier values, null on the first load; a parsed object gives "" for
        // any missing key.
        String eventPrefixConfig = FileUtil.readString(context, Constants.PathUtil.BASE_CONF_PATH);
        try {
            JSONObject object = new JSONObject(eventPrefixConfig);
            instance.afEventPrefix = JsonUtil.getString(object, "afEventPrefix", "");
            instance.fbEventPrefix = JsonUtil.getString(object, "fbEventPrefix", "");
            instance.firebaseEventPrefix = JsonUtil.getString(object, "firebaseEventPrefix", "");
            instance.hwEventPrefix = JsonUtil.getString(object, "hwEventPrefix", "");
            instance.ttEventPrefix = JsonUtil.getString(object, "ttEventPrefix", "");
            instance.eEventPrefix = JsonUtil.getString(object, "eEventPrefix", "");
        } catch (Exception e) {
            Log.w(LOG_TAG, "setupBaseConfig error: " + e);
        }
    }

    /**
     * If nothing has loaded yet, this builds the config from PrefsUtils.getContext(), so that
     * context must already be available.
     */
    public static synchronized SdkConfig getInstance() {
        if (instance == null) {
            return loadConfig(null);
        }
        return instance;
    }

    /**
     * 确定日志开关文件
     *
     * @param context 内容
     * @return 日志开关
     */
    private static boolean hasLogFlagFile(Context context) {
        // Any exception, such as from a null context, makes the result false.
        try {
            return FileUtil.exists(new File(context.getExternalFilesDir(""), "EwLogFlag.bin"));
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * One Random per config; since there is only one config, every caller of nextRandomInt draws
     * from the same sequence.
     */
    private final java.util.Random random = new java.util.Random();

    /**
     * A random non-negative int, for sampling.
     */
    public int nextRandomInt() {
        // The bound is exclusive, so results run from 0 to Integer.MAX_VALUE - 1.
        return random.nextInt(Integer.MAX_VALUE);
    }

    /**
     * Not synchronized itself, but loadConfig is, so callers all get the same instance.
     */
    public static SdkConfig getInstance(Context context) {
        return loadConfig(context);
    }

    /**
     * The cp id sent with every game request is the EW_RY_CP_ID value.
     */
    public String getCpId() {
        return ryCpId;
    }

    /**
     * The product id the risk plugin is started with (meta-data EW_HT_RISK_PRODUCT_ID).
     */
    public String getHtRiskProductId() {
        // Read from the manifest on each call instead of being kept in a field; "" when the key is
        // absent.
        return ManifestUtils.getMetaString(PrefsUtils.getContext(), "EW_HT_RISK_PRODUCT_ID", "");
    }

    // Other names callers use for the settings above (one setting, one field).
    private boolean enableRst;
    /**
     * Set from EW_U_GAME_ID, empty by default; getUnityGameId and getUnityAppId both return it.
     */
    private String unityGameId;

    /**
     * from, of and get behave exactly like getInstance(Context), each passing the context down to
     * loadConfig.
     */
    public static SdkConfig from(Context context) {
        return getInstance(context);
    }

    public static SdkConfig of(Context context) {
        return getInstance(context);
    }

    public static SdkConfig get(Context context) {
        return getInstance(context);
    }

    public boolean isRstEnabled() {
        return enableRst;
    }

    /**
     * The external store's review (the Rst channel's) is used when that channel is on.
     */
    public boolean isExternalReviewEnabled() {
        return isRstEnabled();
    }

    public String getUnityGameId() {
        return unityGameId;
    }

    public int getVersionCode() {
        return getChannelId();
    }

    public String getUnityAppId() {
        return getUnityGameId();
    }

    /**
     * isShowPayToast, isShowZfTip and isShowToast all report SHOW_PAY_TIPS_DIALOG, so they cannot
     * be set apart.
     */
    public boolean isShowPayToast() {
        return isShowPayTipsDialog();
    }

    public boolean isShowZfTip() {
        return isShowPayTipsDialog();
    }

    public boolean isShowToast() {
        return isShowPayTipsDialog();
    }

    /**
     * Returns the SHOW_VALIDATE_LOADING flag, default true.
     */
    public boolean isShowLoading() {
        return isShowValidateLoading();
    }

    /**
     * Returns SHOW_SDK_LOGIN_LOADING, default false.
     */
    public boolean isLoadingBackgroundEnabled() {
        return isShowSdkLoginLoading();
    }

    public boolean isCsEnabled() {
        return isEnableWebCustomService();
    }

    public boolean isDebugEnabled() {
        return isEnableWebViewDebug();
    }

    public int getPlatformType() {
        return getClientBizMode();
    }

    public boolean hasSwitchAccount() {
        return isEnableSwitchAccount();
    }

    /**
     * getLoginMode and the six getters after it, through getReviewMode, return clientBizMode like
     * getPlatformType, so EW_CLIENT_BIZ_MODE sets all of them at once.
     */
    public int getLoginMode() {
        return getClientBizMode();
    }

    public int getPcsType() {
        return getClientBizMode();
    }

    public int getClientType() {
        return getClientBizMode();
    }

    public int getChannelType() {
        return getClientBizMode();
    }

    public int getPackageType() {
        return getClientBizMode();
    }

    public int getSdkType() {
        return getClientBizMode();
    }

    public int getReviewMode() {
        return getClientBizMode();
    }

    /**
     * These prefix names read what loadEventPrefixes stored: null if the file failed on the first
     * load, "" if only the key was missing.
     */
    public String getAppsFlyerPrefix() {
        return getAfEventPrefix();
    }

    public String getAppsFlyerEventPrefix() {
        return getAfEventPrefix();
    }

    public String getFacebookPrefix() {
        return getFbEventPrefix();
    }

    public String getFacebookEventPrefix() {
        return getFbEventPrefix();
    }

    public String getFirebasePrefix() {
        return getFirebaseEventPrefix();
    }

    public String getHuaweiPrefix() {
        return getHwEventPrefix();
    }

    public String getHuaweiEventPrefix() {
        return getHwEventPrefix();
    }

    public String getTikTokPrefix() {
        return getTtEventPrefix();
    }

    public String getTikTokEventPrefix() {
        return getTtEventPrefix();
    }

    /**
     * isShowExitDialog and isExitDialogEnabled both read EW_ENABLE_EXIT_DIALOG, default true.
     */
    public boolean isShowExitDialog() {
        return isEnableExitDialog();
    }

    public boolean isExitDialogEnabled() {
        return isEnableExitDialog();
    }

    public boolean isShowInitLoading() {
        return isShowSdkInitLoading();
    }

    /**
     * Returns SHOW_INIT_FAIL_DIALOG, default false.
     */
    public boolean isInitRetryDialogEnabled() {
        return isShowInitFailDialog();
    }

    public String getRyAppSecret() {
        return getRyCpId();
    }

    public String getRyAppKey() {
        return getRyCpId();
    }

    public boolean isLineEnabled() {
        return isEnableLineLogin();
    }

    public String getTikTokAppId() {
        return getTiktokAppId();
    }

    public String getAfKey() {
        return getAppsFlyerKey();
    }

    public String getAdMobAppId() {
        return getAdmobAppId();
    }

    public String getAdmTestDevice() {
        return getAdmobTestDevice();
    }

    public String getRewardId() {
        return getAdmobRewardAdUnitId();
    }

    public String getInterstitialId() {
        return getAdmobInterstitialAdUnitId();
    }

    public String getAlvKey() {
        return getApplovinSdkKey();
    }

    public String getApplovinSdkKey2() {
        return getApplovinSdkKey();
    }

    /**
     * Both default ad-unit names return the manifest values for the rewarded and interstitial
     * units, with no default of their own.
     */
    public String getAplvnRewardDefaultAdUnit() {
        return getApplovinAdUnitId();
    }

    public String getAplvnInterstitialDefaultAdUnit() {
        return getApplovinInterstitialAdUnitId();
    }

    public String getAfInvitationTemplateId() {
        return getDeeplinkInviteTemplateId();
    }

    /**
     * Follows setUnifyUi, since it reads the same field.
     */
    public boolean isUnityUi() {
        return isUnifyUi();
    }

    /**
     * The GDPR type is EW_APPLOVIN_GDPR_MODE, default 1, and is separate from needShowGdpr below,
     * which reads SHOW_AD_GDPR_DIALOG.
     */
    public int getGdprType() {
        return getApplovinGdprMode();
    }

    public boolean needShowGdpr() {
        return isShowAdGdprDialog();
    }

    public boolean isGoogleLoginEnabled() {
        return isEnableGoogleLogin();
    }

    public boolean isGooglePayEnabled() {
        return isEnableGoogleBilling();
    }

    /**
     * isHwEnabled and isHuaweiEnabled both read EW_ENABLE_HW.
     */
    public boolean isHwEnabled() {
        return isEnableHw();
    }

    public boolean isHuaweiEnabled() {
        return isEnableHw();
    }

    public boolean isOstEnabled() {
        return isEnableOst();
    }

    public boolean isRyEnabled() {
        return isEnableRy();
    }

    public boolean isSxEnabled() {
        return isEnableSx();
    }

    /**
     * isSmEnabled reads the EW_ENABLE_SX flag, just as isSxEnabled does.
     */
    public boolean isSmEnabled() {
        return isEnableSx();
    }

    /**
     * EW_INIT_PRIVACY_STYLE, 0 when absent.
     */
    public int getPrivacyStyle() {
        return getInitPrivacyStyle();
    }
}
