/*
 * Defines the integer result codes shared by API responses and SDK callbacks, and classifies them.
 * Predicates test an ErrorInfo or ExError code against fixed values or ranges, and null input
 * always yields false. Message lookup maps a code to a string resource key and resolves it through
 * ResUtils with the application context, so many codes share one message. RESPONSE_LOGIN_EXPIRED
 * is the only mutable static here.
 */
package com.lorneren.api;

import android.content.Context;

import com.ew.commonlogsdk.open.ExError;
import com.lorneren.open.ErrorInfo;
import com.lorneren.util.ResUtils;

public class ApiErrors {
    public static final int RESPONSE_SUCCESS = 200;
    public static final int RESPONSE_FAILED = -100;
    public static final int RESPONSE_ERROR = -1;
    public static final int RESPONSE_NULL_DATA = 1000;
    public static final int RESPONSE_NETWORK_DISCONNECTED = 2000;
    public static final int RESPONSE_REQUEST_FAILED = 2001;
    public static final int RESPONSE_JSON_PARSE = 2002;
    public static final int RESPONSE_PARAM_ERROR = 2003;
    public static final int ERROR_ORDER_DUPLICATE = 3001;
    public static final int ERROR_SDK_NOT_INIT = 10001;
    public static final int ERROR_SDK_BUSY = 10002;
    // not final: may be changed at runtime
    public static int RESPONSE_LOGIN_EXPIRED = 1002;
    public static final int HTTP_OK = 200;
    public static final int CODE_OK = 0;
    /**
     * Codes at or below this value count as SDK errors in isSdkError. This includes the -120001
     * and -120002 external codes, since they are lower still.
     */
    public static final int ERROR_GENERAL = -100000;
    public static final int ERROR_REQUEST_FAIL = -100001;
    public static final int ERROR_RECEIVE_NULL = -100002;
    public static final int ERROR_BAD_REQUEST = -100003;
    public static final int ERROR_BAD_SIGN = -100004;
    public static final int ERROR_PARAM_CHECK = -100005;
    public static final int ERROR_JSON_PARSE = -100006;
    public static final int ERROR_RESPONSE_NULL = -100007;
    public static final int ERROR_JSON_FORMAT = -100008;
    public static final int ERROR_REQUEST_FAIL_MSG = -100009;
    public static final int ERROR_NETWORK_FAIL = -100010;
    public static final int ERROR_PARAM_MISMATCH = -100011;
    public static final int ERROR_PARAM_MISSING = -100012;
    public static final int ERROR_PARAM_INVALID = -100013;
    public static final int ERROR_CANCELLED = -100014;
    public static final int ERROR_UNSUPPORTED = -100015;
    public static final int ERROR_PERMISSION_DENIED = -100016;
    public static final int ERROR_REQUEST_FAILED = -100017;
    public static final int ERROR_LOGIN_FAILED = -100020;
    public static final int ERROR_LOGIN_CANCELLED = -100021;
    public static final int ERROR_PAY_FAILED = -100022;
    public static final int ERROR_PAY_CANCELLED = -100023;
    public static final int ERROR_ACCOUNT_INVALID = -100030;
    public static final int ERROR_ACCOUNT_EXPIRED = -100031;
    public static final int ERROR_ACCOUNT_BANNED = -100032;
    public static final int ERROR_ACCOUNT_LOCKED = -100033;
    public static final int ERROR_ACCOUNT_SUSPENDED = -100034;
    public static final int ERROR_AREA_UNAVAILABLE = -100100;
    /**
     * These two are compared against ExError.getCode() rather than ErrorInfo codes.
     */
    public static final int EX_CODE_SDK_ERROR = 11300;
    public static final int EX_CODE_BUSY = 31301;
    public static final int ERROR_EXTERNAL = -120001;
    public static final int ERROR_EXTERNAL_RESPONSE = -120002;

    /**
     * True only when the code is one of the five request-failure codes accepted by
     * isRequestFailureCode.
     */
    public static boolean isRetryableError(ErrorInfo error) {
        if (error == null) {
            return false;
        }
        return isRequestFailureCode(error.getErrorCode());
    }

    /**
     * Worked cases: -100006 gives true, while -100014 and -100100 are excluded explicitly and give
     * false. -1 or 2001 give false because they lie above -100000.
     */
    public static boolean isSdkError(ErrorInfo error) {
        if (error == null) {
            return false;
        }
        return error.getErrorCode() <= ERROR_GENERAL
                && error.getErrorCode() != ERROR_CANCELLED
                && error.getErrorCode() != ERROR_AREA_UNAVAILABLE;
    }

    /**
     * ERROR_GENERAL is accepted here, although toErrorKey gives it the network-disconnected
     * message rather than the request-fail one.
     */
    public static boolean isRequestFailureCode(int code) {
        switch (code) {
            case ERROR_GENERAL:
            case ERROR_REQUEST_FAIL:
            case ERROR_REQUEST_FAILED:
            case ERROR_REQUEST_FAIL_MSG:
            case ERROR_NETWORK_FAIL:
                return true;
            default:
                return false;
        }
    }

    public static boolean isNetworkError(ExError error) {
        if (error == null) {
            return false;
        }
        return error.getCode() == EX_CODE_SDK_ERROR;
    }

    public static boolean isBusyError(ExError error) {
        if (error == null) {
            return false;
        }
        return error.getCode() == EX_CODE_BUSY;
    }

    /**
     * Resolves against the application context, so an Activity passed in is not the context handed
     * to ResUtils. Codes with no mapping, such as 0 or 200, get the unknown-error message.
     */
    public static String getErrorMessage(Context context, int code) {
        return ResUtils.getString(context.getApplicationContext(), toErrorKey(code));
    }

    /**
     * The same key as getErrorMessage, with args passed to ResUtils for formatting.
     */
    public static String getFormattedErrorMessage(Context context, int code, Object... args) {
        return ResUtils.getFormattedString(context.getApplicationContext(), toErrorKey(code), args);
    }

    /**
     * Response codes and SDK codes with the same meaning share a key. For example, 2002, -100006
     * and -100008 all map to the JSON-parse message.
     */
    private static String toErrorKey(int code) {
        switch (code) {
            case RESPONSE_NULL_DATA:
            case ERROR_RECEIVE_NULL:
            case ERROR_RESPONSE_NULL:
                return "super_error_receive_null_data";
            case ERROR_PARAM_CHECK:
            case ERROR_PARAM_MISMATCH:
            case ERROR_PARAM_MISSING:
            case ERROR_PARAM_INVALID:
            case ERROR_BAD_REQUEST:
            case ERROR_BAD_SIGN:
            case RESPONSE_PARAM_ERROR:
                return "super_error_request_param";
            case ERROR_REQUEST_FAIL_MSG:
                return "super_error_request_fail_with_msg";
            case ERROR_JSON_FORMAT:
            case ERROR_JSON_PARSE:
            case RESPONSE_JSON_PARSE:
                return "super_error_json_parse";
            case ERROR_GENERAL:
            case RESPONSE_NETWORK_DISCONNECTED:
                return "super_error_network_disconnected";
            case ERROR_ORDER_DUPLICATE:
                return "super_error_order_duplicate";
            case ERROR_REQUEST_FAIL:
            case ERROR_REQUEST_FAILED:
            case ERROR_NETWORK_FAIL:
            case RESPONSE_REQUEST_FAILED:
                return "super_error_request_fail";
            default:
                return "super_error_unknown";
        }
    }
}
