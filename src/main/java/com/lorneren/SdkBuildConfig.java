/*
 * Holds fixed build-time constants for the SDK: flags for debug, logging, staging and risk
 * features, an application key, and the version code and name.
 */
package com.lorneren;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class SdkBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorneren";
  public static final String BUILD_TYPE = "release";
  public static final boolean ENABLE_LOG = false;
  public static final boolean ENABLE_STAGING = false;
  public static final String APP_KEY = "ewintl123456";
  public static final int VERSION_CODE = 564;
  public static final String VERSION_NAME = "5.6.4";
  public static final boolean ENABLE_RISK = false;
}
