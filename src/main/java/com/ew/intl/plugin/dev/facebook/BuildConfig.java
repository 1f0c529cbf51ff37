package com.ew.intl.plugin.dev.facebook;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.ew.intl.plugin.dev.facebook";
    public static final String BUILD_TYPE = "release";
    public static final boolean CODE_DEBUG = false;
    public static final boolean TOAST_DEBUG = false;
}
