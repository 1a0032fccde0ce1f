/*
 * Helpers for the on-disk crash report store: naming, listing, sorting and pruning report files,
 * looking up their severity and marking their approval. The class also caches package info and
 * reads a per-day sent count from shared preferences. Report names have the form
 * timestamp-severity.ycmreport. listReports first renames legacy .ycrashreport files to that form,
 * then sorts them with ReportNameComparator. pruneReports relies on that order to delete the
 * oldest extra reports. The migration flag and the cached package info are static state guarded by
 * the class lock.
 */
package com.yahoo.mobile.client.share.crashmanager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.yahoo.mobile.client.crashmanager.collectors.PackageManagerCollector;
import com.yahoo.mobile.client.crashmanager.utils.Log;
import com.yahoo.mobile.client.crashmanager.utils.Util;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RestrictTo(RestrictTo.Scope.LIBRARY)
class YCrashReportUtil
{
    public static final String[] reportSuffixes = { ".ycmb", ".yctx" };
    public static final Pattern ycmReportNamePattern =
            Pattern.compile("^(\\d+)-(\\d+)" + Pattern.quote(".ycmreport") + "$");
    public static final Pattern legacyReportNamePattern =
            Pattern.compile("^(\\d+)(-hx)?" + Pattern.quote(".ycrashreport") + "$");
    /**
     * Contains this process's PID, so names built with it differ between processes.
     */
    public static final String processPrefix = "ycm-" + android.os.Process.myPid() + "-";
    public static final Pattern tempFilePattern =
            Pattern.compile("^ycm-.*" + Pattern.quote(".ytmp") + "$");

    /**
     * Works with packageInfoLoaded so that the lookup runs once. A null result is cached too and
     * is not retried.
     */
    public static PackageInfo cachedPackageInfo = null;
    public static boolean packageInfoLoaded = false;
    public static boolean migrationDone = false;

    public YCrashReportUtil() {}

    public static class ReportNameComparator implements Comparator<String>, Serializable
    {
        /**
         * When true, larger severity numbers sort first; when false, smaller ones do. Names with
         * equal severity sort by timestamp, oldest first.
         */
        final boolean mHighestSeverityFirst;

        public ReportNameComparator(boolean highestSeverityFirst)
        {
            mHighestSeverityFirst = highestSeverityFirst;
        }

        /**
         * Expects matches of ycmReportNamePattern, where group 1 is the timestamp and group 2 the
         * severity. For example, with highest severity first, 200-3 sorts before 100-1, and 100-1
         * sorts before 200-1.
         */
        public final int compareMatches(MatchResult o1, MatchResult o2)
        {
            long timestamp1 = Long.parseLong(o1.group(1));
            long timestamp2 = Long.parseLong(o2.group(1));
            int severity1 = Integer.parseInt(o1.group(2));
            int severity2 = Integer.parseInt(o2.group(2));
            if (severity1 == severity2)
            {
                return Long.compare(timestamp1, timestamp2);
            }
            else if (mHighestSeverityFirst)
            {
                return -Integer.compare(severity1, severity2);
            }
            else
            {
                return Integer.compare(severity1, severity2);
            }
        }

        @Override
        public int compare(String o1, String o2)
        {
            // Names not in the new form, or numbers too large to parse, fall back to plain string
            // order.
            Matcher m1 = ycmReportNamePattern.matcher(o1);
            Matcher m2 = ycmReportNamePattern.matcher(o2);
            try
            {
                if (m1.matches() && m2.matches())
                    return compareMatches(m1.toMatchResult(), m2.toMatchResult());
            }
            catch (IllegalStateException | NumberFormatException e)
            {
                Log.exception(e, "in reportNameComparator (%s, %s)", o1, o2);
            }
            return o1.compareTo(o2);
        }
    }

    public static boolean deleteFile(@NonNull File file)
    {
        Log.debug("Deleting %s", file);
        if (file.delete())
        {
            return true;
        }
        else
        {
            Log.warn("Deleting %s failed", file);
            return false;
        }
    }

    public static synchronized PackageInfo loadPackageInfo(@NonNull Context context)
    {
        if (!packageInfoLoaded)
        {
            cachedPackageInfo = PackageManagerCollector.getPackageInfo(context);
            packageInfoLoaded = true;
        }
        return cachedPackageInfo;
    }

    public static int getReportSentCount(Application application, boolean isFatal)
    {
        final String countKey = isFatal ? "FatalReportSentCount" : "NonFatalReportSentCount";
        final String epochKey = isFatal ? "FatalReportSentEpoch" : "NonFatalReportSentEpoch";
        SharedPreferences prefs =
                application.getSharedPreferences("YCrashManagerPrefs", Context.MODE_PRIVATE);
        long reportSentEpoch = prefs.getLong(epochKey, 0);
        // Counts whole days since the Unix epoch in UTC. The stored count applies only if it was
        // saved on the same day; otherwise the method returns 0.
        long currentEpoch = System.currentTimeMillis() / (1000 * 60 * 60 * 24);
        if (reportSentEpoch == currentEpoch)
            return prefs.getInt(countKey, 0);
        else
            return 0;
    }

