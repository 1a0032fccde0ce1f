package com.dratemex.mobile.client.android;

import com.dratemex.mobile.client.android.log.TinyLoggerBase;

/**
 * A Runnable whose work ({@link #safeRun()}) cannot crash the thread it is posted to: an exception
 * is logged and dropped.
 */
public abstract class SafeRunnable implements Runnable {

    public abstract void safeRun();

    @Override
    public final void run() {
        try {
            safeRun();
        } catch (Exception e) {
            TinyLoggerBase.Companion.logE("SafeRunnable", "exception in " + getClass().getName(), e);
        }
    }
}
