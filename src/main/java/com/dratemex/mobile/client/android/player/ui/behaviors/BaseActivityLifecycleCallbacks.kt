/*
 * Gives empty bodies to the lifecycle events below, so a subclass registered with an Application
 * overrides only the events it follows; any event it leaves alone does nothing.
 */
package com.dratemex.mobile.client.android.player.ui.behaviors

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity lifecycle callbacks that ignore every event; subclasses override the events they
 * follow.
 */
abstract class BaseActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * savedInstanceState is null when the activity starts fresh and holds its saved state when it
     * is re-created.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
