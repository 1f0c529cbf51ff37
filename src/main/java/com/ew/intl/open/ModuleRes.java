/*
 * Collects string constants whose values are resource key names, not display text, for payment
 * results, a close action and payment or login errors. They sit in a nested class named string, so
 * a reference reads like ModuleRes.string.EW_CLOSE.
 */
package com.ew.intl.open;

public class ModuleRes {
    public static final class string{

        //zf_result_canceled
        public static final String EW_PAY_CANCELED_TITLE = "ew_zf_canceled_title";
        // zf_result_failed
        public static final String EW_PAY_FAILED_TITLE = "ew_zf_failed_title";
        public static final String EW_PAY_FINISHED = "ew_zf_finished";

        public static final String EW_CLOSE = "ew_close";



        /**
         * Constant names and their values do not always match (EW_RYP_FAILED holds a key with an
         * extra segment), so search by value when tracing where a key is used.
         */
        public static final String EW_ERROR_HW_LOGIN_FAIL = "ew_error_hw_login_fail";
        public static final String EW_ERROR_HW_QUERY_RECORD_FAIL = "ew_error_hw_query_record_fail";
        public static final String EW_ERROR_HW_LAUNCH_PAY_FAIL = "ew_error_hw_launch_pay_fail";
        public static final String EW_ERROR_GET_ORDER_FAIL = "ew_error_get_order_fail";
        public static final String EW_ERROR_HW_LAUNCH_PAY_ERROR = "ew_error_hw_launch_pay_error";
        public static final String EW_ERROR_HWP_AREA_NOT_SUPPORT = "ew_error_hw_zf_area_not_support";
        public static final String EW_ERROR_ZF_AREA_NOT_SUPPORT = "ew_error_zf_area_not_support";
        public static final String EW_ERROR_GOOGLE_PRODUCT_LIST_INVALID = "ew_error_google_product_list_invalid";
        public static final String EW_RYP_FAILED = "ew_ry_pay_failed";
    }
}
