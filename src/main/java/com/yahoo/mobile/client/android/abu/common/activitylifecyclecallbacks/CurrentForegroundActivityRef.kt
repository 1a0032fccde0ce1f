/*
 * Keeps a weak reference to the most recently resumed activity and forwards pause and resume
 * events to FujiToastUtils. The reference is replaced on each resume and is not cleared on pause.
 */
package com.yahoo.mobile.client.android.abu.common.activitylifecyclecallbacks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.yahoo.mobile.client.android.abu.common.utils.FujiToastUtils
import java.lang.ref.WeakReference

/**
 * A simple weak reference to the current foreground Activity.
 * Also forwards pause/resume events to FujiToastUtils.
 */
class CurrentForegroundActivityRef : Application.ActivityLifecycleCallbacks {

    private var ref: WeakReference<Activity>? = null

    /**
     * Returns null if nothing has resumed yet, if the held activity was destroyed, or if it has
     * been garbage collected.
     */
    fun get(): Activity? = ref?.get()

    /**
     * The reference is cleared only when the destroyed activity is the one held; destroying any
     * other activity leaves it unchanged.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (activity == ref?.get()) {
            ref = null
        }
    }

    override fun onActivityPaused(activity: Activity) {
        FujiToastUtils.onActivityPaused(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        ref = WeakReference(activity)
        FujiToastUtils.onActivityResumed(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStopped(activity: Activity) {}
}
