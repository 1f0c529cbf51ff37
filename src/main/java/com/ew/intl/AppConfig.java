/*
 * Holds build-time constants: debug and release flags, switches for logging, tracking and test
 * ads, an app secret, two spare switches, and the version number in integer and display form.
 */
package com.ew.intl;

public final class AppConfig {
    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.ew.intl";

    public static final String BUILD_TYPE = "release";

    public static final boolean ENABLE_LOG = false;
    public static final boolean ENABLE_TRACKING = false;
    public static final boolean ENABLE_TEST_ADS = false;
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * The integer and dotted forms of the same release number: 557 and 5.5.7.
     */
    public static final int VERSION_CODE = 557;
    public static final String VERSION_NAME = "5.5.7";

    public static final boolean EXTRA_SWITCH = false;
    public static final boolean SPARE_SWITCH = false;
}
