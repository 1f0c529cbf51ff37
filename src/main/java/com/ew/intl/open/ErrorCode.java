/*
 * Defines the SDK's integer error codes as constants and turns them into user-facing text and
 * yes/no checks. Codes in the -100000 to -100017 band describe client-side request failures.
 * Positive codes and the other negative bands cover login, risk control, ads and purchases.
 * getErrorKey maps a code to a string resource name, and the getErrorMsg overloads resolve that
 * name through ResourceUtils against the application context, taken either from the caller or from
 * PrefsUtils. The is... checks read only the code or the alert type of an ExError and group codes
 * by cause.
 */
package com.ew.intl.open;

import android.content.Context;

import com.ew.intl.util.PrefsUtils;
import com.ew.intl.util.ResourceUtils;

/**
 * SDK错误编码
 */
public class ErrorCode {
    /**
     * 默认错误类型
     */
    public static final int DEFAULT_ERROR = -1;
    /**
     * 请求返回成功。
     */
    public static final int RESPONSE_OK = 0;
    /**
     * 旧版请求成功返回码
     */
    public static final int RESPONSE_OK_OLD = 200;
    /**
     * 上传图片大小超过限制
     */
    public static final int IMAGE_TOO_LARGE = -413;
    /**
     * 未知客户端错误码：-100016
     */
    public static final int CLIENT_UNKNOWN_ERROR = -100016;
    /**
     * 网络请求异常：-100001
     */
    public static final int REQUEST_EXCEPTION = -100001;
    /**
     * 请求参数不正确：-100002
     */
    public static final int REQUEST_PARAM_INVALID = -100002;
    /**
     * 链接参数不正确：-100003
     */
    public static final int URL_PARAM_INVALID = -100003;
    /**
     * 链接参数转换失败：-100004
     */
    public static final int URL_PARAM_CONVERT_FAIL = -100004;
    /**
     * 加密链接参数字符串失败：-100005
     */
    public static final int URL_PARAM_ENCRYPT_FAIL = -100005;

    /**
     * Body解密失败：-100006
     */
    public static final int PARAM_DECRYPT_FAIL = -100006;
    /**
     * 请求返回为空：-100007
     */
    public static final int RESPONSE_NULL_DATA = -100007;
    /**
     * 请求结果 解析失败：-100008
     */
    public static final int RESPONSE_PARSE_ERROR = -100008;
    /**
     * 状态码是失败的
     */
    public static final int STATUS_FAIL_CODE = -100;
    /**
     * 状态码是成功的
     */
    public static final int STATUS_SUCCESS_CODE = 200;
    /**
     * 目标server返回非正常返回：-100009
     */
    public static final int RESPONSE_NOT_OK = -100009;
    /**
     * 请求超时返回：-100010
     */
    public static final int TIME_OUT = -100010;
    /**
     * Body参数不正确：-100011
     */
    public static final int BODY_PARAM_INVALID = -100011;
    /**
     * Body参数转换失败：-100012
     */
    public static final int BODY_PARAM_CONVERT_FAIL = -100012;
    /**
     * Body参数加密失败：-100013
     */
    public static final int BODY_PARAM_ENCRYPT_FAIL = -100013;

    /**
     * 请求结果 无效数据 解析失败：-100014
     */
    public static final int RESPONSE_DATA_INVALID = -100014;
    /**
     * 订单号重复：-100015
     */
    public static final int ORDER_DUPLICATED = -100015;
    /**
     * 域名问题导致的问题：-100017
     */
    public static final int UNKNOWN_HOST_EXCEPTION = -100017;
    /**
     * 网络未连接
     */
    public static final int NETWORK_UNAVAILABLE = -100000;
    /**
     * 服务器繁忙
     */
    public static final int ERROR_SERVER_BUSY = 1000;
    /**
     * 账号或密码错误
     */
    public static int ERROR_ACCOUNT_PSW_WRONG = 1002;
    /**
     * 请求失败
     */
    public static final int ERROR_REQUEST_FAIL = 2001;
    /**
     * json 解析失败
     */
    public static final int ERROR_JSON_PARSE = 2002;
    /**
     * 网络未连接
     */
    public static final int ERROR_NETWORK_DISCONNECTED = 2000;
    /**
     * 请求参数问题
     */
    public static final int ERROR_REQUEST_PARAM = 2003;
    /**
     * 订单号重复
     */
    public static final int ERROR_ORDER_DUPLICATED = 3001;

