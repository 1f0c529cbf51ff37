/*
 * Defines the numeric error codes shared by the API requests and turns an error code into a
 * user-facing message. getErrorKey sorts a code into a translation key, and getMessage or
 * getFormattedMessage resolve that key through ResUtils. isSdkError, isRetryable, isOrderDuplicate
 * and isNetworkFailure classify an ErrorInfo by its code. Each of these predicates returns false
 * for a null ErrorInfo. Positive codes (1000–3001, 10001, 11300, 31301) and negative SDK codes
 * (-100000 and below) share one class, and some of them map to the same message.
 */
package com.lorneren.api;

import android.content.Context;


import com.lorneren.open.ErrorInfo;
import com.lorneren.util.ResUtils;

public class ErrorCodes {

    /**
     * HTTP_OK and RESULT_SUCCESS are both 200, so a switch cannot list both as separate cases.
     */
    public static final int HTTP_OK = 200;

    public static final int UNKNOWN_ERROR = -1;
    public static final int ERROR_CANCELLED = -999;

    public static final int NULL_DATA = 1000;  // 返回数据为空
    public static final int NETWORK_DISCONNECTED = 2000; // 网络连接断开
    public static final int REQUEST_FAILED = 2001; // 请求失败
    public static final int JSON_PARSE_FAILED = 2002;  // 解析 json 失败
    public static final int REQUEST_PARAM_INVALID = 2003; // 请求参数不合法

    public static final int ORDER_DUPLICATE = 3001; // 订单重复提交
    public static final int ERROR_LOGIN = 10001;
    public static final int ERROR_LOGOUT = 10002;

    public static final int GENERIC_ERROR = -100;
    public static final int RESULT_SUCCESS = 200;

    /**
     * This field is static and not final, so it holds one mutable value for the whole process,
     * starting at 1002.
     */
    public static int sdkState = 1002;

    public static final int NO_ERROR = 0;
    /**
     * This is the upper bound of the SDK-side range. isSdkError treats every code at or below
     * -100000 as an SDK error, apart from two exceptions.
     */
    public static final int ERROR_GENERAL = -100000;
    /** 请求失败 */
    public static final int ERROR_REQUEST_FAIL = -100001;
    /** 返回数据为空 */
    public static final int ERROR_RECEIVE_NULL = -100002;
    /** 请求参数错误 */
    public static final int ERROR_PARAM_A = -100003;
    /** 请求参数错误 */
    public static final int ERROR_PARAM_B = -100004;
    /** 请求参数错误 */
    public static final int ERROR_PARAM_C = -100005;
    /** JSON 解析错误 */
    public static final int ERROR_JSON_PARSE = -100006;
    /** 返回数据为空 */
    public static final int ERROR_EMPTY_RESPONSE = -100007;
    /** JSON 解析错误 */
    public static final int ERROR_JSON_PARSE_2 = -100008;
    /** 请求失败，带错误提示语 */
    public static final int ERROR_REQUEST_FAIL_MSG = -100009;
    /** 请求失败 */
    public static final int ERROR_REQUEST_FAIL_2 = -100010;
    /** 请求参数错误 */
    public static final int ERROR_REQUEST_PARAM_ERROR = -100011;
    /** 请求参数错误 */
    public static final int ERROR_REQUEST_PARAM_MISSING = -100012;
    /** 请求参数错误 */
    public static final int ERROR_REQUEST_PARAM_INVALID = -100013;
    public static final int ERROR_USER_BLOCKED = -100014;
    public static final int ERROR_CODE_15 = -100015;
    public static final int ERROR_CODE_16 = -100016;
    public static final int ERROR_CODE_17 = -100017;
    public static final int ERROR_CODE_20= -100020;
    public static final int ERROR_CODE_21= -100021;
    public static final int ERROR_CODE_22= -100022;
    public static final int ERROR_CODE_23= -100023;
    public static final int ERROR_CODE_30= -100030;
    public static final int ERROR_CODE_31= -100031;
    public static final int ERROR_CODE_32= -100032;
    public static final int ERROR_CODE_33= -100033;
    public static final int ERROR_CODE_34= -100034;
    /**
     * This code lies inside the SDK range but is excluded by isSdkError. It has no case in
     * getErrorKey, so its message comes from the unknown-error key.
     */
    public static final int ERROR_CODE_100= -100100; // 区服查询结果为空

    public static final int ERROR_NETWORK_FAILURE = 11300;
    public static final int ERROR_ORDER_DUPLICATE_31301 = 31301;

    public static final int ERROR_CODE_120001 = -120001;
    public static final int ERROR_CODE_120002 = -120002;

    /**
     * 是否是SDK 的异常
     * @param errorInfo 错误信息
     * @return 是否是SDK 的异常
     */
    public static boolean isSdkError(ErrorInfo errorInfo) {
        if (errorInfo == null) {
            return false;
        }
        // The check needs the code to be at most -100000 and not one of the two excluded codes.
        // For example, -100001 gives true, while -100014, -100100 and the positive 2001 each give
        // false.
        return errorInfo.getErrorCode() <= ERROR_GENERAL
                && errorInfo.getErrorCode() != ERROR_USER_BLOCKED
                && errorInfo.getErrorCode() != ERROR_CODE_100;
    }

