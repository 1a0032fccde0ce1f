package com.yahoo.mobile.client.share.crashmanager;

/** Lets the hosting library shape the reports the crash manager builds. */
public interface YCrashManagerCallback {
    String getCallbackName();

    String getCallbackVersion();

    String getExceptionInfo(Throwable throwable);

    String getStackTraceDigest(Throwable throwable);

    boolean isUncaughtException(Throwable throwable);

    boolean isRedundantException(Throwable throwable, YCrashSeverity severity);
}