    /**
     * 登录取消
     */
    public static final int ERROR_LOGIN_CANCEL = 10001;
    /**
     * 登录失败
     */
    public static final int ERROR_LOGIN_FAIL = 10002;
    /**
     * 账号已存在
     */
    public static final int ERROR_ACCOUNT_EXIST = 10020;
    /**
     * 账号不存在
     */
    public static final int ERROR_ACCOUNT_NOT_EXIST = 10022;
    /**
     * Twitter 登录失败
     */
    public static final int ERROR_TWITTER_LOGIN_FAIL = 10011;
    /**
     * Twitter 账号已绑定
     */
    public static final int ERROR_TWITTER_ALREADY_BOUND = 10030;
    /**
     * 账号已绑定
     */
    public static final int ERROR_ACCOUNT_ALREADY_BOUND = 10031;
    /**
     * Facebook 登录失败
     */
    public static final int ERROR_FACEBOOK_LOGIN_FAIL = 10032;
    /**
     * 继承用户登录失败
     */
    public static final int ERROR_INHERITANCE_LOGIN_FAIL = 10044;
    /**
     * 荣耀用户登录失败
     */
    public static final int ERROR_HONOR_LOGIN_FAIL = 10050;
    /**
     * 账号已被删除
     */
    public static final int ERROR_ACCOUNT_DELETED = 11001;
    /**
     * 风控登录校验失败
     */
    public static final int RISK_CAPTCHA_FAIL = -120001;
    /**
     * 获取设备token失败
     */
    public static final int RISK_GET_DEVICE_TOKEN_FAIL = -120002;
    /**
     * 风控校验失败
     */
    public static final int RISK_ERROR_CAPTCHA = 11300;
    /**
     * 风控拒绝 用户不能登录
     */
    public static final int RISK_ERROR_REFUSE = 31301;

    /**
     * inApp 广告加载失败
     */
    public static final int AD_LOAD_FAILED = -110000;
    /**
     * inApp 广告播放失败
     */
    public static final int AD_PLAYED_FAILED = -110001;
    /**
     * inApp 功能不可用
     */
    public static final int FUNCTION_INVALID = -110002;

    /**
     * 查询商品信息失败
     */
    public static final int PRODUCT_QUERY_FAIL = -200000;
    /**
     * 查询商品信息无效
     */
    public static final int PRODUCT_QUERY_INVALID = -200001;
    /**
     * 购买的商品不存在
     */
    public static final int PURCHASED_ITEM_NOT_EXITS = -200002;
    /**
     * 查询未消费的商品失败
     */
    public static final int CHECK_UNCONSUMED_PRODUCT_FAIL = -200003;
    /**
     * 购买商品失败
     */
    public static final int PURCHASE_FAIL = -200004;

