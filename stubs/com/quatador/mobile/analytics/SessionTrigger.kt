// Stand-in for the outside analytics SDK (no registry serves it): what started a session, read from launch intents.
package com.quatador.mobile.analytics

import android.app.Activity

object SessionTrigger {
    enum class Type { LAUNCHER, NOTIFICATION, WIDGET, DEEP_LINK, SHORTCUT, UNKNOWN }

    /** The package that started the activity, or null when Android does not know it. */
    @JvmStatic
    fun getReferrer(activity: Activity): String? = activity.referrer?.host
}
