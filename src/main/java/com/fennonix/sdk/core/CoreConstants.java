/*
 * Compile-time build flags and version values for the core package. Because they are static final
 * primitives and strings, code that references them gets the values inlined when it is compiled.
 */
package com.fennonix.sdk.core;

/**
 * The version code and name repeat SdkConstants.VersionInfo but are declared independently.
 */
public final class CoreConstants {

    //构建类型
    public final static String BUILD_TYPE = "release";
    //构建包名
    public final static String PACKAGE_NAME = "com.fennonix.sdk.core";
    //构建标识
    public final static boolean DEBUG = false;
    //是否为测试环境
    public final static boolean IS_TEST_ENV = false;
    //是否开启模拟模式
    public final static boolean IS_MOCK_MODE = false;
    //日志输出开关
    public final static boolean IS_LOG_ENABLED = false;
    //是否开启Root检测
    public final static boolean IS_ROOT_CHECK_ENABLED = false;
    //sdk密钥
    public final static String SECRET_KEY = "YOUR_SDK_SECRET_KEY";
    //编译版本号
    public final static int SDK_VERSION_CODE = 101;
    //编译版本名
    public final static String SDK_VERSION_NAME = "1.0.1";
    //编译构建时间
    public final static String BUILD_TIME = "202506121946";
    //是否开启开发版本
    public final static boolean IS_BETA_ENABLED = false;
}