    /**
     * 根据错误码获取对应的错误提示翻译key
     * @param errorCode 错误码
     * @return 错误提示的翻译key
     */
    private static String getErrorKey(int errorCode) {
        final String key;
        // Codes from both the positive and the negative ranges can share a case. For example,
        // REQUEST_PARAM_INVALID (2003) and ERROR_PARAM_A (-100003) both give the request-parameter
        // key.
        switch (errorCode) {
            case REQUEST_PARAM_INVALID:
            case ERROR_PARAM_A:
            case ERROR_PARAM_B:
            case ERROR_PARAM_C:
            case ERROR_REQUEST_PARAM_ERROR:
            case ERROR_REQUEST_PARAM_MISSING:
            case ERROR_REQUEST_PARAM_INVALID: {
                // 请求参数错误
                key = "super_error_request_param";
                break;
            }
            case ORDER_DUPLICATE: {
                // 支付订单重复提交
                key = "super_error_order_duplicate";
                break;
            }
            case NETWORK_DISCONNECTED:
            // ERROR_GENERAL (-100000) is reported as a network disconnection, not as a general
            // error.
            case ERROR_GENERAL: {
                // 网络连接异常
                key = "super_error_network_disconnected";
                break;
            }
            case NULL_DATA:
            case ERROR_RECEIVE_NULL:
            case ERROR_EMPTY_RESPONSE: {
                // 返回数据异常
                key = "super_error_receive_null_data";
                break;
            }
            case ERROR_REQUEST_FAIL_MSG: {
                // 请求失败，带错误提示语
                key = "super_error_request_fail_with_msg";
                break;
            }
            case REQUEST_FAILED:
            case ERROR_REQUEST_FAIL_2:
            case ERROR_REQUEST_FAIL:
            // ERROR_CODE_17 (-100017) joins the request-failure messages, and it is also one of
            // the retryable codes.
            case ERROR_CODE_17: {
                // 网络请求失败
                key = "super_error_request_fail";
                break;
            }
            case ERROR_JSON_PARSE:
            case ERROR_JSON_PARSE_2:
            case JSON_PARSE_FAILED: {
                // 解析JSON错误
                key = "super_error_json_parse";
                break;
            }
            // Any code without a case falls here. For example, ERROR_USER_BLOCKED, the 31301
            // duplicate-order code and 11300 all get super_error_unknown.
            default: {
                // 未知错误
                key = "super_error_unknown";
                break;
            }
        }
        return key;
    }

    /**
     * 是否是可进行重试的错误码
     * @param errorInfo 错误信息
     * @return 返回 true 表示错误码在重试类型内，反之 false
     */
    public static boolean isRetryable(ErrorInfo errorInfo) {
        if (errorInfo == null) {
            return false;
        }
        int errorCode = errorInfo.getErrorCode();
        // The code check is delegated so that callers holding only an int can use the same retry
        // rule.
        return isRetryableCode(errorCode);
    }

    /**
     * 是否是支付订单重复的错误码
     * @param errorInfo 错误信息
     * @return 返回 true 表示错误码为 31301，反之 false
     */
    public static boolean isOrderDuplicate(ErrorInfo errorInfo) {
        // This checks the ErrorInfo code 31301, not ORDER_DUPLICATE (3001), which is used for
        // ErrorInfo messages.
        if (errorInfo == null) {
            return false;
        }
        int errorCode = errorInfo.getErrorCode();
        return errorCode == ERROR_ORDER_DUPLICATE_31301;
    }

    /**
     * 是否是网络请求失败的错误码
     * @param errorInfo 错误信息
     * @return 返回 true 表示错误码为 11300，反之 false
     */
    public static boolean isNetworkFailure(ErrorInfo errorInfo) {
        if (errorInfo == null) {
            return false;
        }
        int errorCode = errorInfo.getErrorCode();
        return errorCode == ERROR_NETWORK_FAILURE;
    }

    /**
     * 是否是可进行重试的错误码
     * @param errorCode 错误码
     * @return 返回 true 表示错误码在重试类型内，反之 false
     */
    public static boolean isRetryableCode(int errorCode) {
        boolean retryable;
        // Exactly five codes are retryable: -100017, -100009, -100010, -100001 and -100000.
        // Positive failures such as REQUEST_FAILED (2001) are not retryable, even though they
        // share the request-fail message.
        switch (errorCode) {
            case ERROR_CODE_17:
            case ERROR_REQUEST_FAIL_MSG:
            case ERROR_REQUEST_FAIL_2:
            case ERROR_REQUEST_FAIL:
            case ERROR_GENERAL: {
                retryable = true;
                break;
            }
            default: {
                retryable = false;
                break;
            }
        }
        return retryable;
    }

    /**
     * 获取错误信息
     * @param context 上下文
     * @param errorCode 错误码
     * @return 返回错误提示
     */
    public static String getMessage(Context context, int errorCode) {
        // The key is resolved against the application context rather than the caller's context.
        // The context argument must be non-null, because getApplicationContext is called on it
        // directly.
        return ResUtils.getString(context.getApplicationContext(), ErrorCodes.getErrorKey(errorCode));
    }

    /**
     * 获取错误提示语
     * @param context 上下文
     * @param errorCode 错误码
     * @param args 替换占位符的参数
     * @return 返回格式化后的错误提示
     */
    public static String getFormattedMessage(Context context, int errorCode, Object... args) {
        // The args fill the placeholders of the string resolved for the key. An example is the
        // request-fail-with-message text used for ERROR_REQUEST_FAIL_MSG.
        return ResUtils.getFormattedString(context.getApplicationContext(), ErrorCodes.getErrorKey(errorCode), args);
    }
}