    /**
     * 购买凭证验证失败
     */
    public static final int PURCHASE_VALIDATE_FAIL = -200005;
    /**
     * 没有特殊商品
     */
    public static final int NO_SPECIAL_ITEM = -200006;
    /**
     * Google Play 初始化失败
     */
    public static final int ERROR_GOOGLE_PAY_INIT_FAILED = -3002;
    /**
     * Google Play 查询商品信息失败
     */
    public static final int ERROR_GOOGLE_PAY_QUERY_FAILED = -3004;
    /**
     * Google Play 支付错误
     */
    public static final int ERROR_GOOGLE_PAY_ERROR = -3003;
    /**
     * Google Play 消耗凭证失败
     */
    public static final int ERROR_GOOGLE_PAY_CONSUME_FAILED = -3005;
    /**
     * Google Play 购买商品失败
     */
    public static final int ERROR_GOOGLE_PAY_PURCHASE_FAILED = -3006;
    /**
     * Google Play 已经购买该商品
     */
    public static final int ERROR_GOOGLE_PAY_ITEM_ALREADY_OWNED = -3007;
    /**
     * Google Play 凭证校验失败
     */
    public static final int ERROR_GOOGLE_PAY_VALIDATE_FAILED = -3008;
    /**
     * 拉取商品列表无效
     */
    public static final int ERROR_PRODUCT_LIST_INVALID = -3009;
    /**
     * Google Play 正在进行异步购买流程
     */
    public static final int ERROR_GOOGLE_PAY_IAB_ASYNC_IN_PROGRESS = -3010;
    /**
     * Google Play 登录失败
     */
    public static final int ERROR_GOOGLE_LOGIN_FAIL = -3011;
    /**
     * Google Play 没有已经购买的商品
     */
    public static final int ERROR_GOOGLE_PAY_NO_PURCHASED_ITEM = -3012;
    /**
     * Google Play 没有选中的商品
     */
    public static final int ERROR_GOOGLE_PAY_NO_SELECTED_ITEM = -3013;
    /**
     * 返回结果无效
     */
    public static final int ERROR_RESPONSE_INVALID = -3014;
    /**
     * HW 登录失败
     */
    public static final int ERROR_HW_LOGIN_FAIL = -3014;
    /**
     * HW Pay 未成功
     */
    public static final int ERROR_HW_PAY_FAIL = -3015;
    /**
     * HW Pay 地区不支持
     */
    public static final int ERROR_HW_PAY_FAIL_AREA_NOT_SUPPORT = -3016;
    /**
     * RY Pay 地区不支持
     */
    public static final int ERROR_RY_PAY_FAIL_AREA_NOT_SUPPORT = -3017;

