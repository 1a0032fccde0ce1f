/*
 * Turns crashes and exceptions into report files in a directory and uploads them one at a time to
 * one of two URLs. consume fills a report's fields, for fatal levels on the calling thread and for
 * others on a single-thread executor. storeReport then writes the report as a temp file and
 * renames it to a .ycmreport name that carries the severity level. scheduleSend runs uploads on a
 * single-thread scheduler: it picks a report with findNextReport, spaces attempts by
 * retryDelayMillis from a time kept in shared preferences, and resets, grows or throttles that
 * delay from the HTTP response code. Per-severity sent counts, kept per day in the same
 * preferences, limit both queueing and sending.
 */
package com.yahoo.mobile.client.share.crashmanager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Environment;

import com.yahoo.mobile.client.crashmanager.collectors.ConfigurationCollector;
import com.yahoo.mobile.client.crashmanager.collectors.DeviceFeaturesCollector;
import com.yahoo.mobile.client.crashmanager.collectors.DisplayManagerCollector;
import com.yahoo.mobile.client.crashmanager.collectors.GooglePlayServicesCollector;
import com.yahoo.mobile.client.crashmanager.collectors.LogFileCollector;
import com.yahoo.mobile.client.crashmanager.collectors.PackageManagerCollector;
import com.yahoo.mobile.client.crashmanager.collectors.ReflectionCollector;
import com.yahoo.mobile.client.crashmanager.collectors.SettingsCollector;
import com.yahoo.mobile.client.crashmanager.collectors.ThreadCollector;
import com.yahoo.mobile.client.crashmanager.utils.Log;
import com.yahoo.mobile.client.crashmanager.utils.MultipartForm;
import com.yahoo.mobile.client.crashmanager.utils.Util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