    @NonNull
    @GuardedBy("YCrashReportUtil.class")
    public static String[] listReports(@NonNull File directory, boolean highestSeverityFirst)
    {
        synchronized (YCrashReportUtil.class)
        {
            if (!migrationDone)
            {
                // The flag is set before the scan and cleared again after any successful rename,
                // so the next call scans again. Only a pass with no renames leaves the flag set.
                migrationDone = true;
                for (String oldName : Util.listDir(directory, ".ycrashreport"))
                {
                    String newName = migrateReportName(oldName);
                    if (newName == null)
                    {
                        Log.warn("migrateOldReportNames - invalid old name name: %s", oldName);
                    }
                    else
                    {
                        File src = new File(directory, oldName);
                        File dst = new File(directory, newName);
                        if (src.renameTo(dst))
                        {
                            Log.verbose("migrateOldReportNames: %s -> %s", oldName, newName);
                            migrationDone = false;
                        }
                        else
                        {
                            Log.warn("migrateOldReportNames failed to rename %s to %s",
                                    oldName, newName);
                        }
                    }
                }
            }
        }

        // The listing and the sort run outside the lock.
        String[] files = Util.listDir(directory, ".ycmreport");
        Arrays.sort(files, new YCrashReportUtil.ReportNameComparator(highestSeverityFirst));
        return files;
    }

    public static void pruneReports(@NonNull File directory)
    {
        // The list is sorted lowest severity first and, within each severity, oldest first, so the
        // front of each list holds the oldest reports.
        String[] files = listReports(directory, false);
        List<String> fatalReports = new ArrayList<>(files.length);
        List<String> nonFatalReports = new ArrayList<>(files.length);
        for (final String name : files)
        {
            // A name whose severity cannot be read gives null, so that report is counted as
            // non-fatal.
            if (reportSeverity(name) == YCrashSeverity.FATAL)
                fatalReports.add(name);
            else
                nonFatalReports.add(name);
        }

        // Keep at most 3 fatal and 2 non-fatal reports, deleting from the front of the sorted lists
        for (int i = 0, cnt = fatalReports.size() - 3; i < cnt; i++)
        {
            // With 5 fatal reports, cnt is 2 and indices 0 and 1 are deleted. With 3 or fewer, cnt
            // is zero or negative and nothing is deleted.
            deleteFile(new File(directory, fatalReports.get(i)));
        }

        for (int i = 0, cnt = nonFatalReports.size() - 2; i < cnt; i++)
        {
            deleteFile(new File(directory, nonFatalReports.get(i)));
        }
    }

    @Nullable
    public static String migrateReportName(@NonNull String oldName)
    {
        Matcher legacyMatcher = legacyReportNamePattern.matcher(oldName);
        if (!legacyMatcher.matches())
            return null;

        String rawTimestamp = legacyMatcher.group(1);
        // A legacy name with the "-hx" marker gets INFO severity and any other gets FATAL. For
        // example, 123-hx.ycrashreport becomes 123 followed by the INFO level and .ycmreport.
        YCrashSeverity severity = (legacyMatcher.group(2) != null
                ? YCrashSeverity.INFO
                : YCrashSeverity.FATAL);

        return rawTimestamp + "-" + severity.level() + ".ycmreport";
    }

    @Nullable
    public static YCrashSeverity reportSeverity(@NonNull String reportName)
    {
        Matcher rightNameMatcher = ycmReportNamePattern.matcher(reportName);
        if (rightNameMatcher.matches())
        {
            try
            {
                // The digits can still overflow an int. That throws NumberFormatException, a
                // subclass of IllegalArgumentException, which is logged here and the method
                // returns null.
                int severityLevel = Integer.parseInt(rightNameMatcher.group(2));
                return YCrashSeverity.fromLevel(severityLevel);
            }
            catch (IllegalArgumentException e)
            {
                Log.exception(e, "in reportSeverity");
            }
        }
        return null;
    }

    @SuppressWarnings("SameParameterValue")
    public static boolean setFileApproval(@NonNull File file, boolean ok)
    {
        Log.debug("Setting %s approval to %s", file, ok);
        // Approval is recorded in the file's executable permission bit.
        if (file.setExecutable(ok))
        {
            return true;
        }
        else
        {
            Log.warn("Setting %s approval to %s failed", file, ok);
            return false;
        }
    }
}
