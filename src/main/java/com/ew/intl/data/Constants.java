/*
 * Gathers the SDK's constants: version numbers, small groups of int codes, login-platform and
 * currency strings, key names, reflection names and folder paths. The nested classes only group
 * values, except PathUtil, which turns a Context into the SDK's internal, external and Google Pay
 * folders. Apart from PathUtil's four path strings, every value is a static final literal. Java
 * copies such literals into each class that reads them, so changing one means rebuilding those
 * classes.
 */
package com.ew.intl.data;

import android.content.Context;
import android.os.Environment;

import com.ew.intl.util.PermissionUtil;

import java.io.File;

public class Constants {

    /**
     * Keep the two in step: VERSION_CODE is VERSION_NAME with the dots dropped, so 5.5.7 gives 557
     * and 5.5.8 would give 558.
     */
    public static final class VersionInfo {
        public static final String VERSION_NAME = "5.5.7";
        public static final int VERSION_CODE = 557;
    }

    /**
     * ToggleState below uses the same three numbers -1, 0 and 1, so an int alone can't tell which
     * group it came from; compare it only with constants of its own group.
     */
    public static final class CheckState {
        public static final int VALUE_1 = -1;
        public static final int VALUE_2 = 0;
        public static final int VALUE_3 = 1;
    }

    public static final class ToggleState {
        public static final int VALUE_1 = -1;
        public static final int VALUE_2 = 0;
        public static final int VALUE_3 = 1;
    }

    /**
     * This group, DeviceType, BoolFlag, ToggleMode and SwitchMode all use just 0 and 1, and
     * several larger groups also start at 0. Keep each value paired with its own group's
     * constants.
     */
    public static final class Visibility {
        public static final int VALUE_1 = 0;
        public static final int VALUE_2 = 1;
    }

    public static final class DeviceType {
        public static final int VALUE_1 = 0;
        public static final int VALUE_2 = 1;
    }

    /**
     * Numbered from 1 rather than 0, unlike most groups here, so a default int of 0 matches no
     * constant in this group.
     */
    public static final class MainTab {
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
        public static final int VALUE_3 = 3;
    }

    /**
     * All values are lower-case, with words joined by underscores as in hua_wei and game_center;
     * PLATFORM ("platform") sits among the third-party names as one more value.
     */
    public static final class LoginPlatform {
        public static final String PLATFORM = "platform";
        public static final String HUA_WEI = "hua_wei";
        public static final String GAME_CENTER = "game_center";
        public static final String GOOGLE = "google";
        public static final String FACEBOOK = "facebook";
        public static final String TWITTER = "twitter";
        public static final String LINE = "line";
        public static final String NAVER = "naver";
        public static final String APPLE = "apple";
        public static final String HONOR = "honor";
        public static final String INHERITANCE_CODE = "inheritance_code";
    }

    /**
     * The value keeps its own CW_ prefix and upper-case form, unlike the lower-case StorageKey
     * entries.
     */
    public static final class CwKeys {
        public static final String INIT_SUCCESS_KEY = "CW_IS_INIT_SUCCESS";
    }

    /**
     * Eight consecutive codes from 0 to 7 with no gaps, so the next free value is 8.
     */
    public static final class ChannelType {
        public static final int VALUE_1 = 0;
        public static final int VALUE_2 = 1;
        public static final int VALUE_3 = 2;
        public static final int VALUE_4 = 3;
        public static final int VALUE_5 = 4;
        public static final int VALUE_6 = 5;
        public static final int VALUE_7 = 6;
        public static final int VALUE_8 = 7;
    }

    public static final class AccountType {
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
    }

    /**
     * No constant here equals 2: the values run 1, 3, 4, 5, so a status of 2 matches nothing in
     * this group.
     */
    public static final class OrderStatus {
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 3;
        public static final int VALUE_3 = 4;
        public static final int VALUE_4 = 5;
    }

    public static final class PayStage {
        public static final int VALUE_1 = 0;
        public static final int VALUE_2 = 1;
        public static final int VALUE_3 = 2;
    }

    /**
     * Upper-case three-letter strings; String.equals is case-sensitive, so "usd" would not equal
     * USD.
     */
    public static final class CurrencyCode {
        public static final String USD = "USD";
        public static final String NTD = "NTD";
        public static final String HKD = "HKD";
        public static final String CNY = "CNY";
        public static final String JPY = "JPY";
        public static final String KPW = "KPW";
    }

