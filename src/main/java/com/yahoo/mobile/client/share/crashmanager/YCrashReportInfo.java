/*
 * Collects the data for one crash report in YCrashReportInfo, a bag of mostly string fields that
 * YCrashReportBuilder later turns into metadata and a raw payload. Each instance gets a random
 * report id and a fixed raw format when it is constructed. The nested Builder fills device,
 * app-state and logcat fields in separate steps. forException runs one of those steps and then
 * captures the throwable's details, asking the registered callback first and falling back to
 * ExceptionCollector. Failures in the collectors and callbacks are logged, and the affected field
 * stays null.
 */
package com.yahoo.mobile.client.share.crashmanager;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.yahoo.mobile.client.crashmanager.collectors.ExceptionCollector;
import com.yahoo.mobile.client.crashmanager.collectors.InstallationCollector;
import com.yahoo.mobile.client.crashmanager.collectors.LogCatCollector;
import com.yahoo.mobile.client.crashmanager.utils.Log;
import com.yahoo.mobile.client.crashmanager.utils.Util;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Numeric values are kept as strings so the builder can pass them straight to putIfNotEmpty.
 */
class YCrashReportInfo
{
    public final String rawFormat;
    public final String reportId;
    public JSONObject exceptionInfo;
    public String stackDigest;
    public String appVersionName;
    public String appVersionCode;
    public String appPackageName;
    public String osVersion;
    public String silent;
    public String uncaught;
    public String reportSeverity;
    public String appStartDate;
    public String appProcessId;
    public String reportDate;
    public String androidBuildDetails;
    public String buildConfigDetails;
    public String crashDetails;
    public String displayDetails;
    public String environmentDetails;
    public String breadcrumbs;
    public String logcat;
    public String applicationLog;
    public String systemFeatureDetails;
    public String systemSettingDetails;
    public String threadDetails;
    public JSONArray devicePackageInfo;
    public String diskBytesFree;
    public String diskBytesTotal;
    public String memoryBytesTotal;
    public String memoryBytesUsed;
    public String memoryBytesVmPeak;
    public String memoryBytesVmRss;
    public String memoryBytesVmSize;
    public String googlePlayStatus;
    public String installId;
    public String hwBrand;
    public String hwCpuAbi;
    public String hwModel;
    public String hwProduct;

    public YCrashReportInfo(String rawFormat)
    {
        this.rawFormat = rawFormat;
        // Each instance gets a new random UUID string, so two reports never share an id unless a
        // UUID repeats.
        reportId = Util.getRandomUuidString();
    }

    /**
     * Sets device details, the report date, exception info and stack digest; app-state and logcat
     * fields are left for the caller to fill through the builder.
     */
    public static Builder forException(Application application, Throwable throwable)
    {
        // The raw format is fixed to java_stacktrace_v2 for reports built from a Java throwable.
        final Builder builder = new Builder(application, "java_stacktrace_v2");
        builder.fillDeviceDetails();
        final String now = Util.toIso8601String(new Date());
        builder.info.reportDate = now;
        JSONObject exceptionInfo = null;
        final String exceptionInfoException = "in YCrashManagerCallback.getExceptionInfo";
        // The callback is read again before each lookup rather than cached.
        YCrashManagerCallback callback = YCrashManager.getCallback();
        if (callback != null) {
            try {
                exceptionInfo = callback.getExceptionInfo(throwable);
            } catch (RuntimeException exception) {
                Log.exception(exception, exceptionInfoException);
            }
        }
        final String exceptionInfoCollectorException = "in ExceptionCollector.collectExceptionInfo";
        // The collector runs only when the callback is missing, threw an exception or returned
        // null, so a callback result always takes precedence.
        if (exceptionInfo == null) {
            try {
                exceptionInfo = ExceptionCollector.collectExceptionInfo(throwable);
            } catch (RuntimeException exception) {
                Log.exception(exception, exceptionInfoCollectorException);
            }
        }
        builder.info.exceptionInfo = exceptionInfo;
        final String digestException = "in YCrashManager.getStackTraceDigest()";
        String digest = null;
        callback = YCrashManager.getCallback();
        if (callback != null) {
            try {
                digest = callback.getStackTraceDigest(throwable);
            } catch (RuntimeException exception) {
                Log.exception(exception, digestException);
            }
        }
        final String digestCollectorException = "in ExceptionCollector.collectStackTraceDigest()";
        // Same fallback as for exception info; if both sources fail, stackDigest stays null and
        // the builder omits the key.
        if (digest == null) {
            try {
                digest = ExceptionCollector.collectStackTraceDigest(throwable);
            } catch (RuntimeException exception) {
                Log.exception(exception, digestCollectorException);
            }
        }
        builder.info.stackDigest = digest;
        return builder;
    }