    /**
     * 根据错误码获取错误描述key
     */
    private static String getErrorKey(int errorCode) {
        // Several codes share one key, so the message a user sees cannot tell them apart; for
        // example NETWORK_UNAVAILABLE (-100000) and ERROR_NETWORK_DISCONNECTED (2000) both resolve
        // to ew_error_network_disconnected.
        String key;
        // Case labels must be distinct constant values, so a new constant that reuses an existing
        // number cannot get its own case here and will share that case's key.
        switch (errorCode) {
            case ERROR_NETWORK_DISCONNECTED:
            case NETWORK_UNAVAILABLE:
                key = "ew_error_network_disconnected";
                break;
            // The server-busy code reuses the same key as the null-data codes further down, so
            // both show the same text.
            case ERROR_SERVER_BUSY:
                key = "ew_error_receive_null_data";
                break;
            // The older positive request-fail code and the connection, host and timeout codes all
            // share one generic request-failure message.
            case ERROR_REQUEST_FAIL:
            case REQUEST_EXCEPTION:
            case UNKNOWN_HOST_EXCEPTION:
            case TIME_OUT:
                key = "ew_error_request_fail";
                break;
            case ERROR_JSON_PARSE:
            case PARAM_DECRYPT_FAIL:
            case RESPONSE_PARSE_ERROR:
                key = "ew_error_json_parse";
                break;
            case ERROR_REQUEST_PARAM:
            case URL_PARAM_INVALID:
            case URL_PARAM_CONVERT_FAIL:
            case URL_PARAM_ENCRYPT_FAIL:
            case BODY_PARAM_INVALID:
            case BODY_PARAM_CONVERT_FAIL:
            case BODY_PARAM_ENCRYPT_FAIL:
                key = "ew_error_request_param";
                break;
            case PRODUCT_QUERY_INVALID:
            case PURCHASED_ITEM_NOT_EXITS:
            case PRODUCT_QUERY_FAIL:
                key = "ew_product_invalid";
                break;
            // RESPONSE_NOT_OK gets a key separate from the other request failures, although
            // isHttpRequestError and isDomainError both count it with them.
            case RESPONSE_NOT_OK:
                key = "ew_error_request_fail_with_msg";
                break;
            case ERROR_GOOGLE_PAY_PURCHASE_FAILED:
                key = "ew_error_google_pay_purchase_fail";
                break;
            case ERROR_GOOGLE_LOGIN_FAIL:
                key = "ew_error_google_login_fail";
                break;
            case ERROR_GOOGLE_PAY_INIT_FAILED:
                key = "ew_error_google_pay_init_fail";
                break;
            case ERROR_GOOGLE_PAY_ERROR:
            case ERROR_GOOGLE_PAY_NO_PURCHASED_ITEM:
            case ERROR_GOOGLE_PAY_NO_SELECTED_ITEM:
                key = "ew_error_google_pay_error";
                break;
            case ERROR_GOOGLE_PAY_QUERY_FAILED:
                key = "ew_error_google_pay_query_fail";
                break;
            case ERROR_GOOGLE_PAY_CONSUME_FAILED:
                key = "ew_error_google_pay_consume_fail";
                break;
            case ERROR_GOOGLE_PAY_ITEM_ALREADY_OWNED:
                key = "ew_error_google_pay_item_already_owned";
                break;
            case ERROR_GOOGLE_PAY_VALIDATE_FAILED:
                key = "ew_error_google_pay_validate_fail";
                break;
            case ERROR_PRODUCT_LIST_INVALID:
                key = "ew_error_google_product_list_invalid";
                break;
            case ERROR_GOOGLE_PAY_IAB_ASYNC_IN_PROGRESS:
                key = "ew_error_google_pay_iab_async_in_progress";
                break;
            // ERROR_RESPONSE_INVALID and ERROR_HW_LOGIN_FAIL both equal -3014, so this one case
            // serves both codes and yields the HW login message.
            case ERROR_RESPONSE_INVALID:
                key = "ew_error_hw_login_fail";
                break;
            case ORDER_DUPLICATED:
            case ERROR_ORDER_DUPLICATED:
                key = "ew_error_order_duplicated";
                break;
            // REQUEST_PARAM_INVALID (-100002) lands here with the null-data key, not with the
            // other parameter codes grouped above.
            case RESPONSE_NULL_DATA:
            case REQUEST_PARAM_INVALID:
                key = "ew_error_receive_null_data";
                break;
            case NO_SPECIAL_ITEM:
                key = "ew_no_special_item";
                break;
            case ERROR_TWITTER_LOGIN_FAIL:
                key = "ew_error_twitter_login_fail";
                break;
            case ERROR_TWITTER_ALREADY_BOUND:
                key = "ew_error_twitter_already_bound";
                break;
            case ERROR_ACCOUNT_ALREADY_BOUND:
                key = "ew_error_account_already_bound";
                break;
            case ERROR_FACEBOOK_LOGIN_FAIL:
                key = "ew_error_facebook_login_fail";
                break;
            case ERROR_INHERITANCE_LOGIN_FAIL:
                key = "ew_error_inheritance_login_fail";
                break;
            case ERROR_HONOR_LOGIN_FAIL:
                key = "ew_error_ry_login_fail";
                break;
            case PURCHASE_VALIDATE_FAIL:
                key = "ew_error_pay_validate_fail";
                break;
            // Also covers CLIENT_UNKNOWN_ERROR, RESPONSE_DATA_INVALID, the risk, ad,
            // account-existence and account-deletion codes, and DEFAULT_ERROR (-1).
            default:
                key = "ew_error_unknown";
                break;
        }
        // Never null, because every path, including the default, assigns a literal key before this
        // return.
        return key;
    }

    /**
     * 判断错误类型是否为网络请求错误
     */
    public static boolean isHttpRequestError(ExError error) {
        // A null error counts as not a request error instead of throwing.
        if (null == error) {
            return false;
        }
        // Delegates to the int overload, so both forms agree on the same five codes.
        return isHttpRequestError(error.getCode());
    }

    /**
     * 判断错误码是否为网络请求错误
     */
    public static boolean isHttpRequestError(int code) {
        // True only for the five transport-level codes below; for example TIME_OUT (-100010) gives
        // true, while RESPONSE_NULL_DATA (-100007) and the older positive ERROR_REQUEST_FAIL
        // (2001) give false.
        boolean isRequestException = false;
        switch (code) {
            case NETWORK_UNAVAILABLE:
            case REQUEST_EXCEPTION:
            case RESPONSE_NOT_OK:
            case TIME_OUT:
            case UNKNOWN_HOST_EXCEPTION:
                isRequestException = true;
                break;
            default:
                break;
        }
        return isRequestException;
    }

