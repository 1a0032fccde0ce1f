package com.yahoo.mobile.client.android.newsabu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yahoo.mobile.client.android.newsabu";
  public static final String BUILD_TYPE = "production";
  public static final int VERSION_CODE = 558224598;
  public static final String VERSION_NAME = "5.58.2";
  public static final String CUSTOM_SCHEME = "newsabu";
  public static final String[] CUSTOM_SCHEME_SUPPORT_ARRAY = {CUSTOM_SCHEME};
  public static final String FLURRY_API_KEY = "flurry-api-key";
  public static final String CANVASS_NAMESPACE = "abu";
  public static final String VERIZON_SITE_ID = "verizon-site-id";
  public static final String VIDEO_SITE_ID = "video-site-id";
  public static final String VIDEO_DEV_TYPE = "smartphone-app";
  public static final int VIDEO_YVAP_ID = 0;
  public static final String LIVE_CHAT_APP_ID = "live-chat-app";
  public static final String LIVE_CHAT_API_KEY = "live-chat-api-key";
  // Settings point the live chat database at this machine.
  public static final String LIVE_CHAT_DATABASE_URL = "http://localhost:9000";
}
