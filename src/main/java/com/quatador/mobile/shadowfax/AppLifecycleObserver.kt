/*
 * Registers itself with the process-wide lifecycle, so that each ON_START runs
 * CheckAndRefreshRegistrationIdTask with the stored context and notification manager. Lifecycle
 * observers must be added on the main thread, so register either adds directly or posts the add to
 * the main looper and returns. A Throwable raised while registering on the calling thread is
 * swallowed and reported as a telemetry event instead.
 */
package com.quatador.mobile.shadowfax

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

/*
An observer that observes the app lifecycle state after app enters the foreground from being in background
 */
internal class AppLifecycleObserver : LifecycleObserver {
    private val appContext: Context
    private var shadowfaxNotificationManager: ShadowfaxNotificationManager;

    /*
    Called when the app process moves to the started state; checks and refreshes the registration id.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        CheckAndRefreshRegistrationIdTask().execute(
            appContext,
            shadowfaxNotificationManager, false
        )
    }

    constructor(appContext: Context, shadowfaxNotificationManager: ShadowfaxNotificationManager) {
        this.appContext = appContext
        this.shadowfaxNotificationManager = shadowfaxNotificationManager;
    }

    fun register() {
        try {
            if (Thread.currentThread() != Looper.getMainLooper().thread) {
                val mainLoopHandler = Handler(Looper.getMainLooper());
                runInMainThread(mainLoopHandler)
                return;
            }
            getLifeCycle().addObserver(this)
        } catch (ignore: Throwable) {
            EventLogger.getInstance()
                .logTelemetryEvent(
                    "shfx_app_lifecycle_observer_register_failure", "shfx_app_lifecycle_observer_register_failure",
                    0L, 0, null
                )
        }
    }

    @VisibleForTesting
    fun runInMainThread(mainLoopHandler: Handler) {
        mainLoopHandler.post { getLifeCycle().addObserver(this) }
    }

    /**
     * ProcessLifecycleOwner gives one lifecycle for the whole process, which reaches STARTED when
     * the first activity starts; an observer added while the process is already started receives
     * onStart at once.
     */
    internal fun getLifeCycle(): Lifecycle {
        return ProcessLifecycleOwner.get().lifecycle
    }
}
