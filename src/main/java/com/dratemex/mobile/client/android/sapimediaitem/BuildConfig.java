package com.dratemex.mobile.client.android.sapimediaitem;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String VERSION_NAME = "11.8.0";
  public static final String IMA_VERSION = "3.35.1";
  public static final String BUILD_TYPE = "release";
  public static final String VSDK_VERSION = "11.8.0";
  public static final String LIBRARY_PACKAGE_NAME = "com.dratemex.mobile.client.android.sapimediaitem";
}
