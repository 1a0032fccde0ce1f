/*
 * Assembles one crash report into a multipart form with up to four parts: a SHA-1 digest of the
 * metadata, the metadata JSON, a gzipped raw payload and an optional gzipped log. The raw payload
 * comes either from a report file on disk or from detail strings in a YCrashReportInfo serialised
 * as JSON. Metadata merges fields from the report info, a YCrashContext.ContextInfo snapshot, the
 * build id and the registered callback's name and version. JsonHelper and TextHelper drop empty
 * values so that absent data adds neither keys nor log sections.
 */
package com.yahoo.mobile.client.share.crashmanager;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.yahoo.mobile.client.crashmanager.utils.BuildIdLoader;
import com.yahoo.mobile.client.crashmanager.utils.Log;
import com.yahoo.mobile.client.crashmanager.utils.MultipartForm;
import com.yahoo.mobile.client.crashmanager.utils.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the application, its package info, breadcrumbs, context and frozen config; only
 * application is read by buildReportForm.
 */
class YCrashReportBuilder
{
    public final Application application;
    public final PackageInfo packageInfo;
    public final YCrashBreadcrumbs breadcrumbs;
    public final YCrashContext context;
    public final YCrashManagerConfig.FrozenConfig frozenConfig;

    public YCrashReportBuilder(Application application,
                               YCrashManagerConfig.FrozenConfig frozenConfig,
                               YCrashBreadcrumbs breadcrumbs,
                               YCrashContext context)
    {
        this.application = application;
        this.frozenConfig = frozenConfig;
        this.breadcrumbs = breadcrumbs;
        this.context = context;
        // Package info is loaded once, at construction.
        this.packageInfo = YCrashReportUtil.loadPackageInfo(application);
    }

