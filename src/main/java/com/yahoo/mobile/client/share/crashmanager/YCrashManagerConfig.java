/*
 * Holds the crash reporter's settings as a mutable, chainable object, then snapshots them into an
 * immutable FrozenConfig that report code reads. Callers build a YCrashManagerConfig, adjust it
 * through the fluent setters, which return this, and then call freeze with an app id and report
 * directory. The snapshot copies every setting, so later edits to the builder do not reach it.
 * FrozenConfig also turns the two base URLs plus the app id into endpoint URLs. It can compare
 * itself against a live config and render all settings as indented JSON.
 */
package com.yahoo.mobile.client.share.crashmanager;

import com.yahoo.mobile.client.crashmanager.utils.Log;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YCrashManagerConfig
{
    public static final String CRASHES_API_BASE_URL = "https://reports.example/";
    public static final String EXCEPTIONS_API_BASE_URL = "https://issues.example/";

    /**
     * Defaults: native reporting and unwinding on, approval off, every detail group on except web
     * view package info, and the lowest severity threshold.
     */
    public boolean nativeReporting = true;
    public boolean nativeUnwinding = true;
    public boolean requireApproval = false;
    /**
     * Keys kept in insertion order without duplicates; freeze copies them into a String array.
     */
    public final ArrayList buildConfigDetails = new ArrayList(5);
    public boolean carrierName = true;
    public boolean displayDetails = true;
    public boolean environmentDetails = true;
    public boolean localeName = true;
    public boolean logCat = true;
    public boolean systemFeatureDetails = true;
    /**
     * The default set is every constant except SECURE, that is SYSTEM and GLOBAL.
     */
    public EnumSet<SystemSettings> systemSettings = SystemSettings.DEFAULT;
    public boolean webViewPackageInfo = false;
    public YCrashSeverity minimumSeverity = YCrashSeverity.DEBUG;
    /**
     * The setters normalise these to end in a slash, but direct writes to the public fields skip
     * that step.
     */
    public String crashesBaseUrl = CRASHES_API_BASE_URL;
    public String exceptionsBaseUrl = EXCEPTIONS_API_BASE_URL;

    public static YCrashManagerConfig defaultConfig()
    {
        return new YCrashManagerConfig();
    }

    /**
     * indexOf makes repeated keys a no-op, so adding the same key twice still yields one entry.
     */
    public YCrashManagerConfig addIncludeBuildConfigDetails(String key)
    {
        final ArrayList details = buildConfigDetails;
        int i = details.indexOf(key);
        if (i == -1) {
            details.add(key);
        }
        return this;
    }

    /** @deprecated Use {@link #crashesBaseURL} instead. */
    @Deprecated
    public String baseUrl()
    {
        return crashesBaseURL();
    }

    public String crashesBaseURL()
    {
        return crashesBaseUrl;
    }

    public String exceptionsBaseURL()
    {
        return exceptionsBaseUrl;
    }

    /**
     * The deprecated event-name accessors all return null, and their setters store nothing.
     */
    @Deprecated
    public String crashEventName()
    {
        return null;
    }

    /**
     * Each call builds a new snapshot; appId and reportDir are stored as given, with no null
     * check.
     */
    public FrozenConfig freeze(String appId, File reportDir)
    {
        return new FrozenConfig(this, appId, reportDir);
    }

    /**
     * Returns a fresh array each call, so callers cannot change the list through the result.
     */
    public String[] includeBuildConfigDetails()
    {
        final ArrayList details = buildConfigDetails;
        return (String[]) details.toArray(new String[details.size()]);
    }

    public boolean includeCarrierName()
    {
        return carrierName;
    }

    public boolean includeDisplayDetails()
    {
        return displayDetails;
    }

    public boolean includeEnvironmentDetails()
    {
        return environmentDetails;
    }

    public boolean includeLocaleName()
    {
        return localeName;
    }

    public boolean includeLogCat()
    {
        return logCat;
    }

    /**
     * Always reports true, and the matching setter ignores its argument.
     */
    @Deprecated
    public boolean includeProcessStatusDetails()
    {
        return true;
    }

    public boolean includeSystemFeatureDetails()
    {
        return systemFeatureDetails;
    }

    /**
     * Derived from the settings set rather than stored: an empty set means no system setting
     * details.
     */
    public boolean includeSystemSettingDetails()
    {
        return !systemSettings.isEmpty();
    }

    /**
     * Returns a clone so a caller that mutates the result leaves this config's set unchanged.
     */
    public EnumSet<SystemSettings> includeSystemSettings()
    {
        return systemSettings.clone();
    }

    public boolean includeWebViewPackageInfo()
    {
        return webViewPackageInfo;
    }

    public YCrashSeverity minimumReportingSeverity()
    {
        return minimumSeverity;
    }

    @Deprecated
    public String nativeCrashEventName()
    {
        return null;
    }

    public boolean nativeReportingEnabled()
    {
        return nativeReporting;
    }

    public boolean nativeUnwindingEnabled()
    {
        return nativeUnwinding;
    }

    /**
     * Fixed at false; setRegisterPrivacyClient ignores its argument, and FrozenConfig hard-codes
     * the same value.
     */
    public boolean registerPrivacyClient()
    {
        return false;
    }

    public boolean requireReportApproval()
    {
        return requireApproval;
    }

    /** @deprecated Use {@link #setCrashesBaseURL} instead. */
    @Deprecated
    public YCrashManagerConfig setBaseUrl(String baseUrl)
    {
        return setCrashesBaseURL(baseUrl);
    }

    /**
     * Null restores the built-in default instead of storing null, so the frozen URL fields stay
     * non-null when set through here.
     */
    public YCrashManagerConfig setCrashesBaseURL(String crashesBaseUrl)
    {
        if (crashesBaseUrl == null) {
            this.crashesBaseUrl = CRASHES_API_BASE_URL;
        } else {
            // The trailing slash matters when makeUrl resolves a relative path: base path /base
            // resolves api/v1/crash/x to /api/v1/crash/x, while /base/ keeps it as
            // /base/api/v1/crash/x.
            if (!crashesBaseUrl.endsWith("/")) {
                crashesBaseUrl += "/";
            }
            this.crashesBaseUrl = crashesBaseUrl;
        }
        return this;
    }

    /**
     * Same null and trailing-slash handling as setCrashesBaseURL, applied to the exceptions
     * endpoint.
     */
    public YCrashManagerConfig setExceptionsBaseURL(String exceptionsBaseUrl)
    {
        if (exceptionsBaseUrl == null) {
            this.exceptionsBaseUrl = EXCEPTIONS_API_BASE_URL;
        } else {
            if (!exceptionsBaseUrl.endsWith("/")) {
                exceptionsBaseUrl += "/";
            }
            this.exceptionsBaseUrl = exceptionsBaseUrl;
        }
        return this;
    }

    @Deprecated
    public YCrashManagerConfig setCrashEventName(String name)
    {
        return this;
    }

    public YCrashManagerConfig setIncludeCarrierName(boolean enabled)
    {
        this.carrierName = enabled;
        return this;
    }

    public YCrashManagerConfig setIncludeDisplayDetails(boolean enabled)
    {
        this.displayDetails = enabled;
        return this;
    }

    public YCrashManagerConfig setIncludeEnvironmentDetails(boolean enabled)
    {
        this.environmentDetails = enabled;
        return this;
    }

    public YCrashManagerConfig setIncludeLocaleName(boolean enabled)
    {
        this.localeName = enabled;
        return this;
    }

    public YCrashManagerConfig setIncludeLogCat(boolean enabled)
    {
        this.logCat = enabled;
        return this;
    }

    @Deprecated
    public YCrashManagerConfig setIncludeProcessStatusDetails(boolean enabled)
    {
        return this;
    }

    public YCrashManagerConfig setIncludeSystemFeatureDetails(boolean enabled)
    {
        this.systemFeatureDetails = enabled;
        return this;
    }

    /**
     * true restores DEFAULT (SYSTEM and GLOBAL) and false clears to NONE, discarding any custom
     * set chosen through setIncludeSystemSettings.
     */
    public YCrashManagerConfig setIncludeSystemSettingDetails(boolean enabled)
    {
        systemSettings = (enabled ? SystemSettings.DEFAULT : SystemSettings.NONE);
        return this;
    }

    /**
     * Stores a clone so later changes to the caller's set have no effect; a null set throws
     * NullPointerException from clone.
     */
    public YCrashManagerConfig setIncludeSystemSettings(EnumSet<SystemSettings> settings)
    {
        systemSettings = settings.clone();
        return this;
    }

    public YCrashManagerConfig setIncludeWebViewPackageInfo(boolean enabled)
    {
        this.webViewPackageInfo = enabled;
        return this;
    }

    public YCrashManagerConfig setMinimumReportingSeverity(YCrashSeverity minimumSeverity)
    {
        this.minimumSeverity = minimumSeverity;
        return this;
    }

    @Deprecated
    public YCrashManagerConfig setNativeCrashEventName(String name)
    {
        return this;
    }

    public YCrashManagerConfig setNativeReportingEnabled(boolean nativeReporting)
    {
        this.nativeReporting = nativeReporting;
        return this;
    }

    public YCrashManagerConfig setNativeUnwindingEnabled(boolean nativeUnwinding)
    {
        this.nativeUnwinding = nativeUnwinding;
        return this;
    }

    public YCrashManagerConfig setRegisterPrivacyClient(boolean enabled)
    {
        return this;
    }

    public YCrashManagerConfig setRequireReportApproval(boolean required)
    {
        this.requireApproval = required;
        return this;
    }

    @Deprecated
    public YCrashManagerConfig setSilentCrashEventName(String name)
    {
        return this;
    }

    @Deprecated
    public String silentCrashEventName()
    {
        return null;
    }

    /**
     * Freezes with a null app id and report directory just to reuse the snapshot's JSON rendering,
     * which prints neither field.
     */
    @Override
    public String toString()
    {
        return freeze(null, null).toString();
    }

    public enum SystemSettings
    {
        SYSTEM, SECURE, GLOBAL;

        public static final EnumSet<SystemSettings> ALL = EnumSet.allOf(SystemSettings.class);
        /**
         * complementOf over the single SECURE constant yields SYSTEM and GLOBAL.
         */
        public static final EnumSet<SystemSettings> DEFAULT = EnumSet.complementOf(EnumSet.of(SECURE));
        public static final EnumSet<SystemSettings> NONE = EnumSet.noneOf(SystemSettings.class);

        /**
         * EnumSet iterates in declaration order, so DEFAULT gives the array SYSTEM, GLOBAL in that
         * order.
         */
        private static String[] toStringArray(EnumSet<SystemSettings> settings)
        {
            final ArrayList strings = new ArrayList(settings.size());
            final Iterator it = settings.iterator();
            while (it.hasNext()) {
                strings.add(it.next().toString());
            }
            return (String[]) strings.toArray(new String[strings.size()]);
        }
    }

    /**
     * Immutable snapshot of a config plus the app id and report directory; all fields are final
     * and are filled once in the constructor.
     */
    public static final class FrozenConfig
    {
        public final String appId;
        public final String crashesBaseURL;
        public final String exceptionsBaseURL;
        public final boolean enableNative;
        public final boolean enableNativeUnwind;
        public final boolean registerPrivacyClient;
        public final boolean requireReportApproval;
        public final String[] includeBuildConfigDetails;
        public final boolean includeCarrierName;
        public final boolean includeDisplayDetails;
        public final boolean includeEnvironmentDetails;
        public final boolean includeLocaleName;
        public final boolean includeLogCat;
        public final boolean includeSystemFeatureDetails;
        public final EnumSet<SystemSettings> includeSystemSettings;
        public final boolean includeWebViewPackageInfo;
        public final YCrashSeverity minimumReportingSeverity;
        public final File reportDir;

        public FrozenConfig(YCrashManagerConfig config, String appId, File reportDir)
        {
            // Set to false regardless of the source config.
            registerPrivacyClient = false;
            enableNative = config.nativeReportingEnabled();
            enableNativeUnwind = config.nativeUnwindingEnabled();
            requireReportApproval = config.requireReportApproval();
            includeBuildConfigDetails = config.includeBuildConfigDetails();
            includeCarrierName = config.includeCarrierName();
            includeDisplayDetails = config.includeDisplayDetails();
            includeEnvironmentDetails = config.includeEnvironmentDetails();
            includeLocaleName = config.includeLocaleName();
            includeLogCat = config.includeLogCat();
            includeSystemFeatureDetails = config.includeSystemFeatureDetails();
            // The getter already returns a clone, so this snapshot's set is not shared with the
            // live config.
            includeSystemSettings = config.includeSystemSettings();
            includeWebViewPackageInfo = config.includeWebViewPackageInfo();
            minimumReportingSeverity = config.minimumReportingSeverity();
            crashesBaseURL = config.crashesBaseURL();
            exceptionsBaseURL = config.exceptionsBaseURL();
            this.appId = appId;
            this.reportDir = reportDir;
        }

        /**
         * Returns null, after logging, when either the base or the resolved URL is malformed, so
         * callers must handle a null result.
         */
        public static URL makeUrl(String baseUrl, String path)
        {
            URL base;
            try {
                base = new URL(baseUrl);
            } catch (MalformedURLException exception) {
                Log.exception(exception, "in makeURL(%s, %s)", baseUrl, path);
                return null;
            }
            // Resolution follows java.net.URL rules, which is why the base URL setters add a
            // trailing slash.
            try {
                return new URL(base, path);
            } catch (MalformedURLException exception) {
                Log.exception(exception, "in makeURL(%s, %s)", baseUrl, path);
                return null;
            }
        }

        /**
         * The app id is appended by string concatenation, so a null id becomes the literal text
         * null in the path.
         */
        public URL crashesURL()
        {
            return makeUrl(crashesBaseURL, "api/v1/crash/" + appId);
        }

        public URL exceptionsURL()
        {
            return makeUrl(exceptionsBaseURL, "api/v1/hx/" + appId);
        }

        /**
         * Freezes the other config and compares every setting field; appId, reportDir and
         * registerPrivacyClient are left out of the comparison.
         */
        public boolean isSameConfig(YCrashManagerConfig config)
        {
            // A snapshot is used so both sides are compared in the same form, arrays with
            // Arrays.equals and the sets with EnumSet equality.
            final FrozenConfig other = config.freeze(null, null);
            return enableNative == other.enableNative
                && enableNativeUnwind == other.enableNativeUnwind
                && requireReportApproval == other.requireReportApproval
                && Arrays.equals(includeBuildConfigDetails, other.includeBuildConfigDetails)
                && includeCarrierName == other.includeCarrierName
                && includeDisplayDetails == other.includeDisplayDetails
                && includeEnvironmentDetails == other.includeEnvironmentDetails
                && includeLocaleName == other.includeLocaleName
                && includeLogCat == other.includeLogCat
                && includeSystemFeatureDetails == other.includeSystemFeatureDetails
                && includeWebViewPackageInfo == other.includeWebViewPackageInfo
                && includeSystemSettings.equals(other.includeSystemSettings)
                && minimumReportingSeverity == other.minimumReportingSeverity
                && crashesBaseURL.equals(other.crashesBaseURL)
                && exceptionsBaseURL.equals(other.exceptionsBaseURL);
        }

        /**
         * Renders the settings as JSON indented by two spaces; appId and reportDir are not
         * included.
         */
        @Override
        public String toString()
        {
            final JSONObject o = new JSONObject();
            try {
                o.put("nativeReportingEnabled", enableNative);
                o.put("nativeUnwindingEnabled", enableNativeUnwind);
                o.put("requireReportApproval", requireReportApproval);
                o.put("includeBuildConfigDetails", new JSONArray(Arrays.asList(includeBuildConfigDetails)));
                o.put("includeCarrierName", includeCarrierName);
                o.put("includeDisplayDetails", includeDisplayDetails);
                o.put("includeEnvironmentDetails", includeEnvironmentDetails);
                o.put("includeLocaleName", includeLocaleName);
                o.put("includeLogCat", includeLogCat);
                o.put("includeSystemFeatureDetails", includeSystemFeatureDetails);
                // Settings are written as their constant names in declaration order, for example
                // SYSTEM then GLOBAL.
                o.put("includeSystemSettings", new JSONArray(SystemSettings.toStringArray(includeSystemSettings)));
                o.put("includeWebViewPackageInfo", includeWebViewPackageInfo);
                // The severity is written by its level name rather than by the enum constant.
                o.put("minimumReportingSeverity", minimumReportingSeverity.levelName());
                o.put("crashesBaseURL", crashesBaseURL);
                o.put("exceptionsBaseURL", exceptionsBaseURL);
                return o.toString(2);
            } catch (JSONException exception) {
                // A JSON failure yields null instead of a string, so callers of toString must
                // handle null.
                return null;
            }
        }
    }
}