/*package*/ class YCrashReportSender {
    public final Application application;
    public final File reportDir;
    public final URL crashesUrl;
    public final URL exceptionsUrl;
    public final boolean requireReportApproval;
    public final YCrashReportBuilder reportBuilder;

    /**
     * Copies the settings it needs out of the frozen config. Both upload URLs are required, so a
     * config missing either one fails here with NullPointerException rather than at upload time.
     */
    public YCrashReportSender(
          Application application,
          YCrashManagerConfig.FrozenConfig config,
          YCrashReportBuilder reportBuilder
    ) {
        this.application = application;
        this.reportDir = config.reportDir;
        this.crashesUrl = config.crashesURL();
        this.exceptionsUrl = config.exceptionsURL();
        if (crashesUrl == null)
            throw new NullPointerException("crashesURL is null");
        if (exceptionsUrl == null)
            throw new NullPointerException("exceptionsURL is null");
        this.requireReportApproval = config.requireReportApproval;
        this.reportBuilder = reportBuilder;

        Log.info("THREAD_STATS_TAG %x", THREAD_STATS_TAG);
    }

    /**
     * Runs every upload task. Because it has one thread, two sends never overlap, and
     * retryDelayMillis and throttleCount are changed only from tasks it runs.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Guards sendFuture, which consume and scheduleSend touch from different threads.
     */
    public final Object scheduleLock = new Object();
    /**
     * The most recently scheduled send task, or null before the first one; scheduleSend reads it
     * to decide whether a new task is needed.
     */
    public ScheduledFuture sendFuture;

    private static final long SEND_DELAY_BACKGROUND = 10000;

    /**
     * Minimum gap between upload attempts, measured from the stored LastReportSentTime. It starts
     * at 10 s and becomes 60 s after a 429. Other failures grow it by 1.5x up to one hour, and a
     * 2xx or 4xx brings it back to 10 s.
     */
    public long retryDelayMillis = SEND_DELAY_BACKGROUND;
    /**
     * Number of 429 responses since the last 2xx or 4xx, held at no more than
     * THROTTLE_MAX_BEFORE_DELETE.
     */
    public int throttleCount = 0;
    private static final int THROTTLE_MAX_BEFORE_DELETE = 3;
    private static final long THROTTLE_DELAY = 60000;
    private static final long RETRY_MAX_DELAY = 3600000;
    private static final double RETRY_DELAY_MULTIPLIER = 1.5;

    public boolean isSending = false;

    /**
     * Prepares non-fatal reports one at a time, off the caller's thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final CountDownLatch readyLatch = new CountDownLatch(1);
    public boolean initialized = false;

    public final Object sendLock = new Object();

    private static final int THREAD_STATS_TAG = 0x0059434d;  // "YCM" in ASCII

    /**
     * Per-severity ceiling, compared with YCrashReportUtil.getReportSentCount both before a report
     * is queued and before one is picked for sending.
     */
    private static final int MAX_REPORTS_PER_DAY = 100;
    /**
     * Number of log lines requested from LogFileCollector for fatal reports.
     */
    private static final int DEFAULT_LOG_LINES = 100;
    /**
     * Used for both the connect and the read timeout, in milliseconds.
     */
    private static final int SEND_CONNECTION_TIMEOUT = 20000;
    private static final String USER_AGENT = "YCrashManager-Android/4.8.0";

    /**
     * Result of one upload attempt. responseCode stays -1 when no HTTP status was obtained, and
     * scheduleSend treats that like any other retryable code.
     */
    public static class Response {
        public int responseCode;
        public String responseBody;

        public Response() {
            responseCode = -1;
            responseBody = null;
        }

        /**
         * Reads the status first, then reads the body through Util.readStream with 500 from
         * whichever stream the connection offers. The stream is closed even if reading fails.
         */
        public static Response fromConnection(HttpURLConnection connection) throws IOException {
            // NOTE: for error responses HttpURLConnection.getInputStream throws an IOException,
            //       and the payload can only be retrieved from getErrorStream.
            InputStream responseStream = null;
            Response response = new Response();
            response.responseCode = connection.getResponseCode();
            try {
                try {
                    responseStream = connection.getInputStream();
                }
                catch (IOException ioe) {
                    responseStream = connection.getErrorStream();
                }
                response.responseBody = Util.readStream(responseStream, 500);
            }
            finally {
                Util.safeClose(responseStream);
            }
            return response;
        }
    }

    /**
     * Serializes saving and pruning, so a report being written cannot interleave with a prune of
     * the directory.
     */
    public final Object saveLock = new Object();

    /**
     * Builds a report for the crash and stores it. For fatal levels it cancels any pending upload
     * and does all the work on the calling thread before returning. Other levels are handed to
     * executor and return at once.
     */
    public final void consume(final Throwable crash, final YCrashSeverity level, final Thread crashingThread) {
        final boolean isFatal = level.isFatal();
        final Runnable queueReport = new Runnable() {
            @Override
            public void run() {
                // Redundant reports, and severities that have reached their daily count, are
                // dropped before any collection work starts.
                if (!shouldQueueReport(crash, level)) {
                    return;
                }

                // Get report
                final YCrashContext crashContext = reportBuilder.context;
                final YCrashContext.ContextInfo ctx;
                // Builds ContextInfo while holding the context's own lock; ctx is null when the
                // context has no buffer yet.
                synchronized (crashContext) {
                    if (crashContext.buffer == null) {
                        ctx = null;
                    }
                    else {
                        ctx = new YCrashContext.ContextInfo(crashContext);
                    }
                }
                final String breadcrumbs = reportBuilder.breadcrumbs.toString();
                final PackageInfo packageInfo = reportBuilder.packageInfo;
                final Thread thread = crashingThread;
                YCrashReportInfo reportInfo;
                // The detail branch tests equality with FATAL, while the choice between
                // synchronous and queued work above used level.isFatal().
                if (level == YCrashSeverity.FATAL) {
                    // Fatal crashing thread info
                    final YCrashReportInfo.Builder reportInfoBuilder = YCrashReportInfo
                            .forException(reportBuilder.application, crash);
                    final Context context = reportInfoBuilder.context;
                    String uncaughtText = null;
                    // A non-null crashing thread marks the report uncaught. Otherwise the callback
                    // decides. uncaught stays null when there is no callback or no crash, when the
                    // callback answers false, or when it throws.
                    if (thread != null) {
                        uncaughtText = "true";
                    }
                    else {
                        YCrashManagerCallback callback = YCrashManager.getCallback();
                        if (crash != null && callback != null) {
                            try {
                                if (callback.isUncaughtException(crash)) {
                                    uncaughtText = "true";
                                }
                            }
                            catch (RuntimeException e) {
                                Log.exception(e, "in YCrashManagerCallback.isUncaughtException");
                            }
                        }
                    }
                    reportInfoBuilder.info.uncaught = uncaughtText;
                    reportInfo = reportInfoBuilder.info;
                    reportInfo.reportSeverity = level.levelName();
                    reportInfo.breadcrumbs = breadcrumbs;

                    reportInfoBuilder.fillAppStateDetails(ctx);
                    if (packageInfo != null) {
                        reportInfo.appVersionCode = Integer.toString(packageInfo.versionCode);
                        reportInfo.appVersionName = packageInfo.versionName;
                    }

                    // Each collector below is wrapped, so a RuntimeException leaves only its own
                    // field null instead of losing the whole report.
                    String threadDetails;
                    try {
                        threadDetails = ThreadCollector.collect(thread);
                    }
                    catch (RuntimeException e) {
                        Log.exception(e, "in YCrashReportInfo.getThreadDetails");
                        threadDetails = null;
                    }
                    reportInfo.threadDetails = threadDetails;

                    String logFile;
                    try {
                        logFile = LogFileCollector.collectLogFile(context, null, DEFAULT_LOG_LINES);
                    }
                    catch (RuntimeException e) {
                        Log.exception(e, "in YCrashReportInfo.getLogFile");
                        logFile = null;
                    }
                    reportInfo.applicationLog = logFile;

                    final YCrashManagerConfig.FrozenConfig config = reportBuilder.frozenConfig;
                    // Passes -1 instead of the app's process id when logcat output is not wanted.
                    reportInfoBuilder.fillLogcat(config.includeLogCat ? ctx.appProcessId : -1);

                    String configurationDetails;
                    try {
                        configurationDetails = ConfigurationCollector.collectConfiguration(
                                context, config.includeLocaleName);
                    }
                    catch (RuntimeException e) {
                        Log.exception(e, "in YCrashReportInfo.getConfigurationDetails");
                        configurationDetails = null;
                    }
                    reportInfo.crashDetails = configurationDetails;

                    String playServices;
                    try {
                        playServices = GooglePlayServicesCollector.collectAvailability(context);
                    }
                    catch (RuntimeException e) {
                        Log.exception(e, "in YCrashReportInfo.getGooglePlayServicesAvailability");
                        playServices = null;
                    }
                    reportInfo.googlePlayStatus = playServices;

                    String osBuildDetails;
                    try {
                        osBuildDetails = ReflectionCollector.collectConstants(Build.class)
                                + ReflectionCollector.collectConstants(Build.VERSION.class, "VERSION");
                    }
                    catch (RuntimeException e) {
                        Log.exception(e, "in YCrashReportInfo.getOsBuildDetails");
                        osBuildDetails = null;
                    }
                    reportInfo.androidBuildDetails = osBuildDetails;

                    final String[] buildConfigPackages = config.includeBuildConfigDetails;
                    // For each listed package, loads <package>.BuildConfig by reflection and
                    // appends its constants under a "package:" header, with a newline between
                    // packages. A missing class or a collector error is written inline in
                    // parentheses, so the other packages still appear. With an empty list the
                    // field is left unset.
                    if (buildConfigPackages.length > 0) {
                        StringBuilder details = new StringBuilder();
                        for (String packageName : buildConfigPackages) {
                            String className = packageName + ".BuildConfig";
                            try {
                                if (details.length() > 0) {
                                    details.append('\n');
                                }
                                details.append(packageName);
                                details.append(":\n");
                                details.append(ReflectionCollector.collectConstants(Class.forName(className)));
                            }
                            catch (ClassNotFoundException | RuntimeException e) {
                                details.append('(');
                                details.append(e);
                                details.append(")\n");
                                Log.exception(e, "in YCrashReportInfo.getBuildConfigDetails collecting %s ",
                                        className);
                            }
                        }
                        reportInfo.buildConfigDetails = details.toString();
                    }

                    if (config.includeDisplayDetails) {
                        String displayDetails;
                        try {
                            displayDetails = DisplayManagerCollector.collectDisplays(context);
                        }
                        catch (RuntimeException e) {
                            Log.exception(e, "in YCrashReportInfo.getDisplayDetails");
                            displayDetails = null;
                        }
                        reportInfo.displayDetails = displayDetails;
                    }

                    if (config.includeEnvironmentDetails) {
                        String environmentDetails;
                        try {
                            environmentDetails = ReflectionCollector.collectStaticGetters(Environment.class);
                        }
                        catch (RuntimeException e) {
                            Log.exception(e, "in YCrashReportInfo.getEnvironmentDetails");
                            environmentDetails = null;
                        }
                        reportInfo.environmentDetails = environmentDetails;
                    }

                    if (config.includeWebViewPackageInfo) {
                        JSONArray webViewPackageJson;
                        try {
                            webViewPackageJson = PackageManagerCollector.getWebViewPackageJson(context);
                        }
                        catch (JSONException | RuntimeException e) {
                            Log.exception(e, "in YCrashReportInfo.getWebViewPackageInfo");
                            webViewPackageJson = null;
                        }
                        reportInfo.devicePackageInfo = webViewPackageJson;
                    }

                    if (config.includeSystemFeatureDetails) {
                        String features;
                        try {
                            features = DeviceFeaturesCollector.getFeatures(context);
                        }
                        catch (RuntimeException e) {
                            Log.exception(e, "in YCrashReportInfo.getSystemFeatureDetails");
                            features = null;
                        }
                        reportInfo.systemFeatureDetails = features;
                    }

                    // Builds one text block with a labeled section for each requested settings
                    // table, each followed by a blank line; trim removes the trailing blank lines.
                    // Only ANDROID_ID is read from the secure table.
                    if (!config.includeSystemSettings.isEmpty()) {
                        String settingDetails;
                        try {
                            StringBuilder settings = new StringBuilder();
                            if (config.includeSystemSettings.contains(YCrashManagerConfig.SystemSettings.SYSTEM)) {
                                settings.append("System:\n");
                                settings.append(SettingsCollector.collectSystemSettings(context, null));
                                settings.append("\n\n");
                            }
                            if (config.includeSystemSettings.contains(YCrashManagerConfig.SystemSettings.SECURE)) {
                                String[] secureNames = {"ANDROID_ID"};
                                settings.append("Secure:\n");
                                settings.append(SettingsCollector.collectSecureSettings(context, secureNames));
                                settings.append("\n\n");
                            }
                            if (config.includeSystemSettings.contains(YCrashManagerConfig.SystemSettings.GLOBAL)) {
                                settings.append("Global:\n");
                                settings.append(SettingsCollector.collectGlobalSettings(context, null));
                                settings.append("\n\n");
                            }
                            settingDetails = settings.toString().trim();
                        }
                        catch (RuntimeException e) {
                            Log.exception(e, "in YCrashReportInfo.getSystemSettingDetails");
                            settingDetails = null;
                        }
                        reportInfo.systemSettingDetails = settingDetails;
                    }
                }
                else {
                    // Non-fatal thread info from currently running thread(s):
                    final YCrashReportInfo.Builder reportInfoBuilder = YCrashReportInfo
                            .forException(reportBuilder.application, crash);
                    reportInfo = reportInfoBuilder.info;
                    reportInfo.silent = "true";
                    reportInfo.reportSeverity = level.levelName();
                    reportInfo.breadcrumbs = breadcrumbs;

                    reportInfoBuilder.fillAppStateDetails(ctx);
                    if (packageInfo != null) {
                        reportInfoBuilder.info.appVersionCode = Integer.toString(packageInfo.versionCode);
                        reportInfoBuilder.info.appVersionName = packageInfo.versionName;
                    }
                }

                // If building the form fails, the report is dropped and only the log records it.
                MultipartForm reportForm;
                try {
                    reportForm = reportBuilder.buildReportForm(reportInfo, ctx, null);
                }
                catch (RuntimeException e) {
                    Log.exception(e, "in YCrashReportBuilder._buildForm");
                    reportForm = null;
                }

                if (reportForm != null) {
                    storeReport(reportForm, level);

                    // Fatal reports stay on disk without a send being scheduled here; they wait
                    // for the next scheduleSend run to find them.
                    if (!isFatal) {
                        // Non-fatal reports are sent right away
                        scheduleSend(0);
                    }
                }
            }
        };

        // Cancelling without interrupting stops a send that has not started yet; a send that is
        // already running continues.
        if (isFatal) {
            synchronized (scheduleLock) {
                if (sendFuture != null) {
                    sendFuture.cancel(false);
                }
            }

            // Fatal crash. Block here until complete
            queueReport.run();
        }
        else {
            // Non-fatal, queue up a task to prepare and send this. This can happen asynchronously
            executor.submit(queueReport);
        }
    }

    /**
     * Returns false when the callback marks the crash redundant or when the severity's sent count
     * has reached MAX_REPORTS_PER_DAY. A callback that throws is logged and treated as not
     * redundant, and a null crash skips the callback check.
     */
    public final boolean shouldQueueReport(Throwable crash, YCrashSeverity level) {
        // Callback down to implementing library to check if they want to discard
        YCrashManagerCallback callback = YCrashManager.getCallback();
        if (crash != null && callback != null) {
            try {
                if (callback.isRedundantException(crash, level)) {
                    Log.info("Not queueing %s report - " +
                                    "YCrashManagerCallback.isRedundantException returned true",
                            level.levelName());
                    return false;
                }
            }
            catch (RuntimeException e) {
                Log.exception(e, "in YCrashManagerCallback.isRedundantException");
            }
        }

        final YCrashSeverity severity = level;
        final boolean isFatal = (severity == YCrashSeverity.FATAL);

        // Limit count per day
        final int count = YCrashReportUtil.getReportSentCount(application, isFatal);
        if (count >= MAX_REPORTS_PER_DAY) {
            Log.info("Not queueing %s report - maximum per day reached",
                    severity.levelName());
            return false;
        }

        return true;
    }

    /**
     * Pruning runs only after a successful save, and both steps happen under saveLock.
     */
    public final void storeReport(MultipartForm reportForm, YCrashSeverity severity) {
        synchronized (saveLock) {
            if (saveReport(reportForm, severity)) {
                YCrashReportUtil.pruneReports(reportDir);
            }
        }
    }

    /**
     * Writes the temp file, then renames it to its final report name. Returns false on any
     * IOException. In that case the temp file is removed, so only finished reports carry the
     * .ycmreport name.
     */
    public final boolean saveReport(MultipartForm reportForm, YCrashSeverity severity) {
        boolean result = false;
        File reportFile = null;
        try {
            reportFile = createReportTempFile(reportForm);
            final File savedFile = renameReportFile(reportFile, severity);
            Log.info("Wrote %s (%s bytes)", savedFile, savedFile.length());
            result = true;
        }
        catch (IOException e) {
            Log.exception(e, "in YCrashReportSender.saveReport");
        }
        finally {
            // Only a report that was not saved leaves its temp file behind
            if (!result && reportFile != null) {
                reportFile.delete();
            }
        }
        return result;
    }

    /**
     * The file holds an int content length, a UTF content type and then the multipart body;
     * scheduleSend and prettyReport read it back in that order. It keeps the .ytmp suffix until
     * renameReportFile gives it its final name.
     */
    public final File createReportTempFile(MultipartForm reportForm) throws IOException {
        File reportFile;
        reportFile = null;
        try {
            reportFile = File.createTempFile(YCrashReportUtil.processPrefix, ".ytmp", reportDir);
        }
        catch (IOException e) {
            Log.exception(e, "in YCrashReportUtil.createReportTempFile");
            throw e;
        }

        try {
            try (DataOutputStream outputStream = new DataOutputStream(new FileOutputStream(reportFile))) {
                outputStream.writeInt(reportForm.contentLength());
                outputStream.writeUTF(reportForm.contentType());
                reportForm.writeTo(outputStream);
            }

            // When approval is required, failing to mark the file unapproved is an error and the
            // file is deleted. Failing to mark it approved is ignored.
            if (requireReportApproval) {
                if (!YCrashReportUtil.setFileApproval(reportFile, false)) {
                    throw new IOException("Setting "+reportFile.toString()+" to not approved failed");
                }
            }
            else {
                YCrashReportUtil.setFileApproval(reportFile, true);
            }
        }
        catch (IOException e) {
            // Any write or approval failure removes the temp file before the exception is
            // rethrown.
            reportFile.delete();
            throw e;
        }

        return reportFile;
    }

    /**
     * A report saved at t ms since the epoch with severity level L becomes t-L.ycmreport in
     * reportDir. The level is then recovered by passing this filename to
     * YCrashReportUtil.reportSeverity.
     */
    public final File renameReportFile(File reportFile, YCrashSeverity severity) throws IOException {
        final String correctedReport = ""+(new GregorianCalendar().getTimeInMillis())
                                              +"-"+severity.level()+".ycmreport";
        final File updatedReportFile = new File(reportDir, correctedReport);
        if (!reportFile.renameTo(updatedReportFile)) {
            throw new IOException("Renaming "+reportFile+" to "+updatedReportFile+" failed");
        }

        return updatedReportFile;
    }

    /**
     * Schedules one upload attempt after delay ms. Each attempt sends at most one report and
     * schedules the next attempt itself while reports remain, so the chain stops once
     * findNextReport returns null.
     */
    public final void scheduleSend(long delay) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Synchronous send on the scheduling thread
                TrafficStats.setThreadStatsTag(THREAD_STATS_TAG);
                String filename = findNextReport(YCrashReportSender.this);
                if (filename == null) {
                    return;
                }

                // Waits out whatever is left of retryDelayMillis since the last recorded attempt.
                // For example, with retryDelay 10000 and the last attempt 4000 ms ago, delay
                // becomes 6000 and this run only reschedules.
                final long retryDelay = retryDelayMillis;
                final long lastTime = application.getSharedPreferences("YCrashManagerPrefs", 0)
                        .getLong("LastReportSentTime", 0);
                final long elapsedTime = System.currentTimeMillis() - lastTime;
                long delay = 0;
                if (elapsedTime < retryDelay) {
                    // Too soon to send next report
                    delay = retryDelay - elapsedTime;
                }

                // The attempt time is stored before uploading, so a failed upload also starts a
                // new wait.
                if (delay == 0) {
                    final SharedPreferences.Editor edit
                            = application.getSharedPreferences("YCrashManagerPrefs", 0).edit();
                    edit.putLong("LastReportSentTime", System.currentTimeMillis());
                    edit.commit();

                    Log.info("Uploading %s", filename);

                    FileInputStream fileStream = null;
                    try {
                        try {
                            fileStream = new FileInputStream(new File(reportDir, filename));
                        }
                        catch (FileNotFoundException e) {
                            fileStream = null;
                        }

                        // A report that disappeared between listing and opening is skipped; the
                        // check after this block may still find another one.
                        if (fileStream != null) {
                            try (DataInputStream inputStream = new DataInputStream(fileStream)) {
                                final int contentLength = inputStream.readInt();
                                final String contentType = inputStream.readUTF();
                                // Fatal reports go to crashesUrl and all others to exceptionsUrl.
                                final YCrashSeverity severity = YCrashReportUtil.reportSeverity(filename);
                                final boolean isFatal = (severity == YCrashSeverity.FATAL);
                                final URL url = isFatal ? crashesUrl : exceptionsUrl;
                                Log.debug("ReportURL is %s", url);
                                Response response = YCrashReportSender.postData(
                                        url, contentLength, contentType, inputStream);
                                Log.info("Upload %s code=%s response=%s",
                                        filename, response.responseCode, response.responseBody);

                                // After a 429 the next attempt waits 60 s. A non-fatal report is
                                // deleted at once. A fatal one is kept until the third 429 without
                                // an intervening 2xx or 4xx: counts 1 and 2 keep it, and count 3
                                // deletes it. Throttled reports are never counted as sent.
                                if (response.responseCode == 429) {
                                    // 429: Too Many Requests. Server encourages throttling
                                    retryDelayMillis = THROTTLE_DELAY;
                                    throttleCount++;
                                    if (throttleCount >= THROTTLE_MAX_BEFORE_DELETE) {
                                        throttleCount = THROTTLE_MAX_BEFORE_DELETE;
                                    }

                                    if (!isFatal || throttleCount >= THROTTLE_MAX_BEFORE_DELETE) {
                                        // Delete a throttled non-fatal right away, or a fatal once
                                        // the retry limit is reached (Workflow ends, report is lost)
                                        Log.debug("Deleting report due to throttling");
                                        deleteReport(filename);
                                    }
                                }
                                else if ((response.responseCode >= 200 && response.responseCode < 300) ||
                                         (response.responseCode >= 400 && response.responseCode < 500)) {
                                    // 2xx: OK
                                    // 4xx: Some other client error (Workflow ends, report is lost)
                                    // Either way, reset workflow to restore default behavior
                                    retryDelayMillis = SEND_DELAY_BACKGROUND;
                                    throttleCount = 0;

                                    deleteReport(filename);

                                    recordReportSent(filename);
                                }
                                else {
                                    // All other codes for retryable, increase delay for next retry
                                    retryDelayMillis *= RETRY_DELAY_MULTIPLIER;
                                    if (retryDelayMillis > RETRY_MAX_DELAY) {
                                        retryDelayMillis = RETRY_MAX_DELAY;
                                    }
                                }
                            }
                            catch (IOException e) {
                                Log.exception(e, "in YCrashReportSender.sendReport(\"%s\")", filename);
                                deleteReport(filename);
                            }
                        }
                    }
                    finally {
                        Util.safeClose(fileStream);
                    }

                    // If another report is pending, the next attempt runs after the current
                    // retryDelayMillis; otherwise nothing is scheduled.
                    if (findNextReport(YCrashReportSender.this) != null) {
                        delay = retryDelayMillis;
                    }
                }

                if (delay > 0) {
                    Log.debug("Next send attempt in %s seconds", delay / 1000L);
                    scheduleSend(delay);
                }
            }
        };

        // A new task replaces sendFuture when there is none, when the last one has finished, or
        // when delay is positive. A zero-delay request while a task is still pending is dropped,
        // since that task looks for reports itself.
        synchronized (scheduleLock) {
            if (sendFuture == null ||
                    sendFuture.isDone() ||
                    delay > 0)  // Only interrupt if explicitly specified to override
            {
                sendFuture = scheduler.schedule(r, delay, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Lists reports whose files are not executable. This class reads the executable bit as the
     * approval flag, the same check findNextReport applies when approval is required.
     */
    public final String[] getUnapprovedReports() {
        File reportDir = this.reportDir;
        String[] reports = YCrashReportUtil.listReports(reportDir, true);

        ArrayList<String> reportsList = new ArrayList<String>(reports.length);
        for (String report : reports) {
            File reportFile = new File(reportDir, report);
            if (!reportFile.canExecute()) {
                reportsList.add(report);
            }
        }

        return reportsList.toArray(new String[reportsList.size()]);
    }

    /**
     * Removes a report by name from reportDir and returns the result of
     * YCrashReportUtil.deleteFile.
     */
    public final boolean deleteReport(String filename) {
        Log.info("Deleting %s", filename);
        File reportFile = new File(reportDir, filename);
        return YCrashReportUtil.deleteFile(reportFile);
    }

    /**
     * These two wrappers let postData tell a failed write to the network apart from a failed read
     * of the local file.
     */
    public static class OutputStreamException extends IOException {
        public OutputStreamException(IOException e) { super(e); }
    }
    public static class InputStreamException extends IOException {
        public InputStreamException(IOException e) { super(e); }
    }

    /**
     * Streams contentLength bytes from contentStream as the request body and returns the server's
     * response. Connection, write and response-reading failures are logged and give a Response
     * with code -1, so the caller keeps the report for a retry. Only a read failure on
     * contentStream escapes, as InputStreamException.
     */
    public static Response postData(
            URL url, int contentLength, String contentType, DataInputStream contentStream) throws InputStreamException {
        HttpURLConnection urlConnection = null;
        OutputStream outputStream = null;
        try {
            try {
                urlConnection = (HttpURLConnection)url.openConnection();
            }
            catch (IOException ioex) {
                Log.exception(ioex, "establishing connection in YCrashReportSender.postData");
                return new Response();
            }

            try {
                urlConnection.setConnectTimeout(SEND_CONNECTION_TIMEOUT);
                urlConnection.setReadTimeout(SEND_CONNECTION_TIMEOUT);
                urlConnection.setRequestProperty("Content-type", contentType);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("connection", "close");
                urlConnection.setDoOutput(true);
                // Fixed-length mode sends the body without buffering it, so the stored length must
                // equal the number of body bytes that follow the header in the file.
                urlConnection.setFixedLengthStreamingMode(contentLength);
                outputStream = urlConnection.getOutputStream();
            }
            catch (IOException ioex) {
                Log.exception(ioex, "establishing connection in YCrashReportSender.postData");
                return new Response();
            }

            try {
                copyPostData(contentStream, outputStream);
            }
            catch (OutputStreamException e) {
                Log.exception(e, "in YCrashReportSender.copyPostData");
                return new Response();
            }
            // Closing the output finishes the request before the response is read; the finally
            // block closes it again for the early-return paths.
            Util.safeClose(outputStream);

            try {
                return Response.fromConnection(urlConnection);
            }
            catch (IOException ex) {
                Log.exception(ex, "in Response.fromConnection");
                return new Response();
            }
        }
        finally {
            Util.safeClose(outputStream);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Copies in 4096-byte chunks until read returns -1 or 0, wrapping each side's IOException in
     * its own type.
     */
    public static void copyPostData(DataInputStream contentStream, OutputStream outputStream)
            throws InputStreamException, OutputStreamException {
        int bytesRead;
        byte[] buffer = new byte[4096];
        while (true) {
            try {
                bytesRead = contentStream.read(buffer);
            }
            catch (IOException ex) {
                throw new InputStreamException(ex);
            }
            if (bytesRead <= 0) {
                return;
            }
            try {
                outputStream.write(buffer, 0, bytesRead);
            }
            catch (IOException ex) {
                throw new OutputStreamException(ex);
            }
        }
    }

    /**
     * When approval is required, only executable report files are candidates. Returns the first
     * candidate, in listReports order, whose severity's sent count is below MAX_REPORTS_PER_DAY,
     * or null when none qualifies. Reports of a severity at its limit are skipped, so later
     * reports of the other severity can still be picked.
     */
    public static String findNextReport(YCrashReportSender sender) {
        String[] reports = YCrashReportUtil.listReports(sender.reportDir, true);
        if (sender.requireReportApproval) {
            ArrayList<String> reportsList = new ArrayList<String>(reports.length);
            for (String fn : reports) {
                File reportFile = new File(sender.reportDir, fn);
                if (reportFile.canExecute()) {
                    reportsList.add(fn);
                }
            }
            reports = reportsList.toArray(new String[reportsList.size()]);
        }

        // First report whose severity has not hit the daily limit
        for (String report : reports) {
            YCrashSeverity severity = YCrashReportUtil.reportSeverity(report);
            final boolean isFatal = (severity == YCrashSeverity.FATAL);
            final int count = YCrashReportUtil.getReportSentCount(sender.application, isFatal);
            if (count < MAX_REPORTS_PER_DAY) {
                return report;
            }
        }
        return null;
    }

    /**
     * Increments the per-severity sent count, restarting at 1 when the stored day number differs
     * from today's. The day number is milliseconds since the epoch divided by 86400000, so counts
     * roll over at UTC midnight. For example, a stored count of 5 becomes 6 on the same day, or 1
     * if the stored day is older.
     */
    public final void recordReportSent(String filename) {
        final YCrashSeverity severity = YCrashReportUtil.reportSeverity(filename);
        final boolean isFatal = (severity == YCrashSeverity.FATAL);

        final String countSig = isFatal ? "FatalReportSentCount"
                : "NonFatalReportSentCount";
        final String epochSig = isFatal ? "FatalReportSentEpoch"
                : "NonFatalReportSentEpoch";
        int count = 0;
        final SharedPreferences preferences
                = application.getSharedPreferences("YCrashManagerPrefs", 0);
        final long lastEpoch = preferences.getLong(epochSig, 0);
        // Count is kept per day
        final long epoch = System.currentTimeMillis() / 86400000L;
        if (lastEpoch == epoch) {
            count = preferences.getInt(countSig, 0);
        }

        final SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(countSig, count + 1);
        edit.putLong(epochSig, epoch);
        edit.commit();
    }

    /**
     * Returns a readable rendering of a stored report through YCrashReportParser, or null if the
     * file is missing or reading it fails.
     */
    public final String prettyReport(String filename) {
        final File reportFile = new File(reportDir, filename);
        FileInputStream inputStream = null;
        String report = null;
        try {
            try {
                inputStream = new FileInputStream(reportFile);
            }
            catch (FileNotFoundException e) {
                inputStream = null;
            }

            if (inputStream != null) {
                try {
                    DataInputStream dataStream = new DataInputStream(inputStream);
                    {
                        dataStream.readInt();  // content length, not needed here
                        final String contentType = dataStream.readUTF();
                        try {
                            YCrashReportParser reportParsePOJO
                                    = new YCrashReportParser(dataStream, contentType);
                            report = reportParsePOJO.prettyString();
                        }
                        finally {
                            if (dataStream != null) {
                                dataStream.close();
                            }
                        }
                    }
                }
                catch (IOException e) {
                    Log.exception(e, "in YCrashReportSender.prettyReport(\"%s\")", filename);
                }
            }
        }
        finally {
            Util.safeClose(inputStream);
        }
        return report;
    }

    /**
     * Returns whether the marker file existed before this call. It then creates the file when
     * exception is true and deletes it when false. For example, a call with true after a crash
     * creates it, and a later call with false returns true and removes it. Failures to create or
     * delete are only logged.
     */
    public final boolean checkAndSetHadUncaughtException(boolean exception) {
        // Marker file in the report directory records a prior uncaught exception
        File markerFile = new File(reportDir, "HadUncaughtException");
        boolean exists = markerFile.exists();
        if (exception && !exists) {
            try {
                if (!markerFile.createNewFile()) {
                    Log.warn("Creating %s failed", markerFile);
                }
            }
            catch (IOException e) {
                Log.exception(e, "in YCrashReportUtil.checkAndSetHadUncaughtException");
            }
        }
        else if (exists && !exception && !markerFile.delete()) {
            Log.warn("Deleting %s failed", markerFile);
        }
        return exists;
    }
}
