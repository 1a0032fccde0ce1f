/*
 * Turns optional lambdas into an Application.ActivityLifecycleCallbacks by having each callback
 * invoke its matching lambda, if one was given, with this instance, the activity and any bundle.
 * Because each lambda receives this object, it can read activityCount, which counts the created
 * events minus the destroyed events this instance has received.
 */
package com.yahoo.mobile.client.android.abu.common.activitylifecyclecallbacks

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * A simple class for getting [Application.ActivityLifecycleCallbacks] with a convenient DSL
 */
class ActivityLifecycleCallbacks(

        private val whenOnCreated: ((context: ActivityLifecycleCallbacks, activity: Activity, savedInstanceState: Bundle?) -> Unit)? = null,
        private val whenOnStarted: ((context: ActivityLifecycleCallbacks, activity: Activity) -> Unit)? = null,
        private val whenOnResumed: ((context: ActivityLifecycleCallbacks, activity: Activity) -> Unit)? = null,
        private val whenOnPaused: ((context: ActivityLifecycleCallbacks, activity: Activity) -> Unit)? = null,
        private val whenOnStopped: ((context: ActivityLifecycleCallbacks, activity: Activity) -> Unit)? = null,
        private val whenOnSaveInstanceState: ((context: ActivityLifecycleCallbacks, activity: Activity, outState: Bundle) -> Unit)? = null,
        private val whenOnDestroyed: ((context: ActivityLifecycleCallbacks, activity: Activity) -> Unit)? = null,

) : Application.ActivityLifecycleCallbacks {

    /**
     * Only onActivityCreated and onActivityDestroyed change this, through the private setter; for
     * example, three creations and one destruction leave it at 2.
     */
    var activityCount = 0
        private set

    /**
     * The count rises before the lambda runs, so whenOnCreated already sees the new activity
     * included.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityCount++
        whenOnCreated?.invoke(this, activity, savedInstanceState)
    }

    /**
     * The count drops before the lambda runs, so whenOnDestroyed sees the activity already
     * excluded.
     */
    override fun onActivityDestroyed(activity: Activity) {
        activityCount--
        whenOnDestroyed?.invoke(this, activity)
    }

    /**
     * This and the remaining callbacks only forward to their lambda; a null lambda makes the
     * callback do nothing.
     */
    override fun onActivityPaused(activity: Activity) {
        whenOnPaused?.invoke(this, activity)
    }

    override fun onActivityResumed(activity: Activity) {
        whenOnResumed?.invoke(this, activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        whenOnSaveInstanceState?.invoke(this, activity, outState)
    }

    override fun onActivityStarted(activity: Activity) {
        whenOnStarted?.invoke(this, activity)
    }

    override fun onActivityStopped(activity: Activity) {
        whenOnStopped?.invoke(this, activity)
    }
}
