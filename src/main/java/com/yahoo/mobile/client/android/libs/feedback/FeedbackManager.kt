/*
 * A single instance is created lazily the first time instance is read. startFeedback opens the
 * feedback screen by its class name from the application context.
 */
package com.yahoo.mobile.client.android.libs.feedback

import android.content.Intent
import com.yahoo.mobile.client.android.abu.common.CommonModule

/** Opens the feedback SDK's screen (Constants.FEEDBACK_SDK_ACTIVITY) from the app's context. */
class FeedbackManager private constructor() {

    fun startFeedback() {
        val context = CommonModule.application
        val intent = Intent().setClassName(context, Constants.FEEDBACK_SDK_ACTIVITY)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        val instance: FeedbackManager by lazy { FeedbackManager() }
    }
}
