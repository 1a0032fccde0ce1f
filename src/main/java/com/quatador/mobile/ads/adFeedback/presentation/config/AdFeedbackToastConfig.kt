package com.quatador.mobile.ads.adFeedback.presentation.config

import android.content.Context
import com.quatador.mobile.ads.adFeedback.R

/**
 * The toasts the module shows after feedback: thanks for positive and for negative feedback, and
 * the failure message, and how long they stay (ms).
 */
data class AdFeedbackToastConfig(
    val positiveFeedbackMessage: String,
    val negativeFeedbackMessage: String,
    val failureMessage: String,
    val durationMillis: Int,
) {
    companion object {
        private const val DEFAULT_DURATION_MILLIS = 5000

        @JvmStatic
        fun getDefaultAdFeedbackToastConfig(context: Context): AdFeedbackToastConfig =
            AdFeedbackToastConfig(
                context.getString(R.string.ad_feedback_positive_toast),
                context.getString(R.string.ad_feedback_negative_toast),
                context.getString(R.string.ad_feedback_failure_toast),
                DEFAULT_DURATION_MILLIS,
            )
    }
}
