/*
 * Writes deep-link debug messages to logcat under one tag. Plain messages and intent summaries are
 * skipped in production builds, while errors are always logged. The intent overload builds a short
 * text of its launch flags and passes it through the plain log, so the same build check applies.
 */
package com.yahoo.mobile.client.android.newsabu.deeplink

import android.content.Intent
import android.util.Log
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.app.AppBuildType

/**
 * Logger for deep link.
 */
internal object DeepLinkLogger {

    private const val TAG = "DeepLinkLogger"

    fun log(s: String) {
        if (CommonModule.app.buildType != AppBuildType.PRODUCTION) {
            Log.d(TAG, s)
        }
    }

    fun log(intent: Intent) {
        // Each test masks the flags first, since infix and binds tighter than !=.
        val newTask = intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0
        val clearTask = intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0
        val clearTop = intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0
        val singleTop = intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0
        val newDocument = intent.flags and Intent.FLAG_ACTIVITY_NEW_DOCUMENT != 0

        // Each set flag adds its name and a slash, so NEW_TASK plus CLEAR_TOP gives
        // "NewTask/ClearTop/". With none set, the text is empty.
        var flags = ""
        if (newTask) flags += "NewTask/"
        if (clearTask) flags += "ClearTask/"
        if (clearTop) flags += "ClearTop/"
        if (singleTop) flags += "SingleTop/"
        if (newDocument) flags += "NewDoc/"

        val component = intent.component
        // A set component marks an explicit intent, which is logged by class name; otherwise the
        // action is logged.
        if (component != null) {
            val activity = component.className
            val data = intent.dataString
            log("Intent(explicit):${activity}, Flags:${flags}, Data:${data}")
        } else {
            val action = intent.action
            val data = intent.dataString
            log("Intent(implicit):${action}, Flags:${flags}, Data:${data}")
        }
    }

    fun error(s: String) {
        Log.e(TAG, s)
    }
}
