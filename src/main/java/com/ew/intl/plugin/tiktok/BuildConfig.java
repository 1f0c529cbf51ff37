package com.ew.intl.plugin.tiktok;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ew.intl.plugin.tiktok";
  public static final String BUILD_TYPE = "release";
  public static final boolean CODE_DEBUG = false;
  public static final boolean TOAST_DEBUG = false;
}
