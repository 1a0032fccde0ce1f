package com.yahoo.mobile.client.android.abu.follow;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.yahoo.mobile.client.android.abu.follow";
  public static final String BUILD_TYPE = "production";
}