    /**
     * Returns null when no raw payload can be produced, and otherwise a form whose checksums cover
     * the compressed bytes that are actually sent.
     */
    public final MultipartForm buildReportForm(YCrashReportInfo reportInfo,
                                               YCrashContext.ContextInfo contextInfo,
                                               File reportFile)
    {
        // A null reportFile selects the JSON path; any file is compressed as-is and its format is
        // given only by reportInfo.rawFormat in the metadata.
        final boolean isJsonReport = (reportFile == null);
        byte[] rawPart;
        if (isJsonReport) {
            final JsonHelper helper = new JsonHelper(10);
            helper.putIfNotEmpty("raw_version", "2.0");
            final JSONObject exceptionInfo = reportInfo.exceptionInfo;
            // An exception info object is added as a nested JSON object, not a string, and only
            // when it has at least one key.
            if (exceptionInfo != null && exceptionInfo.length() > 0) {
                helper.map.put("exception_info", exceptionInfo);
            }
            helper.putIfNotEmpty("android_build_details", reportInfo.androidBuildDetails);
            helper.putIfNotEmpty("build_config_details", reportInfo.buildConfigDetails);
            helper.putIfNotEmpty("crash_details", reportInfo.crashDetails);
            helper.putIfNotEmpty("display_details", reportInfo.displayDetails);
            helper.putIfNotEmpty("environment_details", reportInfo.environmentDetails);
            helper.putIfNotEmpty("system_feature_details", reportInfo.systemFeatureDetails);
            helper.putIfNotEmpty("system_setting_details", reportInfo.systemSettingDetails);
            helper.putIfNotEmpty("thread_details", reportInfo.threadDetails);
            final String raw = Util.toJsonString(helper.map);
            // An empty serialised map produces no raw part, which ends the build with null below.
            rawPart = (raw.isEmpty() ? null : Util.gzipDeflate(raw));
        } else {
            rawPart = Util.gzipDeflate(reportFile);
        }
        // A report without a raw part is dropped before any metadata work is done.
        if (rawPart == null) {
            Log.info("Not queuing report (null raw part): %s", reportFile);
            return null;
        }
        // Sections are appended in a fixed order (breadcrumbs, application log, logcat), and null
        // or blank ones are skipped.
        final TextHelper logTextHelper = new TextHelper(16 * 1024);
        logTextHelper.appendSection("Breadcrumbs", reportInfo.breadcrumbs);
        logTextHelper.appendSection("Application Log", reportInfo.applicationLog);
        logTextHelper.appendSection("Logcat", reportInfo.logcat);
        final String logText = logTextHelper.toString();
        // When all three log sections are empty there is no log part and no log_checksum key.
        final byte[] logPart = (logText.isEmpty() ? null : Util.gzipDeflate(logText));
        final String buildId = BuildIdLoader.getBuildId(application);
        final JsonHelper metadata = new JsonHelper(50);
        metadata.putIfNotEmpty("metadata_version", "1.0");
        metadata.putIfNotEmpty("sdk_version", "4.8.0");
        metadata.putIfNotEmpty("raw_format", reportInfo.rawFormat);
        // The checksum is the hex SHA-1 of the gzipped bytes, so it matches the raw part that is
        // uploaded.
        metadata.putIfNotEmpty("raw_checksum", Util.toHexString(Util.getSha1Digest(rawPart)));
        final String logChecksum = (logPart == null ? null : Util.toHexString(Util.getSha1Digest(logPart)));
        metadata.putIfNotEmpty("log_checksum", logChecksum);
        metadata.putIfNotEmpty("app_installer_name", contextInfo.appInstallerName);
        final int appIsInstant = contextInfo.appIsInstant;
        // Maps the tri-state int: 1 gives true, 0 gives false, and any other value gives null,
        // which putIfNotEmpty omits.
        metadata.putIfNotEmpty("app_is_instant", (appIsInstant == 1 ? "true" : (appIsInstant == 0 ? "false" : null)));
        metadata.putIfNotEmpty("app_mem_total", reportInfo.memoryBytesTotal);
        metadata.putIfNotEmpty("app_mem_used", reportInfo.memoryBytesUsed);
        metadata.putIfNotEmpty("app_mem_vm_peak", reportInfo.memoryBytesVmPeak);
        metadata.putIfNotEmpty("app_mem_vm_rss", reportInfo.memoryBytesVmRss);
        metadata.putIfNotEmpty("app_mem_vm_size", reportInfo.memoryBytesVmSize);
        metadata.putIfNotEmpty("app_package_name", reportInfo.appPackageName);
        metadata.putIfNotEmpty("app_process_id", reportInfo.appProcessId);
        metadata.putIfNotEmpty("app_release_name", contextInfo.appReleaseName);
        metadata.putIfNotEmpty("app_start_date", reportInfo.appStartDate);
        metadata.putIfNotEmpty("app_state", contextInfo.appState);
        metadata.putIfNotEmpty("app_version_code", reportInfo.appVersionCode);
        metadata.putIfNotEmpty("app_version_name", reportInfo.appVersionName);
        metadata.putIfNotEmpty("dev_carrier", contextInfo.devCarrierName);
        metadata.putIfNotEmpty("dev_disk_free", reportInfo.diskBytesFree);
        metadata.putIfNotEmpty("dev_disk_total", reportInfo.diskBytesTotal);
        metadata.putIfNotEmpty("dev_google_play_status", reportInfo.googlePlayStatus);
        metadata.putIfNotEmpty("dev_locale", contextInfo.devLocaleName);
        metadata.putIfNotEmpty("dev_orientation", contextInfo.devOrientation);
        // The package info array is stored as a JSON array and is skipped when it is null or
        // empty.
        final JSONArray packageInfo = reportInfo.devicePackageInfo;
        if (packageInfo != null && packageInfo.length() > 0) {
            metadata.map.put("dev_package_info", packageInfo);
        }
        final JSONObject exceptionInfo = reportInfo.exceptionInfo;
        // optString with an empty default, together with putIfNotEmpty, leaves out exception_name
        // when the info or its name is missing.
        metadata.putIfNotEmpty("exception_name", (exceptionInfo != null ? exceptionInfo.optString("name", "") : ""));
        metadata.putIfNotEmpty("hw_brand", reportInfo.hwBrand);
        metadata.putIfNotEmpty("hw_cpu_abi", reportInfo.hwCpuAbi);
        metadata.putIfNotEmpty("hw_cpu_arch", YNativeCrashManager.cpuArch());
        metadata.putIfNotEmpty("hw_model", reportInfo.hwModel);
        metadata.putIfNotEmpty("hw_product", reportInfo.hwProduct);
        metadata.putIfNotEmpty("install_id", reportInfo.installId);
        metadata.putIfNotEmpty("is_silent", reportInfo.silent);
        metadata.putIfNotEmpty("is_uncaught", reportInfo.uncaught);
        metadata.putIfNotEmpty("net_state", contextInfo.netState);
        metadata.putIfNotEmpty("net_type", contextInfo.netType);
        metadata.putIfNotEmpty("os_version", reportInfo.osVersion);
        metadata.putIfNotEmpty("proguard_mapping_id", buildId);
        metadata.putIfNotEmpty("report_date", reportInfo.reportDate);
        metadata.putIfNotEmpty("report_id", reportInfo.reportId);
        metadata.putIfNotEmpty("report_severity", reportInfo.reportSeverity);
        String callbackName = null, callbackVersion = null;
        // Exceptions thrown by the callback are logged and the field is left null, so a faulty
        // callback cannot stop the report from being built.
        final YCrashManagerCallback callback = YCrashManager.getCallback();
        if (callback != null) {
            try {
                callbackName = callback.getCallbackName();
            } catch (RuntimeException exception) {
                Log.exception(exception, "in YCrashManagerCallback.getCallbackName");
            }
        }
        metadata.putIfNotEmpty("sdk_delegate_name", callbackName);
        final YCrashManagerCallback versionCallback = YCrashManager.getCallback();
        if (versionCallback != null) {
            try {
                callbackVersion = versionCallback.getCallbackVersion();
            } catch (RuntimeException exception) {
                Log.exception(exception, "in YCrashManagerCallback.getCallbackVersion");
            }
        }
        metadata.putIfNotEmpty("sdk_delegate_version", callbackVersion);
        metadata.putIfNotEmpty("stack_digest", reportInfo.stackDigest);
        // Tags go in as a nested JSON object, and only when at least one tag is present.
        final Map<String, String> tags = contextInfo.tags;
        if (tags != null && tags.size() > 0) {
            metadata.map.put("tags", new JSONObject(tags));
        }
        metadata.putIfNotEmpty("username", contextInfo.username);

        // The meta part holds the UTF-8 bytes of the metadata JSON, and meta_sha1 holds the UTF-8
        // text of their hex SHA-1.
        final String metaJson = Util.toJsonString(metadata.map);
        final byte[] metaPart = Util.toUtf8(metaJson);
        final byte[] metaDigest = Util.toUtf8(Util.toHexString(Util.getSha1Digest(metaPart)));
        // Each part's payload plus a fixed allowance for its multipart headers
        final int metaEstimatedSize = metaDigest.length + 151
            + (metaPart == null ? 0 : (metaPart.length + 152));
        final int rawEstimatedSize = rawPart.length + 178;
        final int logEstimatedSize = (logPart == null ? 0 : (logPart.length + 178));
        final int estimatedBodySize = metaEstimatedSize + rawEstimatedSize + logEstimatedSize;
        // The estimated body size is passed to MultipartForm up front, before any part is
        // appended.
        final MultipartForm form = new MultipartForm(estimatedBodySize);
        // The parts are appended as meta_sha1, meta, raw, log, and the epilogue is appended only
        // after all of them.
        form.appendPart("meta_sha1", metaDigest, "text/plain");
        form.appendPart("meta", metaPart, "application/json");
        form.appendPart("raw", rawPart, "application/octet-stream", "raw.gz");
        form.appendPart("log", logPart, "application/octet-stream", "log.gz");
        form.appendEpilogue();
        return form;
    }

