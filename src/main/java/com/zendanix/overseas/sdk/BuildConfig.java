package com.zendanix.overseas.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.zendanix.overseas.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "smGoogleSdk";
  public static final long BUILD_TIME = 1766655565248L;
  // Field from product flavor: sdk
  public static final String FLAVOR_type = "sdk";
  // Field from product flavor: sm
  public static final String FLAVOR_user = "sm";
  // Field from product flavor: google
  public static final String FLAVOR_channel = "google";
}
