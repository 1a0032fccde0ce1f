/*
 * Finds and checks an Activity from a Context. It unwraps ContextWrapper chains, and an Activity
 * counts as usable only while it is neither finishing nor destroyed.
 */
package com.valsatec.article.ui.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ActivityUtils {
    /**
     * Returns the context only when it is itself an active Activity. A wrapper around an Activity
     * yields null, because nothing is unwrapped here.
     */
    fun ensureValidActivity(context: Context?): Activity? {
        return if (isValidActivityContext(context)) {
            context as Activity
        } else null
    }

    // Unwraps ContextWrapper layers until an Activity or a non-wrapper context is reached
    fun getActivityContext(currentContext: Context): Context? {
        var context = currentContext
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return context
    }

    fun isActive(activity: Activity?): Boolean {
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }

    fun isValidActivityContext(context: Context?): Boolean {
        return if (context is Activity) isActive(context) else false
    }
}
