/*
 * Holds the SDK's fixed values as static nested classes grouped by use: result and status codes,
 * login and pay codes, network settings, storage paths, configuration keys, preference keys and
 * version numbers. The only values computed at run time are the storage paths, which are built
 * from the device data directory when StoragePaths is first loaded. Most fields are public static
 * final primitives or strings, so the compiler copies their values into each class that reads
 * them; changing one takes effect only after those classes are recompiled too.
 */
package com.lorneren.data;

import android.os.Environment;

/**
 * 其他附加常量
 */
public class AppConstants {

    /**
     * 回调结果码
     */
    public static final class ResultCodeA {
        /**
         * ResultCodeA counts up from 0, as do ResultCodeB, ResultCodeC and ResultCodeD; because
         * all are plain ints, a value such as 1 means CODE_SECOND in each of them, so which group
         * a code belongs to must come from context, not from the number.
         */
        public static final int CODE_FIRST = 0;

        public static final int CODE_SECOND = 1;

        public static final int CODE_THIRD = 2;

        public static final int CODE_FOURTH = 3;
    }

    /**
     * 网络请求状态码
     */
    public static final class StatusCodeA {
        public static final int CODE_FIRST = 0;

        public static final int CODE_SECOND = 1;
    }

    /**
     * 回调结果错误码2，详细的失败原因码
     */
    public static final class ResultCodeB {
        public static final int CODE_FIRST = 0;

        public static final int CODE_SECOND = 1;

        public static final int CODE_THIRD = 2;
    }

    /**
     * 回调结果码
     */
    public static final class ResultCodeC {
        public static final int CODE_FIRST = 0;

        public static final int CODE_SECOND = 1;

        public static final int CODE_THIRD = 2;

        public static final int CODE_FOURTH = 3;
    }

    /**
     * 网络请求状态码2
     */
    public static final class StatusCodeB {
        /**
         * Unlike StatusCodeA, these values are not contiguous (1, then 5, 6 and 7), so they cannot
         * be treated as a range or used as array indexes without gaps.
         */
        public static final int CODE_ONE = 1;

        public static final int CODE_FIVE = 5;

        public static final int CODE_SIX = 6;

        public static final int CODE_SEVEN = 7;
    }

    public static final class GlobalKeys {
        public static final String GLOBAL_KEY = "global";
    }

    /**
     * loginType
     */
    public static final class LoginTypes {
        /**
         * LoginTypes uses 0 for a normal login and 1 for a re-login; the same numbers appear in
         * other groups, so they mean a login type only where one is expected.
         */
        public static final int LOGIN_TYPE_NORMAL = 0;
        public static final int LOGIN_TYPE_RE_LOGIN = 1;
    }
    public static final class DefaultCodes {
        // 默认方案
        public static final int DEFAULT_CODE = 1;
    }

    /**
     * 回调结果错误码3，详细的失败原因码
     */
    public static final class ResultCodeD {
        public static final int CODE_FIRST = 0;

        public static final int CODE_SECOND = 1;

        public static final int CODE_THIRD = 2;
    }

    public static final class SpecialCodes {
        public static final int CODE_FIRST = 0;

        public static final int CODE_SECOND = 1;

        /**
         * SPECIAL_CODE stands apart from the 0 and 1 in this group, so a check for it must compare
         * with 999 exactly, not with a range.
         */
        public static final int SPECIAL_CODE = 999;
    }

    /**
     * 初始化相关动作
     */
    public static final class InitActions {
        /**
         * The action text differs from the constant's name; anything that sends or listens for it
         * must use SUPER_IS_INIT_SUCCESS exactly.
         */
        public static final String INIT_SUCCESS_ACTION = "SUPER_IS_INIT_SUCCESS";
    }

    /**
     * 登录相关
     */
    public static final class LoginCodes {
        /**
         * LoginCodes starts at 1, not at 0 like LoginTypes, so values from the two login groups
         * cannot be swapped.
         */
        public static final int CODE_ONE = 1;

        public static final int CODE_TWO = 2;
    }

    /**
     * 支付相关
     */
    public static final class PayCodes {
        public static final int CODE_FIRST = 0;

        public static final int CODE_SECOND = 1;

        public static final int CODE_THIRD = 2;
    }

    /**
     * 开关类的选项
     */
    public static final class ToggleCodes {
        public static final int CODE_FIRST = 0;

        public static final int CODE_SECOND = 1;
    }

