package com.ew.intl.param;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ew.intl.param";
  public static final String BUILD_TYPE = "release";
  public static final boolean ENABLE_HW = false;
  public static final boolean ENABLE_OST = false;
  public static final boolean ENABLE_RY = false;
  public static final boolean ENABLE_SX = false;
  public static final String PRIVACY_URL = "https://sdkinit.example/protocol?language={lang}&typeFlag=1&appId={appId}";
  public static final String USER_AGREEMENT_URL = "https://sdkinit.example/protocol?language={lang}&typeFlag=2&appId={appId}";
  public static final int CLIENT_BIZ_MODE = 1;
}
