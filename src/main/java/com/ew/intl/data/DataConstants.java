/*
 * Groups the SDK's shared constants into nested static classes by topic: integer codes, preference
 * and configuration key strings, platform and currency names, and assorted fixed values. Only
 * PathConfig has logic; it builds storage directory paths from a Context and the scoped-storage
 * check in PermissionUtil. Every member is static, and every int and String constant is final
 * except the four conf paths in PathConfig.
 */
package com.ew.intl.data;

import android.content.Context;
import android.os.Environment;

import com.ew.intl.util.PermissionUtil;
import java.io.File;

/**
 * 核心数据静态库
 */
public class DataConstants {

    /**
     * As public static final ints with constant values, these are compiled into the classes that
     * use them, so a changed value reaches another class only when that class is recompiled.
     */
    public static final class SdkCode {
        public static final int VALUE_NEG1 = -1;
        public static final int VALUE_NEG2 = -2;
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
        public static final int VALUE_3 = 3;
        public static final int VALUE_4 = 4;
        public static final int VALUE_5 = 5;
        public static final int VALUE_6 = 6;
        public static final int VALUE_7 = 7;
        public static final int VALUE_8 = 8;
        public static final int VALUE_9 = 9;
        public static final int VALUE_12 = 12;
        public static final int VALUE_100 = 100;
        public static final int VALUE_101 = 101;
        public static final int VALUE_10000 = 10000;
    }

    /**
     * The groups are separate: 4 and 12 appear in both SdkCode and HttpCode, so compare a value
     * only against the group it belongs to.
     */
    public static final class HttpCode {
        public static final int VALUE_4 = 4;
        public static final int VALUE_10 = 10;
        public static final int VALUE_12 = 12;
        public static final int VALUE_37 = 37;
        public static final int VALUE_40 = 40;
        public static final int VALUE_286 = 286;
    }

    /**
     * Every path these methods return ends with a slash, so a file name can be appended directly.
     */
    public static final class PathConfig {

        /**
         * A relative directory name used as the prefix of the conf paths below; it is not the
         * IyaGame folder the path methods append.
         */
        public static final String BASE_DIR = "iyagames";

        /**
         * With scoped storage the result is the app's external Downloads directory plus /IyaGame/;
         * without it, the root of shared external storage plus /IyaGame/.
         */
        public static String getBasePath(Context context) {
            if (PermissionUtil.useScopedStorage(context)) {
                File file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                // getExternalFilesDir returns null when shared storage is not available, so the
                // app's internal files directory is used instead.
                if (file == null) {
                    file = context.getFilesDir();
                }
                return file.getAbsolutePath() + "/IyaGame/";
            } else {
                // Reached only when PermissionUtil reports no scoped storage, placing the folder
                // at the root of shared external storage.
                return Environment.getExternalStorageDirectory().getAbsolutePath() + "/IyaGame/";
            }
        }

        /**
         * Always under internal storage, never the external base path: getFilesPath plus
         * GooglePay/ gives the files directory followed by /IyaGame/GooglePay/.
         */
        public static String getGooglePayPath(Context context) {
            return getFilesPath(context) + "GooglePay/";
        }

        public static String getFilesPath(Context context) {
            return context.getFilesDir().getAbsolutePath() + "/IyaGame/";
        }

        /**
         * These four are not final, so they are read at run time rather than inlined; each is
         * BASE_DIR joined with a name, for example iyagames/base_conf.
         */
        public static String BASE_CONF = BASE_DIR + "/base_conf";
        public static String LV_UP_CONF = BASE_DIR + "/lv_up_conf";
        public static String DM_CONF = BASE_DIR + "/dm_conf";
        public static String DM_D_CONF = BASE_DIR + "/dm_d_conf";
    }

    public static final class CallbackCode {
        public static final int VALUE_NEG1 = -1;
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
        public static final int VALUE_101 = 101;
    }

    public static final class LogLevel {
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
        public static final int VALUE_3 = 3;
    }

