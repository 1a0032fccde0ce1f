package com.yahoo.mobile.client.share.crashmanager;

/** Receives what the app reports through YCrashManager when another crash reporter does the reporting. */
public interface YCrashManagerDelegate {
    void logBreadcrumb(String breadcrumb);

    void logException(Throwable th, YCrashSeverity severity);

    void setTag(String key, String value);
}
