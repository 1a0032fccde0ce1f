package com.yahoo.mobile.client.share.crashmanager;

import org.json.JSONObject;

/** Lets the hosting library shape the reports the crash manager builds. */
public interface YCrashManagerCallback {
    String getCallbackName();

    String getCallbackVersion();

    JSONObject getExceptionInfo(Throwable throwable);

    String getStackTraceDigest(Throwable throwable);

    boolean isUncaughtException(Throwable throwable);

    boolean isRedundantException(Throwable throwable, YCrashSeverity severity);
}