    /**
     * Map wrapper that stores String values only when Util.isEmpty rejects them as non-empty;
     * callers add non-string values through map directly.
     */
    public static final class JsonHelper
    {
        public final HashMap map;

        public JsonHelper(int capacity)
        {
            // Adding a third keeps the expected entry count under HashMap's 0.75 load factor: a
            // capacity of 10 asks for 13, which rounds up to 16 buckets with a resize threshold of
            // 12.
            map = new HashMap(capacity / 3 + capacity);
        }

        public final void putIfNotEmpty(String name, String value)
        {
            if (!Util.isEmpty(value)) {
                map.put(name, value);
            }
        }
    }

    /**
     * Accumulates titled plain-text sections separated by blank lines.
     */
    public static final class TextHelper
    {
        public final StringBuilder buffer;

        public TextHelper(int capacity)
        {
            buffer = new StringBuilder(capacity);
        }

        /**
         * For example, a second section named Logcat with text "  x " appends two newlines, then
         * "Logcat", a line of six equals signs, and "x".
         */
        public final void appendSection(String name, String text)
        {
            if (text == null) {
                return;
            }
            // Trimming first means text that is only whitespace is skipped like an empty string.
            text = text.trim();
            if (Util.isEmpty(text)) {
                return;
            }
            StringBuilder b = buffer;
            // The separator goes only between sections, so the output never starts with blank
            // lines.
            if (b.length() > 0) {
                b.append("\n\n");
            }
            b.append(name).append("\n");
            // The underline has one equals sign per character of the name.
            for (int i = 0; i < name.length(); ++i) {
                b.append("=");
            }
            b.append("\n").append(text).append("\n");
        }

        @Override
        public final String toString()
        {
            return buffer.toString();
        }
    }
}
