package com.dorbevex.webrtc_1vn;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  /**
   * If we made a debug build.
   */
  public static final boolean DEBUG = false;
  public static final boolean ISDEBUG = false;
  /**
   * buildTime
   */
  public static final String BUILD_TIME = "20210201151414";
  public static final String APPLICATION_ID = "com.dorbevex.webrtc_1vn";
  public static final String BUILD_TYPE = "release";
  /**
   * gitcommit id
   */
  public static final String GIT_COMMITID = "e3d158e63a2d726298e191c246907cab3d2cc354";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 208000;
  public static final String VERSION_NAME = "dp_2.8.1.4";
}
