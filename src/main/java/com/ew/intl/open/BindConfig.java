/*
 * Carries the options for an account-binding request: a bind type code and whether a loading
 * indicator should show. Each setter returns the same object so calls can be chained, and toString
 * renders both fields as a JSON-like fragment.
 */
package com.ew.intl.open;

public class BindConfig {

    /**
     * Defaults to 0, which matches none of the BindType codes, until setBindType is called.
     */
    private int bindType;
    private boolean showLoading;

    public int getBindType() {
        return bindType;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public BindConfig setBindType(int bindType) {
        this.bindType = bindType;
        return this;
    }

    public BindConfig setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    @Override
    public String toString() {
        return "\"BindConfig\":" + "{"
                + "\"bindType\":" + bindType
                + "," + "\"showLoading\":" + showLoading
                + "}";
    }

    /**
     * Integer codes for bindType, numbered 1 to 11.
     */
    public static final class BindType {
        public static final int FACEBOOK = 1;
        public static final int GOOGLE = 2;
        public static final int APPLE = 3;
        public static final int APPLE_GAME_CENTER = 4;
        public static final int LINE = 5;
        public static final int NAVER = 6;
        public static final int PLAT_ACCOUNT = 7;
        public static final int INHERITANCE = 8;
        public static final int HUAWEI = 9;
        public static final int HONOR = 10;
        public static final int VK = 11;
    }
}