    /**
     * 网络相关配置
     */
    public static final class NetworkConfig {
        public static final String ENCRYPT_PASSWORD = "YOUR_ENCRYPT_PASSWORD";

        public static final String CHARSET_NAME = "utf-8";

        /**
         * This version code is text, not an int, and it is a separate literal from
         * VersionInfo.SDK_VERSION_CODE, so nothing in this class keeps the two equal.
         */
        public static final String VERSION_CODE_STRING = "101";

        public static final int SIZE_LIMIT = 100;

        public static final int RETRY_COUNT = 2;

        // TCP 连接超时，设置为 4s
        public static final int TIMEOUT_SECONDS = 4;

        // 获取 ip 地址的接口
        public static final String IP_LOOKUP_URL = "https://api64.ipify.org?format=json";

        // 获取地理位置的接口
        public static final String GEO_LOOKUP_URL = "https://ipapi.co/json/";

        // GOOGLE 网站
        public static final String GOOGLE_URL = "https://www.google.com";

        // 渠道类名
        public static final String CHANNEL_CLASS_NAME = "com.lorneren.channel.Channel";

        // 签名秘钥
        public static final String SIGNING_KEY = "YOUR_SIGNING_KEY";

        public static final int PAGE_SIZE = 100;

        // 成功状态码
        public static final int SUCCESS_CODE = 200;

        // 最大尝试次数
        public static final int MAX_ATTEMPTS = 5;
    }

    /**
     * 指定目录存储路径
     */
    public static final class StoragePaths {
        // 应用目录名称
        public static final String APP_DIR_NAME = "supersdk";

        // 应用根目录地址
        public static final String ROOT_DIR = Environment.getDataDirectory().getPath() + "/" + APP_DIR_NAME + "/";

        // 下载目录
        public static final String DOWNLOAD_DIR = ROOT_DIR + "download/";

        // 配置文件目录
        public static String CONFIG_FILE_PATH = APP_DIR_NAME + "/dm_conf";

        /**
         * CONFIG_FILE_PATH and this field are not final, so other code may reassign them at run
         * time. They are also relative: with APP_DIR_NAME "supersdk" this one is
         * "supersdk/dm_d_conf", with no leading slash. ROOT_DIR, by contrast, is absolute; on a
         * device whose data directory is /data it becomes /data/supersdk/, and DOWNLOAD_DIR then
         * becomes /data/supersdk/download/. DOWNLOAD_DIR must stay declared after ROOT_DIR,
         * because Java rejects a static initializer that reads a later field by its simple name.
         */
        public static String DEVICE_CONFIG_FILE_PATH = APP_DIR_NAME + "/dm_d_conf";
    }

    /**
     * 配置项的 key
     */
    public static final class ConfigKeys {
        /**
         * 屏幕方向
         */
        public static final String KEY_SCREEN_ORIENTATION = "SUPER_SCREEN_ORIENTATION";

        // 是否显示 SDK loading
        public static final String KEY_SHOW_SDK_LOADING = "SHOW_SDK_LOADING";

        // 是否显示初始化错误弹窗
        public static final String KEY_SHOW_INIT_FAIL_DIALOG = "SHOW_INIT_FAIL_DIALOG";

        // 是否显示登录错误弹窗
        public static final String KEY_SHOW_LOGIN_FAIL_DIALOG = "SHOW_LOGIN_FAIL_DIALOG";

        // 是否显示重新登陆的提示
        public static final String KEY_SHOW_RETRY_LOGIN_DIALOG = "SHOW_RETRY_LOGIN_DIALOG";

        // 是否显示支付提示弹窗
        public static final String KEY_SHOW_PAY_TIPS_DIALOG = "SHOW_PAY_TIPS_DIALOG";

        // 是否显示支付时的 loading 界面
        public static final String KEY_SHOW_SDK_PAY_LOADING = "SHOW_SDK_PAY_LOADING";

        // 是否开启定位权限
        public static final String KEY_ENABLE_LOCATION_PERMISSION = "ENABLE_LOCATION_PERMISSION";

        // 支付接口选择
        public static final String KEY_ORDER_PAY_TYPE = "EW_ORDER_PAY_TYPE";

        // 是否允许获取 oaid
        public static final String KEY_USE_OAID = "EW_USE_OAID";

        // 是否启用签名检查
        public static final String KEY_ENABLE_SIGN_CHECK = "EW_ENABLE_SIGN_CHECK";

