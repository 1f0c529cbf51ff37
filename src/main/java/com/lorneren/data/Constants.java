/*
 * Namespaces of compile-time constants in nested final classes: int codes for states, steps,
 * results and request codes; string keys for preferences and configuration; storage paths; and
 * network settings. None of the holders has behaviour, and DataManager reads PrefKeys.CORE_DATA
 * and PrefKeys.EXTRA from here. Several groups reuse the same small ints, so a value carries no
 * record of which group it came from.
 */
package com.lorneren.data;

import android.os.Environment;

public class Constants {
    /**
     * BoolState, StatusCode, ToggleState and BinaryFlag all use 0 for off and 1 for on, so ints
     * from different groups compare equal and the compiler will not flag mixing them.
     */
    public static final class BoolState {
        public static final int FALSE_STATE = 0;
        public static final int TRUE_STATE = 1;
    }

    public static final class NetConfig {
        public static final int MAX_RETRY_SHORT = 5;
        public static final String APP_SECRET = "YOUR_APP_SECRET";
        public static final String SIGN_KEY = "YOUR_SIGN_KEY";
        public static final int MAX_ATTEMPTS = 5;
        /**
         * A charset name, usable wherever Java takes one by name, such as new String(bytes,
         * ENCODING).
         */
        public static final String ENCODING = "utf-8";
        public static final String GOOGLE_URL = "https://www.google.com";
        public static final String IP_LOOKUP_URL = "https://api64.ipify.org?format=json";
        public static final String GEO_LOOKUP_URL = "https://ipapi.co/json/";
        public static final String TEST_CODE = "101";
        public static final int PAGE_SIZE_LARGE = 100;
        public static final int PAGE_SIZE_SMALL = 200;


        /**
         * Given in seconds; APIs that take milliseconds need it multiplied, e.g. 120 * 1000 =
         * 120000 ms.
         */
        public static final int TIMEOUT_SECONDS = 120;

        public static final int RETRY_COUNT = 2;
        public static final int THREAD_COUNT = 4;

        public static final int MAX_ITEMS = 100;

        /**
         * A fully qualified class name held as a string, so the compiler does not check it; moving
         * or renaming that class leaves this value stale.
         */
        public static final String CHANNEL_CLASS_NAME = "com.lorneren.channel.Channel";
    }

    /**
     * VERSION_CODE is the digits of VERSION_NAME without the dots (5.6.4 gives 564). Nothing links
     * the two, so both are changed by hand.
     */
    public static final class VersionInfo {
        public static final String VERSION_NAME = "5.6.4";
        public static final int VERSION_CODE = 564;
    }

    /**
     * Extends the 0/1 pattern with PAUSED = 2, so code that tests only for OFF and ON must decide
     * where 2 belongs.
     */
    public static final class StatusCode {
        public static final int OFF = 0;
        public static final int ON = 1;
        public static final int PAUSED = 2;
    }

    /**
     * Keys are used verbatim and mix naming styles, so case and spelling matter; changing a value
     * leaves anything saved under the old key unread.
     */
    public static final class PrefKeys {
        public static final String CORE_DATA = "core_data";
        public static final String EXTRA = "extra";
        public static final String ACTIVATION = "activation";
        public static final String NOTICE_INIT_COUNT = "notice_init_count";
        public static final String LANGUAGE = "language";
        public static final String FIRST_OPEN = "FirstOpen";
        public static final String REQUESTED_PERMISSIONS = "RequestedPermissions";
        public static final String AD_ID = "AdId";
        public static final String MAIN_ACTIVITY_NAME = "MainActivityName";
        public static final String DOMAIN_CONFIG_V2 = "DomainConfig_V2";
        public static final String DOMAIN_CONFIG_DEV_V2 = "DomainConfigDev_V2";
        public static final String POP_MSG_RECORD = "PopMsgRecord";
        public static final String SDK_SERVER_DATA = "SdkServerData";

        public static final String INSTALL_SOURCE = "install_source";
    }

    public static final class StoragePaths {
        public static final String ROOT_NAME = "supersdk";
        /**
         * Built once at class initialisation from the platform data directory. Both paths end in a
         * slash so a file name can be appended; for example, with a data directory of /data,
         * DOWNLOAD_PATH is /data/supersdk/download/.
         */
        public static final String DATA_ROOT_PATH = Environment.getDataDirectory().getPath() + "/" + ROOT_NAME + "/";
        public static final String DOWNLOAD_PATH = DATA_ROOT_PATH + "download/";

        /**
         * Relative paths with no leading slash, and unlike the fields above they are not final, so
         * other code can reassign them at runtime.
         */
        public static String CONF_PATH = "supersdk/dm_conf";
        public static String DEV_CONF_PATH = "supersdk/dm_d_conf";
    }

    /**
     * Lookups must use the string value, not the field name. Most values carry an EW_ prefix that
     * the names omit, SCREEN_ORIENTATION's value is SUPER_SCREEN_ORIENTATION, and the SHOW_ keys
     * and a few others have no prefix.
     */
    public static final class ConfigKeys {
        public static final String SHOW_SDK_LOADING = "SHOW_SDK_LOADING";

