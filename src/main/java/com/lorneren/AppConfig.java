/*
 * Holds fixed build settings: the application id, build type, switches for debug, encryption,
 * logging and staging, a signing key and the version code and name.
 */
package com.lorneren;

/**
 * Build configuration constants.
 */
public final class AppConfig {
  public static final String APPLICATION_ID = "com.lorneren";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final boolean ENABLE_ENCRYPTION = false;

  public static final boolean ENABLE_LOG = false;

  public static final boolean ENABLE_STAGING = false;

  public static final String SIGN_KEY = "YOUR_SIGN_KEY";

  /**
   * Sent as both the sver and cv request headers by BaseApi.createRequest.
   */
  public static final int VERSION_CODE = 565;

  public static final String VERSION_NAME = "5.6.5";

  private AppConfig() {
  }
}