    /**
     * 判断是否为域名相关的请求错误
     */
    public static boolean isDomainError(ExError error) {
        // The matching set is the one in isHttpRequestError without NETWORK_UNAVAILABLE and with
        // RESPONSE_NULL_DATA added.
        boolean isDomainError = false;
        // Callers must pass a non-null error, since its code is read here without a null check.
        switch (error.getCode()) {
            case RESPONSE_NOT_OK:
            case TIME_OUT:
            case UNKNOWN_HOST_EXCEPTION:
                isDomainError = true;
                break;
            // Both groups set the same result; a lost connection (NETWORK_UNAVAILABLE, -100000)
            // falls to the default and returns false.
            case REQUEST_EXCEPTION:
            case RESPONSE_NULL_DATA:
                isDomainError = true;
                break;
            default:
                break;
        }
        return isDomainError;
    }

    /**
     * 判断错误类型是否为客户端请求错误
     */
    public static boolean isClientError(ExError error) {
        if (null == error) {
            return false;
        }
        // Accepts codes from -100000 down to -199999, except -100014. TIME_OUT (-100010),
        // AD_LOAD_FAILED (-110000) and RISK_CAPTCHA_FAIL (-120001) pass, while PRODUCT_QUERY_FAIL
        // (-200000), the -3000 band and all positive server codes fail.
        return error.getCode() <= NETWORK_UNAVAILABLE && error.getCode() > PRODUCT_QUERY_FAIL && error.getCode() != RESPONSE_DATA_INVALID;
    }

    /**
     * 判断是否为风控 Captcha 验证
     */
    public static boolean isRiskCaptchaError(ExError error) {
        if (null == error) {
            return false;
        }
        // Compares against the positive server code 11300, not against the client-side
        // RISK_CAPTCHA_FAIL (-120001).
        return error.getCode() == RISK_ERROR_CAPTCHA;
    }

    /**
     * 是否显示客服
     */
    public static boolean shouldDisplayCustomService(ExError error) {
        if (null == error) {
            return false;
        }
        // Reads the alert type rather than the code; only the value 1 returns true, and any other
        // value returns false.
        return error.getAlertType() == 1;
    }

    /**
     * The account may only sign in with its inheritance code.
     */
    public static boolean isInheritanceLimit(int code) {
        // Matches only 10044, the code that getErrorKey maps to ew_error_inheritance_login_fail.
        // It takes a raw int, so callers holding an ExError pass its code themselves.
        return code == ERROR_INHERITANCE_LOGIN_FAIL;
    }

    /**
     * Resolves the message text for a code through getErrorKey, without needing a context from the
     * caller.
     */
    public static String getErrorMsg(int errorCode) {
        // Uses the application context held by PrefsUtils rather than one passed in.
        return getErrorMsg(PrefsUtils.getContext(), errorCode);
    }

    /**
     * 错误描述占位符使用
     */
    public static String getErrorMsg(int errorCode, Object... placeholder) {
        // Same as the single-argument form, but forwards placeholder values for a formatted
        // resource string; the varargs array may be empty.
        return getErrorMsg(PrefsUtils.getContext(), errorCode, placeholder);
    }

    /**
     * 根据错误码返回错误描述
     */
    public static String getErrorMsg(Context context, int errorCode) {
        // Converts to the application context before lookup, so ResourceUtils never receives the
        // Activity or other context passed in; a null context throws NullPointerException here.
        return ResourceUtils.getString(context.getApplicationContext(), getErrorKey(errorCode));
    }

    /**
     * 错误描述占位符使用
     */
    public static String getErrorMsg(Context context, int errorCode, Object... placeholder) {
        // Like the overload above, but hands the placeholders to ResourceUtils.getFormattedString
        // together with the key from getErrorKey.
        return ResourceUtils.getFormattedString(context.getApplicationContext(), getErrorKey(errorCode), placeholder);
    }

    /**
     * 判断是否为服务端风控拒绝
     */
    public static boolean isRiskRefuseError(ExError error) {
        if (null == error) {
            return false;
        }
        // Matches only the server refusal code 31301; the captcha case is checked separately by
        // isRiskCaptchaError.
        return error.getCode() == RISK_ERROR_REFUSE;

    }

}