    public static final class DialogType {
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
    }

    public static final class ShowType {
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
    }

    public static final class EventType {
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
        public static final int VALUE_3 = 3;
        public static final int VALUE_4 = 4;
        public static final int VALUE_5 = 5;
        public static final int VALUE_6 = 6;
        public static final int VALUE_7 = 7;
    }

    public static final class SwitchFlag {
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
    }

    public static final class ActionType {
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;

    }

    public static final class RequestType {
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
        public static final int VALUE_3 = 3;
    }

    public static final class PayChannel {
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
        public static final int VALUE_4 = 4;
    }

    public static final class OrderState {
        public static final int VALUE_1 = 1;
        public static final int VALUE_3 = 3;
        public static final int VALUE_4 = 4;
        public static final int VALUE_5 = 5;
    }

    /**
     * Each value in ErrorCode2 below is one more than a value here: 1278 and 1279, 1280 and 1281,
     * 1284 and 1285, 1286 and 1287.
     */
    public static final class PayErrorCode {
        public static final int VALUE_1278 = 1278;
        public static final int VALUE_1284 = 1284;
        public static final int VALUE_1286 = 1286;
        public static final int VALUE_1280 = 1280;
        public static final int VALUE_1300 = 1300;
        public static final int VALUE_1301 = 1301;
        public static final int VALUE_1302 = 1302;
        public static final int VALUE_1303 = 1303;
    }

    public static final class ErrorCode2 {
        public static final int VALUE_1279 = 1279;
        public static final int VALUE_1285 = 1285;
        public static final int VALUE_1287 = 1287;
        public static final int VALUE_1281 = 1281;
    }

    public static final class StatusCode {
        public static final int VALUE_NEG1 = -1;
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
    }

    public static final class ResultCode {
        public static final int VALUE_NEG1 = -1;
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
    }

    /**
     * Platform identifiers in lower snake case; String comparison is exact, so the casing must
     * stay as written.
     */
    public static final class PlatformName {
        public static final String GOOGLE = "google";
        public static final String GAME_CENTER = "game_center";
        public static final String FACEBOOK = "facebook";
        public static final String TWITTER = "twitter";
        public static final String HUA_WEI = "hua_wei";
        public static final String APPLE = "apple";
        public static final String LINE = "line";
        public static final String NAVER = "naver";
        public static final String HONOR = "honor";
        public static final String VK = "vk";
        public static final String INHERITANCE_CODE = "inheritance_code";
        public static final String PLATFORM = "platform";
    }

    public static final class LoginType {
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
        public static final int VALUE_3 = 3;
    }

    public static final class BoolFlag {
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
    }

    public static final class ViewMode {
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
    }

    public static final class CurrencyCode {
        public static final String CNY = "CNY";
        public static final String HKD = "HKD";
        public static final String NTD = "NTD";
        public static final String USD = "USD";
        public static final String JPY = "JPY";
        public static final String KPW = "KPW";
    }

    public static final class InitKey {
        public static final String CW_IS_INIT_SUCCESS = "CW_IS_INIT_SUCCESS";
    }

    /**
     * VALUE_564 is VERSION_NAME with the dots removed, 5.6.4 giving 564, so the two are changed
     * together.
     */
    public static final class SdkVersion {
        public static final String VERSION_NAME = "5.6.4";
        public static final int VALUE_564 = 564;
    }

