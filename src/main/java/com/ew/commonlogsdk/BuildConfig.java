package com.ew.commonlogsdk;

public final class BuildConfig {
    @Deprecated
    
    public static final String APPLICATION_ID = "com.ew.commonlogsdk";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    public static final String FLAVOR = "oversea_noOAID";

    public static final String packageName = "com.ew.commonlogsdk";

    public static final String sdkVersion = "1.3.2.1";

    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "1.0";

    public static final boolean logEnabled = false;

    public static final boolean testMode = false;

    public static final int buildNumber = 1321;

    public static final String buildTime = "202508011532";

    public static final boolean sdkDisabled = false;


}
