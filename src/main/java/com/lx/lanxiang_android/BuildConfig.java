package com.lx.lanxiang_android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lx.lanxiang_android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "lanxiang";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.1";
}