    public static final class BoolFlag {
        public static final int VALUE_1 = 0;
        public static final int VALUE_2 = 1;
    }

    /**
     * Runs -2 and -1, then 1 through 9, then jumps to 100 and 10000; no value is 0, so 0 matches
     * nothing in this group.
     */
    public static final class ErrorCode2 {
        public static final int VALUE_1 = -1;
        public static final int VALUE_2 = -2;
        public static final int VALUE_3 = 1;
        public static final int VALUE_4 = 2;
        public static final int VALUE_5 = 3;
        public static final int VALUE_6 = 4;
        public static final int VALUE_7 = 5;
        public static final int VALUE_8 = 6;
        public static final int VALUE_9 = 7;
        public static final int VALUE_10 = 8;
        public static final int VALUE_11 = 9;
        public static final int VALUE_12 = 100;
        public static final int VALUE_13 = 10000;
    }

    public static final class RealNameState {
        public static final int VALUE_1 = 0;
        public static final int VALUE_2 = 1;
        public static final int VALUE_3 = 2;
    }

    /**
     * Three values span -1 to 1, and VALUE_4 is 101, so a check limited to -1..1 would leave
     * VALUE_4 out.
     */
    public static final class ResultCode {
        public static final int VALUE_1 = -1;
        public static final int VALUE_2 = 0;
        public static final int VALUE_3 = 1;
        public static final int VALUE_4 = 101;
    }

    /**
     * The five values 4, 10, 12, 37 and 40 all differ; a new code must avoid these numbers to stay
     * distinct.
     */
    public static final class RequestCode {
        public static final int VALUE_1 = 4;
        public static final int VALUE_2 = 10;
        public static final int VALUE_3 = 12;
        public static final int VALUE_4 = 37;
        public static final int VALUE_5 = 40;
    }

    public static final class StatusCode {
        public static final int VALUE_1 = 0;
        public static final int VALUE_2 = 1;
        public static final int VALUE_3 = 2;
        public static final int VALUE_4 = 3;
    }

    public static final class LoginMode {
        public static final int VALUE_1 = 0;
        public static final int VALUE_2 = 1;
        public static final int VALUE_3 = 2;
        public static final int VALUE_4 = 3;
    }

    public static final class ToggleMode {
        public static final int VALUE_1 = 0;
        public static final int VALUE_2 = 1;
    }

    public static final class SwitchMode {
        public static final int VALUE_1 = 0;
        public static final int VALUE_2 = 1;
    }

    /**
     * Strings and ints with no shared theme; the VALUE_ names here are 2, 3, 4, 9 and 10, so they
     * don't form a sequence.
     */
    public static final class MiscConfig {
        /**
         * A fully qualified class name kept as a string, the same form CafeManager passes to
         * ReflectUtils.newInstance. The compiler doesn't check it, so moving or renaming that
         * class isn't caught at build time.
         */
        public static final String WP_FACTORY_CLASS_NAME = "com.ew.intl.open.WPFactory";
        public static final String ENCRYPT_KEY = "YOUR_SECRET_KEY";
        /**
         * A class simple name and a method name held as text; the compiler doesn't tie them to any
         * real class or method, so a rename elsewhere won't update them.
         */
        public static final String MO_PUB_MANAGER_NAME = "MoPubManager";
        public static final String GET_INSTANCE_METHOD = "getInstance";
        /**
         * Charset.forName ignores case, so this lower-case name resolves to the same charset as
         * "UTF-8".
         */
        public static final String CHARSET = "utf-8";
        public static final int VALUE_2 = 100;
        public static final int VALUE_3 = 2;
        public static final int VALUE_4 = 60;
        public static final int VALUE_9 = 4;
        public static final int VALUE_10 = 5;
        /**
         * The leading dot is part of the value, so joining it to a name needs no separator of its
         * own.
         */
        public static final String PREREG_SUFFIX = ".prereg";
    }

