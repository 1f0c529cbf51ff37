/*
 * Holds compile-time build settings for the SDK, such as the version code 557 that BaseRequest
 * sends in its sver and cv headers.
 */
package com.lorneren;

public final class SdkConfig {
    public static final boolean DEBUG = false;
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    public static final String PACKAGE_NAME = "com.lorneren";
    public static final boolean SANDBOX = false;
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 557;
    public static final String VERSION_NAME = "5.5.7";
    public static final boolean DEBUG_LOG = false;
    public static final boolean TEST_MODE = false;
}
