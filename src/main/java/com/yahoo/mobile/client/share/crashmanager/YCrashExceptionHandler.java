/*
 * An uncaught-exception handler that queues at most one fatal crash report through the shared
 * YCrashReportSender. It then passes the exception on to the default handler that was in place
 * when it was built.
 */
package com.yahoo.mobile.client.share.crashmanager;

import com.yahoo.mobile.client.crashmanager.utils.Log;

class YCrashExceptionHandler implements Thread.UncaughtExceptionHandler
{
    public final YCrashReportSender reportSender;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public YCrashExceptionHandler(YCrashReportSender reportSender) {
        this.reportSender = reportSender;
        // This is read at construction, before this handler can be installed, so it holds the
        // earlier default handler and not this one.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.exception(ex, "caught by YCrashExceptionHandler");

        try {
            boolean shouldQueue = false;

            // Ensure that only one exception gets queued.
            synchronized(this.reportSender.sendLock) {
                // The sender's initialized flag marks that a crash is already queued; checking and
                // setting it under sendLock lets only the first thread in.
                if (!this.reportSender.initialized) {
                    this.reportSender.initialized = true;
                    shouldQueue = true;
                }
            }

            if (shouldQueue) {
                this.reportSender.checkAndSetHadUncaughtException(true);
                reportSender.consume(ex, YCrashSeverity.FATAL, thread);
            } else {
                Log.info("Not queueing uncaught exception since one is already queued.");
            }
        } catch (Throwable t) {
            Log.exception(t, "in YCrashExceptionHandler while handling uncaught exception");
        }

        // If there was no earlier default handler, nothing more runs after reporting.
        if (null != this.defaultHandler) {
            Log.info("YCrashExceptionHandler re-raising exception");
            this.defaultHandler.uncaughtException(thread, ex);
        }
    }
}