    /**
     * Each value is the exact key text, mostly equal to the constant name in upper snake case;
     * console_app_id_value is lower case and COM_GOOGLE_ANDROID_GMS_ADS_APPLICATION_ID keeps its
     * dotted form, so none of them can be normalised.
     */
    public static final class ConfigKey {
        public static final String SHOW_INIT_PERMISSION_BEFORE_DIALOG = "SHOW_INIT_PERMISSION_BEFORE_DIALOG";
        public static final String EW_BUBBLE_ENABLE = "EW_BUBBLE_ENABLE";
        public static final String CHANGE_LANGUAGE_ON_APP_CREATE = "CHANGE_LANGUAGE_ON_APP_CREATE";
        public static final String EW_UNIFY_UI = "EW_UNIFY_UI";
        public static final String SUPPORT_MULTI_LANGUAGE = "SUPPORT_MULTI_LANGUAGE";
        public static final String EW_U_GAME_ID = "EW_U_GAME_ID";
        public static final String EW_DEFAULT_LANGUAGE = "EW_DEFAULT_LANGUAGE";
        public static final String console_app_id_value = "console_app_id_value";
        public static final String ENABLE_SWITCH_ACCOUNT = "ENABLE_SWITCH_ACCOUNT";
        public static final String EW_ENABLE_VK = "EW_ENABLE_VK";
        public static final String ENABLE_PAY_BACK_PRESS = "ENABLE_PAY_BACK_PRESS";
        public static final String ENABLE_INHERITANCE_CODE = "ENABLE_INHERITANCE_CODE";
        public static final String ENABLE_USER_AGREEMENT = "ENABLE_USER_AGREEMENT";
        public static final String ENABLE_CHECK_USER_AGREEMENT = "ENABLE_CHECK_USER_AGREEMENT";
        public static final String ENABLE_PRIVACY_TRANSFER_DATA_CHECK = "ENABLE_PRIVACY_TRANSFER_DATA_CHECK";
        public static final String ENABLE_FACEBOOK_LOGIN = "ENABLE_FACEBOOK_LOGIN";
        public static final String ENABLE_GOOGLE_LOGIN = "ENABLE_GOOGLE_LOGIN";
        public static final String ENABLE_PLAT_ACCOUNT_LOGIN = "ENABLE_PLAT_ACCOUNT_LOGIN";
        public static final String ENABLE_TWITTER_LOGIN = "ENABLE_TWITTER_LOGIN";
        public static final String ENABLE_LINE_LOGIN = "ENABLE_LINE_LOGIN";
        public static final String ENABLE_NAVER_LOGIN = "ENABLE_NAVER_LOGIN";
        public static final String ENABLE_APPLE_LOGIN = "ENABLE_APPLE_LOGIN";
        public static final String ENABLE_OST = "ENABLE_OST";
        public static final String LINE_CHANNEL_ID = "LINE_CHANNEL_ID";
        public static final String LINE_CHANNEL_SECRET = "LINE_CHANNEL_SECRET";
        public static final String NAVER_CLIENT_ID = "NAVER_CLIENT_ID";
        public static final String NAVER_CLIENT_SECRET = "NAVER_CLIENT_SECRET";
        public static final String NAVER_LOUNGE_ID = "NAVER_LOUNGE_ID";
        public static final String ENABLE_AD_FUN = "ENABLE_AD_FUN";
        public static final String EW_ENABLE_WEB_VIEW_DEBUG = "EW_ENABLE_WEB_VIEW_DEBUG";
        public static final String EW_ENABLE_OSTP = "EW_ENABLE_OSTP";
        public static final String EW_GOOGLE_PUBLISHER_ID = "EW_GOOGLE_PUBLISHER_ID";
        public static final String EW_ENABLE_HW = "EW_ENABLE_HW";
        public static final String COM_GOOGLE_ANDROID_GMS_ADS_APPLICATION_ID = "com.google.android.gms.ads.APPLICATION_ID";
        public static final String EW_ENABLE_TT = "EW_ENABLE_TT";
        public static final String EW_ADMOB_REWARD_AD_UNIT_ID = "EW_ADMOB_REWARD_AD_UNIT_ID";
        public static final String EW_ENABLE_RY = "EW_ENABLE_RY";
        public static final String EW_ADMOB_BANNER_AD_UNIT_ID = "EW_ADMOB_BANNER_AD_UNIT_ID";
        public static final String EW_ENABLE_SX = "EW_ENABLE_SX";
        public static final String EW_ADMOB_INTERSTITIAL_AD_UNIT_ID = "EW_ADMOB_INTERSTITIAL_AD_UNIT_ID";
        public static final String EW_OSTK = "EW_OSTK";
        public static final String EW_ADMOB_TEST_DEVICE = "EW_ADMOB_TEST_DEVICE";
        public static final String EW_E_EVENT_APP_KEY = "EW_E_EVENT_APP_KEY";
        public static final String TWITTER_CONSUMER_KEY = "TWITTER_CONSUMER_KEY";
        public static final String EW_E_EVENT_APP_SEC = "EW_E_EVENT_APP_SEC";
        public static final String TWITTER_CONSUMER_SECRET = "TWITTER_CONSUMER_SECRET";
        public static final String EW_RY_APP_ID = "EW_RY_APP_ID";
        public static final String EW_CHANNEL_ID = "EW_CHANNEL_ID";
        public static final String EW_RY_CP_ID = "EW_RY_CP_ID";
        public static final String EW_AF_KEY = "EW_AF_KEY";
        public static final String EW_ORDER_PAY_TYPE = "EW_ORDER_PAY_TYPE";
        public static final String GOOGLE_CLIENT_ID = "GOOGLE_CLIENT_ID";
        public static final String EW_URL_AREA_ID = "EW_URL_AREA_ID";
        public static final String EW_APPLOVIN_SDK_KEY = "EW_APPLOVIN_SDK_KEY";
        public static final String EW_DEVICE_CODE_TYPE = "EW_DEVICE_CODE_TYPE";
        public static final String APPLOVIN_AD_UNIT_ID = "APPLOVIN_AD_UNIT_ID";
        public static final String EW_INIT_PRIVACY_STYLE = "EW_INIT_PRIVACY_STYLE";
        public static final String APPLOVIN_BANNER_AD_UNIT_ID = "APPLOVIN_BANNER_AD_UNIT_ID";
        public static final String EW_APPLOVIN_GDPR_MODE = "EW_APPLOVIN_GDPR_MODE";
        public static final String APPLOVIN_INTERSTITIAL_AD_UNIT_ID = "APPLOVIN_INTERSTITIAL_AD_UNIT_ID";
        public static final String EW_ENABLE_EXIT_DIALOG = "EW_ENABLE_EXIT_DIALOG";
        public static final String SHOW_SDK_INIT_LOADING = "SHOW_SDK_INIT_LOADING";
        public static final String EW_PRIVACY_CONFIG_AGE = "EW_PRIVACY_CONFIG_AGE";
        public static final String SHOW_SDK_LOGIN_LOADING = "SHOW_SDK_LOGIN_LOADING";
        public static final String TIKTOK_APP_ID = "TIKTOK_APP_ID";
        public static final String SHOW_INIT_FAIL_DIALOG = "SHOW_INIT_FAIL_DIALOG";
        public static final String EW_DEEPLINK_INVITE_TEMPLATE_ID = "EW_DEEPLINK_INVITE_TEMPLATE_ID";
        public static final String SHOW_SDK_PAY_LOADING = "SHOW_SDK_PAY_LOADING";
        public static final String ENABLE_GOOGLE = "ENABLE_GOOGLE";
        public static final String SHOW_PAY_TIPS_DIALOG = "SHOW_PAY_TIPS_DIALOG";
        public static final String ENABLE_GOOGLE_BILLING = "ENABLE_GOOGLE_BILLING";
        public static final String SHOW_VALIDATE_LOADING = "SHOW_VALIDATE_LOADING";
        public static final String ENABLE_FIREBASE = "ENABLE_FIREBASE";
        public static final String SHOW_AD_VIDEO_TIPS_DIALOG = "SHOW_AD_VIDEO_TIPS_DIALOG";
        public static final String ENABLE_FACEBOOK = "ENABLE_FACEBOOK";
        public static final String SHOW_AD_LOADING = "SHOW_AD_LOADING";
        public static final String ENABLE_APPSFLYER = "ENABLE_APPSFLYER";
        public static final String SHOW_AD_GDPR_DIALOG = "SHOW_AD_GDPR_DIALOG";
        public static final String ENABLE_SUPER_PRODUCT_LIST = "ENABLE_SUPER_PRODUCT_LIST";
        public static final String AD_LOADING_CANCELABLE = "AD_LOADING_CANCELABLE";
        public static final String EW_CLIENT_BIZ_MODE = "EW_CLIENT_BIZ_MODE";
        public static final String ENABLE_WEB_CUSTOM_SERVICE = "ENABLE_WEB_CUSTOM_SERVICE";
        public static final String ENABLE_EEVENT = "ENABLE_EEVENT";
    }