        // 是否开启 web 界面的调试
        public static final String KEY_ENABLE_WEB_VIEW_DEBUG = "EW_ENABLE_WEB_VIEW_DEBUG";

        // 是否启用 pre CZ 回调
        public static final String KEY_ENABLE_PRE_CZ_CALLBACK = "EW_ENABLE_PRE_CZ_CALLBACK";

        // app 相关配置 - 开始
        public static final String KEY_APP_ID = "EW_APP_ID";

        /**
         * The key text carries an EW_ prefix that the constant names leave out, so configuration
         * entries must use the prefixed value, for example EW_APP_KEY rather than APP_KEY.
         */
        public static final String KEY_APP_KEY = "EW_APP_KEY";
        // app 相关配置 - END

        public static final String KEY_BIZ_CENTER = "EW_BIZ_CENTER";
        // 事件上报的 APP KEY
        public static final String KEY_SUPER_EVENT_APP_KEY = "EW_SUPER_EVENT_APP_KEY";
        // 事件上报的 APP SEC
        public static final String KEY_SUPER_EVENT_APP_SEC = "EW_SUPER_EVENT_APP_SEC";
        // 调试事件上报的 APP KEY
        public static final String KEY_DEBUG_EVENT_APP_KEY = "EW_DEBUG_EVENT_APP_KEY";
        // 调试事件上报的 APP SEC
        public static final String KEY_DEBUG_EVENT_APP_SEC = "EW_DEBUG_EVENT_APP_SEC";
        // 是否使用新角色事件上报字段
        public static final String KEY_USE_ROLE_EVENT_TYPE_V2 = "EW_USE_ROLE_EVENT_TYPE_V2";
        // 设备码类型
        public static final String KEY_DEVICE_CODE_TYPE = "EW_DEVICE_CODE_TYPE";
        // 业务模式
        public static final String KEY_CLIENT_BIZ_MODE = "EW_CLIENT_BIZ_MODE";
        /**
         * Like the SHOW_ keys and ENABLE_LOCATION_PERMISSION above, and unlike its EW_ neighbours,
         * this key has no prefix, and KEY_SCREEN_ORIENTATION uses SUPER_ instead, so no single
         * prefix can be assumed when adding or matching keys.
         */
        public static final String KEY_ENABLE_EEVENT = "ENABLE_EEVENT";

        //  ui统一标志
        public static final String KEY_UNIFY_UI = "EW_UNIFY_UI";
        public static final String KEY_USE_SUPER_PRODUCT = "EW_USE_SUPER_PRODUCT";
    }

    /**
     * 本地存储的 Key
     */
    public static final class PrefKeys {

        // 核心数据标识key
        public static final String CORE_DATA_PREF = "core_data";

        // 扩展数据标识key
        public static final String EXTRA_PREF = "extra";

        // 激活数据的 Store 名称
        public static final String ACTIVATION_PREF = "activation";

        // 通知初始化次数标识
        public static final String NOTICE_INIT_COUNT_KEY = "notice_init_count";

        // 语言标识
        public static final String LANGUAGE_KEY = "language";

        // 首次启动的标识
        public static final String FIRST_OPEN_KEY = "FirstOpen";

        // 申请的运行时权限
        public static final String REQUESTED_PERMISSIONS_KEY = "RequestedPermissions";

        // 广告标识
        public static final String AD_ID_KEY = "AdId";

        // 主界面类名标识
        public static final String MAIN_ACTIVITY_NAME_KEY = "MainActivityName";

        // 存储的域名配置信息
        public static final String DOMAIN_CONFIG_KEY = "DomainConfig_V2";

        // 存储的 dev 域名配置信息
        public static final String DOMAIN_CONFIG_DEV_KEY = "DomainConfigDev_V2";
        // 存储的 弹窗记录
        public static final String POP_MSG_RECORD_KEY = "PopMsgRecord";
        // 存储的 SDK 服务端数据
        public static final String SDK_SERVER_DATA_KEY = "SdkServerData";
        // 安装来源
        public static final String INSTALL_SOURCE_KEY = "install_source";
    }

    /**
     * SDK 版本信息 - 目前的版本有 5.5.7 此变量标识 557
     */
    public static final class VersionInfo {
        /**
         * Nothing derives the code from the name, so a version change must update both literals
         * together to keep the code equal to the name's digits joined.
         */
        public static final int SDK_VERSION_CODE = 557;
        public static final String SDK_VERSION_NAME = "5.5.7";
    }
}
