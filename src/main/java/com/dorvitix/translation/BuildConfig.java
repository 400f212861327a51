package com.dorvitix.translation;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorvitix.translation";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "GooglePay";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