    /**
     * DataManager stores the serialized GlobalData under CORE_DATA and blanks both CORE_DATA and
     * ORDER in clearData; changing a key's text leaves anything saved under the old text unread.
     */
    public static final class PrefKey {
        public static final String DMA_AD_ANALYSIS = "dma_ad_analysis";
        public static final String DMA_AD_SERVICES = "dma_ad_services";
        public static final String HAS_AGREE_ALL_PRIVACY = "has_agree_all_privacy";
        public static final String SAVE_PSW_CHECKED = "save_psw_checked";
        public static final String VN_BH_ACCOUNT_RECORDS = "vn_bh_account_records";
        public static final String REVIEW_RECORDS = "review_records";
        public static final String INSTALL_SOURCE = "install_source";
        public static final String ORDER_LIST = "order_list";
        public static final String CORE_DATA = "core_data";
        public static final String ORDER = "order";
        public static final String ACTIVATION = "activation";
        public static final String LAST_LOGIN_USER = "last_login_user";
        public static final String LAST_LOGIN_USER_DEBUG = "last_login_user_debug";
        public static final String GUEST = "Guest";
        public static final String ACCOUNT_INFO = "AccountInfo";
        public static final String ADID = "ADID";
        public static final String LIMIT_AD_TRACKING = "LimitAdTracking";
        public static final String UNIQUE_ID = "UniqueId";
        public static final String FIRST_OPEN = "FirstOpen";
        public static final String REQUESTED_PERMISSIONS = "RequestedPermissions";
        public static final String LANGUAGE = "Language";
        public static final String DEFAULT_LOCAL = "DefaultLocal";
        public static final String AGREEMENT = "Agreement";
        public static final String NOTICE_INIT_COUNT = "notice_init_count";
        public static final String REVIEW_TIMES = "review_times";
        public static final String MAIN_ACTIVITY_NAME = "MainActivityName";
        public static final String DOMAIN_CONFIG_V2 = "DomainConfig_V2";
        public static final String DOMAIN_CONFIG_DEV_V2 = "DomainConfigDev_V2";
        public static final String FIREBASE_PUSH_TOKEN = "FirebasePushToken";
        // 行为登录
        public static final String BEHAVIOUR_ACCOUNT_TYPE = "behaviour_account_type";
        public static final String BEHAVIOUR_USERNAME = "behaviour_username";
        // 是否同意上传图片
        public static final String AGREE_UPLOAD_PIC = "agree_upload_pic";
        public static final String DMA_SHOW_NUMBER = "dma_show_number";
        // 标识该用户属于哪个区域的用户
        public static final String DMA_AREA = "dma_area";
    }

    /**
     * CHARSET is the lower-case name utf-8, which Java's Charset lookup accepts because charset
     * names are case-insensitive.
     */
    public static final class Config {
        public static final String CHARSET = "utf-8";
        public static final int VALUE_100 = 100;
        public static final int VALUE_2 = 2;
        public static final int VALUE_60 = 60;
        public static final String MOPUB_MANAGER = "MoPubManager";
        public static final String GET_INSTANCE = "getInstance";
        public static final String PREREG = ".prereg";
        public static final int VALUE_4 = 4;
        public static final int VALUE_5 = 5;
        public static final String DEFAULT_KEY = "YOUR_DEFAULT_KEY";
    }

}