    /**
     * The directory methods return absolute paths ending in "/", which lets getGooglePayDir append
     * a child name directly. The path fields instead hold relative paths with no leading or
     * trailing slash, such as "iyagames/base_conf".
     */
    public static final class PathUtil {
        public static final String ROOT_FOLDER = "iyagames";
        /**
         * Unlike every other value in this file, these four fields are not final. They are read at
         * run time rather than copied into callers, and they can be reassigned.
         */
        public static String BASE_CONF_PATH = ROOT_FOLDER + "/" + "base_conf"; //基础配置文件路径
        public static String LV_UP_CONF_PATH = ROOT_FOLDER + "/" + "lv_up_conf"; //等级提升配置文件路径
        public static String DM_CONF_PATH = ROOT_FOLDER + "/" + "dm_conf";
        public static String DM_D_CONF_PATH = ROOT_FOLDER + "/" + "dm_d_conf";

        /**
         * Builds on the app's private files directory; a files dir of /data/user/0/app/files gives
         * /data/user/0/app/files/IyaGame/.
         */
        public static String getInternalIyaGameDir(Context context) {
            return context.getFilesDir().getAbsolutePath() + "/" + "IyaGame/";
        }

        /**
         * PermissionUtil.useScopedStorage picks between app-specific and shared external storage.
         * The folder name IyaGame/ is the same in every branch; only its parent changes.
         */
        public static String getExternalIyaGameDir(Context context) {
            if (PermissionUtil.useScopedStorage(context)) {
                // getExternalFilesDir returns null when shared storage isn't available. The method
                // then falls back to the internal files dir, and the result equals
                // getInternalIyaGameDir.
                File file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (file == null) {
                    file = context.getFilesDir();
                }

                return file.getAbsolutePath() + "/" + "IyaGame/";
            } else {
                // Without scoped storage, the folder sits at the root of shared external storage,
                // for example /storage/emulated/0/IyaGame/.
                return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "IyaGame/";
            }
        }

        /**
         * Always under the internal folder, never external: with a files dir of
         * /data/user/0/app/files it returns /data/user/0/app/files/IyaGame/GooglePay/.
         */
        public static String getGooglePayDir(Context context) {
            return getInternalIyaGameDir(context) + "GooglePay/";
        }
    }

    /**
     * Each value is the literal key text. Renaming a constant changes nothing at run time, but
     * changing its text changes the key every caller passes. Styles differ (order, AccountInfo,
     * DomainConfig_V2), so copy a value exactly rather than guessing it from its neighbours' form.
     */
    public static final class StorageKey {
        public static final String ORDER = "order";
        public static final String ACTIVATION = "activation";
        public static final String LAST_LOGIN_USER = "last_login_user";
        public static final String LAST_LOGIN_USER_DEBUG = "last_login_user_debug";
        public static final String GUEST = "Guest";
        public static final String ACCOUNT_INFO = "AccountInfo";
        public static final String AD_ID = "ADID";
        public static final String LIMIT_AD_TRACKING = "LimitAdTracking";
        public static final String UNIQUE_ID = "UniqueId";
        public static final String FIRST_OPEN = "FirstOpen";
        public static final String REQUESTED_PERMISSIONS = "RequestedPermissions";
        public static final String LANGUAGE = "Language";
        public static final String DEFAULT_LOCAL = "DefaultLocal";
        public static final String AGREEMENT = "Agreement";
        public static final String CORE_DATA = "core_data";
        public static final String NOTICE_INIT_COUNT = "notice_init_count";
        public static final String REVIEW_TIMES = "review_times";
        public static final String MAIN_ACTIVITY_NAME = "MainActivityName";
        /**
         * The _V2 suffix is part of the text, and DomainConfig_V2 and DomainConfigDev_V2 are two
         * separate keys.
         */
        public static final String DOMAIN_CONFIG_V2 = "DomainConfig_V2";
        public static final String DOMAIN_CONFIG_DEV_V2 = "DomainConfigDev_V2";
        public static final String FIREBASE_PUSH_TOKEN = "FirebasePushToken";
        public static final String BEHAVIOUR_ACCOUNT_TYPE = "behaviour_account_type";
        public static final String BEHAVIOUR_USERNAME = "behaviour_username";
        public static final String AGREE_UPLOAD_PIC = "agree_upload_pic";
        public static final String DMA_SHOW_NUMBER = "dma_show_number";
        public static final String DMA_AREA = "dma_area";
        public static final String DMA_AD_ANALYSIS = "dma_ad_analysis";
        public static final String DMA_AD_SERVICES = "dma_ad_services";
        public static final String HAS_AGREE_ALL_PRIVACY = "has_agree_all_privacy";
        public static final String SAVE_PSW_CHECKED = "save_psw_checked";
        public static final String VN_BH_ACCOUNT_RECORDS = "vn_bh_account_records";
        public static final String REVIEW_RECORDS = "review_records";
        public static final String INSTALL_SOURCE = "install_source";
    }