        public static final String SHOW_INIT_FAIL_DIALOG = "SHOW_INIT_FAIL_DIALOG";
        public static final String SHOW_LOGIN_FAIL_DIALOG = "SHOW_LOGIN_FAIL_DIALOG";
        public static final String SHOW_RETRY_LOGIN_DIALOG = "SHOW_RETRY_LOGIN_DIALOG";
        public static final String SHOW_PAY_TIPS_DIALOG = "SHOW_PAY_TIPS_DIALOG";
        public static final String SHOW_SDK_PAY_LOADING = "SHOW_SDK_PAY_LOADING";
        public static final String SCREEN_ORIENTATION = "SUPER_SCREEN_ORIENTATION";

        public static final String ENABLE_LOCATION_PERMISSION = "ENABLE_LOCATION_PERMISSION";

        public static final String ORDER_PAY_TYPE = "EW_ORDER_PAY_TYPE";
        public static final String USE_OAID = "EW_USE_OAID";

        public static final String ENABLE_SIGN_CHECK = "EW_ENABLE_SIGN_CHECK";

        public static final String ENABLE_WEB_VIEW_DEBUG = "EW_ENABLE_WEB_VIEW_DEBUG";

        public static final String ENABLE_PRE_CZ_CALLBACK = "EW_ENABLE_PRE_CZ_CALLBACK";

        public static final String APP_ID = "EW_APP_ID";
        public static final String APP_KEY = "EW_APP_KEY";
        public static final String BIZ_CENTER = "EW_BIZ_CENTER";
        public static final String SUPER_EVENT_APP_KEY = "EW_SUPER_EVENT_APP_KEY";
        public static final String SUPER_EVENT_APP_SEC = "EW_SUPER_EVENT_APP_SEC";
        public static final String DEBUG_EVENT_APP_KEY = "EW_DEBUG_EVENT_APP_KEY";
        public static final String DEBUG_EVENT_APP_SEC = "EW_DEBUG_EVENT_APP_SEC";

        public static final String USE_ROLE_EVENT_TYPE_V2 = "EW_USE_ROLE_EVENT_TYPE_V2";

        public static final String DEVICE_CODE_TYPE = "EW_DEVICE_CODE_TYPE";
        public static final String CLIENT_BIZ_MODE = "EW_CLIENT_BIZ_MODE";
        public static final String ENABLE_EEVENT = "ENABLE_EEVENT";

        public static final String UNIFY_UI = "EW_UNIFY_UI";

        public static final String USE_SUPER_PRODUCT = "EW_USE_SUPER_PRODUCT";

    }

    public static final class Flag {
        public static final int ENABLED = 1;
    }

    public static final class Scope {
        public static final String GLOBAL = "global";

    }

    /**
     * Codes 1, 5, 6 and 7; a new code should differ from these so results can be told apart by
     * requestCode.
     */
    public static final class RequestCode {
        public static final int CODE_ONE = 1;
        public static final int CODE_FIVE = 5;
        public static final int CODE_SIX = 6;
        public static final int CODE_SEVEN = 7;
    }

    public static final class ToggleState {
        public static final int OFF = 0;
        public static final int ON = 1;
    }

    public static final class FlowStep {
        public static final int STEP_ZERO = 0;
        public static final int STEP_ONE = 1;
        public static final int STEP_TWO = 2;
        public static final int STEP_THREE = 3;
    }

    public static final class LoginType {
        public static final int GUEST = 0;
        public static final int ACCOUNT = 1;
        public static final int THIRD_PARTY = 2;
    }

    public static final class PayState {
        public static final int NONE = 0;
        public static final int PENDING = 1;
        public static final int SUCCESS = 2;
        public static final int FAILED = 3;
    }

    public static final class ItemType {
        public static final String TYPE_ONE = "1";
        public static final String TYPE_TWO = "2";
        public static final String TYPE_THREE = "3";
        public static final String TYPE_FOUR = "4";
    }

    /**
     * ERROR is -1 and SUCCESS is 1 here, while PayState uses 2 for SUCCESS and 3 for FAILED, so
     * result codes and payment states are not interchangeable.
     */
    public static final class ResultCode {
        public static final int PENDING = 0;
        public static final int SUCCESS = 1;
        public static final int ERROR = -1;
    }

    public static final class TaskName {
        public static final String AGE_CHECK = "task_age_check";
    }

    public static final class Orientation {
        public static final int PORTRAIT = 0;
        public static final int LANDSCAPE = 1;
        public static final int AUTO = 2;
    }

    public static final class InitFlagKey{
        public static final String IS_INIT_SUCCESS = "SUPER_IS_INIT_SUCCESS";
    }

    public static final class TwoState {
        public static final int FIRST = 1;
        public static final int SECOND = 2;
    }

    public static final class Phase {
        public static final int PHASE_ZERO = 0;
        public static final int PHASE_ONE = 1;
        public static final int PHASE_TWO = 2;

    }
    public static final class ExitCode {
        public static final int OK = 0;
        public static final int RETRY = 1;
        public static final int FORCE_EXIT = 999;
    }

    public static final class BinaryFlag{
        public static final int NO = 0;
        public static final int YES = 1;
    }

}
