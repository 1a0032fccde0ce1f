package com.yahoo.mobile.client.android.abu.imageloader;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.yahoo.mobile.client.android.abu.imageloader";
  public static final String BUILD_TYPE = "production";
}