    /**
     * Wraps one YCrashReportInfo; the fill methods write into it and may be called in any order.
     */
    public static final class Builder
    {
        public final YCrashReportInfo info;
        public final Context context;

        public Builder(Application application, String rawFormat)
        {
            context = application;
            info = new YCrashReportInfo(rawFormat);
        }

        /**
         * Fails soft: an installation id error is logged and leaves installId null, while the
         * Build fields are still copied.
         */
        public final void fillDeviceDetails()
        {
            final Context c = context;
            final String getInstallationIdException = "in YCrashReportInfo.getInstallationId";
            String installId = null;
            try {
                installId = InstallationCollector.installationId(c);
            } catch (RuntimeException exception) {
                Log.exception(exception, getInstallationIdException);
            }
            final YCrashReportInfo info = this.info;
            info.installId = installId;
            info.hwBrand = Build.BRAND;
            info.hwCpuAbi = Build.CPU_ABI;
            info.hwModel = Build.MODEL;
            info.hwProduct = Build.PRODUCT;
            info.osVersion = Build.VERSION.RELEASE;
            info.appPackageName = c.getPackageName();
        }

        /**
         * Converts each number to a decimal string, so a zero value becomes "0" and is still
         * reported, because it is not empty.
         */
        public final void fillAppStateDetails(YCrashContext.ContextInfo contextInfo)
        {
            final String appStartDate = Util.toIso8601String(contextInfo.appStartTime);
            final YCrashReportInfo info = this.info;
            info.appStartDate = appStartDate;
            info.appProcessId = Integer.toString(contextInfo.appProcessId);
            info.diskBytesFree = Long.toString(contextInfo.diskBytesFree);
            info.diskBytesTotal = Long.toString(contextInfo.diskBytesTotal);
            info.memoryBytesTotal = Long.toString(contextInfo.memoryBytesTotal);
            info.memoryBytesUsed = Long.toString(contextInfo.memoryBytesUsed);
            info.memoryBytesVmPeak = Long.toString(contextInfo.memoryBytesVmPeak);
            info.memoryBytesVmRss = Long.toString(contextInfo.memoryBytesVmRSS);
            info.memoryBytesVmSize = Long.toString(contextInfo.memoryBytesVmSize);
        }

        /**
         * A negative pid returns early and leaves any existing logcat value unchanged.
         */
        public final void fillLogcat(int pid)
        {
            String logcat = null;
            if (pid < 0) {
                return;
            }
            final String rawFormat = info.rawFormat;
            // Native crash formats (minidump or microdump) use the collector variant meant for
            // after a native crash; every other format uses the plain per-pid collector.
            final boolean isNativeCrash = "minidump".equals(rawFormat) || "microdump".equals(rawFormat);
            final String getLogCatException = "in YCrashReportInfo.getLogCat";
            try {
                logcat = (isNativeCrash ? LogCatCollector.collectLogCatAfterNativeCrashForPid(pid)
                                        : LogCatCollector.collectLogCatForPid(pid));
            } catch (RuntimeException exception) {
                Log.exception(exception, getLogCatException);
            }
            // Written even when collection threw, which resets logcat to null.
            info.logcat = logcat;
        }
    }
}