    /**
     * The text, not the constant name, is what any caller passes. Most keys are upper-case with an
     * EW_ prefix, but many are not, so a key's text can't be inferred from its constant name
     * alone.
     */
    public static final class ConfigKey {
        public static final String EW_GOOGLE_PUBLISHER_ID = "EW_GOOGLE_PUBLISHER_ID";
        /**
         * This holds the full meta-data name the Google Mobile Ads SDK reads for the AdMob app id,
         * so its text must stay exactly as that library expects.
         */
        public static final String ADMOB_APPLICATION_ID = "com.google.android.gms.ads.APPLICATION_ID";
        public static final String EW_ADMOB_REWARD_AD_UNIT_ID = "EW_ADMOB_REWARD_AD_UNIT_ID";
        public static final String EW_ADMOB_BANNER_AD_UNIT_ID = "EW_ADMOB_BANNER_AD_UNIT_ID";
        public static final String EW_ADMOB_INTERSTITIAL_AD_UNIT_ID = "EW_ADMOB_INTERSTITIAL_AD_UNIT_ID";
        public static final String EW_ADMOB_TEST_DEVICE = "EW_ADMOB_TEST_DEVICE";
        public static final String TWITTER_CONSUMER_KEY = "TWITTER_CONSUMER_KEY";
        public static final String TWITTER_CONSUMER_SECRET = "TWITTER_CONSUMER_SECRET";
        public static final String EW_ADJUST_KEY = "EW_ADJUST_KEY";
        public static final String EW_ADJUST_EVENT_TOKEN_PURCHASE_SUCCESS = "EW_ADJUST_EVENT_TOKEN_PURCHASE_SUCCESS";
        public static final String EW_CHANNEL_ID = "EW_CHANNEL_ID";
        public static final String EW_AF_KEY = "EW_AF_KEY";
        public static final String GOOGLE_CLIENT_ID = "GOOGLE_CLIENT_ID";
        public static final String GOOGLE_ANDROID_CLIENT_ID = "GOOGLE_ANDROID_CLIENT_ID";
        public static final String EW_APPLOVIN_SDK_KEY = "EW_APPLOVIN_SDK_KEY";
        public static final String APPLOVIN_AD_UNIT_ID = "APPLOVIN_AD_UNIT_ID";
        public static final String APPLOVIN_BANNER_AD_UNIT_ID = "APPLOVIN_BANNER_AD_UNIT_ID";
        public static final String APPLOVIN_INTERSTITIAL_AD_UNIT_ID = "APPLOVIN_INTERSTITIAL_AD_UNIT_ID";
        public static final String SHOW_SDK_INIT_LOADING = "SHOW_SDK_INIT_LOADING";
        public static final String SHOW_SDK_LOGIN_LOADING = "SHOW_SDK_LOGIN_LOADING";
        public static final String SHOW_INIT_FAIL_DIALOG = "SHOW_INIT_FAIL_DIALOG";
        public static final String SHOW_SDK_PAY_LOADING = "SHOW_SDK_PAY_LOADING";
        public static final String SHOW_PAY_TIPS_DIALOG = "SHOW_PAY_TIPS_DIALOG";
        public static final String SHOW_VALIDATE_LOADING = "SHOW_VALIDATE_LOADING";
        public static final String SHOW_AD_VIDEO_TIPS_DIALOG = "SHOW_AD_VIDEO_TIPS_DIALOG";
        public static final String SHOW_AD_LOADING = "SHOW_AD_LOADING";
        public static final String SHOW_AD_GDPR_DIALOG = "SHOW_AD_GDPR_DIALOG";
        public static final String AD_LOADING_CANCELABLE = "AD_LOADING_CANCELABLE";
        public static final String ENABLE_WEB_CUSTOM_SERVICE = "ENABLE_WEB_CUSTOM_SERVICE";
        public static final String SHOW_INIT_PERMISSION_BEFORE_DIALOG = "SHOW_INIT_PERMISSION_BEFORE_DIALOG";
        public static final String CHANGE_LANGUAGE_ON_APP_CREATE = "CHANGE_LANGUAGE_ON_APP_CREATE";
        public static final String SUPPORT_MULTI_LANGUAGE = "SUPPORT_MULTI_LANGUAGE";
        public static final String EW_DEFAULT_LANGUAGE = "EW_DEFAULT_LANGUAGE";
        public static final String ENABLE_SWITCH_ACCOUNT = "ENABLE_SWITCH_ACCOUNT";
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
        public static final String EW_ENABLE_HW = "EW_ENABLE_HW";
        public static final String EW_ENABLE_TT = "EW_ENABLE_TT";
        public static final String EW_ENABLE_RY = "EW_ENABLE_RY";
        public static final String EW_ENABLE_SX = "EW_ENABLE_SX";
        public static final String EW_OSTK = "EW_OSTK";
        public static final String EW_GOOGLE_LOGIN_TYPE = "EW_GOOGLE_LOGIN_TYPE";
        public static final String EW_CAFE_ID = "EW_CAFE_ID";
        public static final String EW_CAFE_CLIENT_ID = "EW_CAFE_CLIENT_ID";
        public static final String EW_CAFE_CLIENT_SECRET = "EW_CAFE_CLIENT_SECRET";
        public static final String EW_KAKAO_APP_KEY = "EW_KAKAO_APP_KEY";
        public static final String EW_ENABLE_CAFE_VIDEO_RECORD = "EW_ENABLE_CAFE_VIDEO_RECORD";
        public static final String EW_E_EVENT_APP_KEY = "EW_E_EVENT_APP_KEY";
        public static final String EW_E_EVENT_APP_SEC = "EW_E_EVENT_APP_SEC";
        public static final String EW_RY_APP_ID = "EW_RY_APP_ID";
        public static final String EW_RY_CP_ID = "EW_RY_CP_ID";
        public static final String EW_ORDER_PAY_TYPE = "EW_ORDER_PAY_TYPE";
        public static final String EW_URL_AREA_ID = "EW_URL_AREA_ID";
        public static final String EW_DEVICE_CODE_TYPE = "EW_DEVICE_CODE_TYPE";
        public static final String EW_INIT_PRIVACY_STYLE = "EW_INIT_PRIVACY_STYLE";
        public static final String EW_APPLOVIN_GDPR_MODE = "EW_APPLOVIN_GDPR_MODE";
        public static final String EW_ENABLE_EXIT_DIALOG = "EW_ENABLE_EXIT_DIALOG";
        public static final String EW_PRIVACY_CONFIG_AGE = "EW_PRIVACY_CONFIG_AGE";
        public static final String TIKTOK_APP_ID = "TIKTOK_APP_ID";
        public static final String EW_DEEPLINK_INVITE_TEMPLATE_ID = "EW_DEEPLINK_INVITE_TEMPLATE_ID";
        public static final String ENABLE_GOOGLE = "ENABLE_GOOGLE";
        public static final String ENABLE_GOOGLE_BILLING = "ENABLE_GOOGLE_BILLING";
        public static final String ENABLE_FIREBASE = "ENABLE_FIREBASE";
        public static final String ENABLE_FACEBOOK = "ENABLE_FACEBOOK";
        public static final String ENABLE_APPSFLYER = "ENABLE_APPSFLYER";
        public static final String ENABLE_SUPER_PRODUCT_LIST = "ENABLE_SUPER_PRODUCT_LIST";
        public static final String EW_CLIENT_BIZ_MODE = "EW_CLIENT_BIZ_MODE";
        public static final String ENABLE_EEVENT = "ENABLE_EEVENT";
        /**
         * These keys put EW_ first, while the ENABLE_ keys above put ENABLE first; both orders
         * occur, so check the exact text before adding a related key.
         */
        public static final String EW_BUBBLE_ENABLE = "EW_BUBBLE_ENABLE";
        public static final String EW_BUBBLE_SIZE = "EW_BUBBLE_SIZE";
        public static final String EW_UNIFY_UI = "EW_UNIFY_UI";
    }
}
