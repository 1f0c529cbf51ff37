/*
 * Groups shared constants in the nested Common class: a pre-registration suffix string, a client
 * pay error code and a pay type id.
 */
package com.ew.intl.open;

public class ModuleConstants {

    public static final class Common {

        public static final String PRE_REGISTRATION_SUFFIX = ".prereg";

        public static final int CLIENT_PAY_ERROR = -1000;
        /**
         * 渠道的支付类型,Google支付的ID是4
         */
        public static final int GOOGLE_PAY_TYPE = 4;
    }

}
