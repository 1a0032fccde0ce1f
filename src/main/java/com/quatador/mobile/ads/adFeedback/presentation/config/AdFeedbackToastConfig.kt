package com.quatador.mobile.ads.adFeedback.presentation.config

import android.content.Context
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.quatador.mobile.ads.adFeedback.R
import com.quatador.mobile.ads.adFeedback.presentation.composables.snackbar_toast.AdFeedbackSnackbarVisuals

/**
 * The toasts the module shows after feedback: thanks for positive and for negative feedback (the
 * latter with an action to say why), thanks once the reasons are given, the ad-dismissed note and
 * the failure message, and how long they stay (ms). appSideToast, when set, draws the snackbar
 * toasts in the app's own style instead of the module's.
 */
data class AdFeedbackToastConfig(
    val positiveFeedbackMessage: String,
    val negativeFeedbackMessage: String,
    val failureMessage: String,
    val durationMillis: Int,
    val negativeFeedbackActionLabel: String? = null,
    val finalReviewFeedbackMessage: String = positiveFeedbackMessage,
    val adDismissedMessage: String = negativeFeedbackMessage,
    val appSideToast: (@Composable (SnackbarData) -> Unit)? = null,
) {
    val positiveFeedbackToastVisuals: AdFeedbackSnackbarVisuals
        get() = AdFeedbackSnackbarVisuals(message = positiveFeedbackMessage, icon = R.drawable.fuji_checkmark)

    val negativeFeedbackToastVisuals: AdFeedbackSnackbarVisuals
        get() = AdFeedbackSnackbarVisuals(
            message = negativeFeedbackMessage,
            actionLabel = negativeFeedbackActionLabel,
            icon = R.drawable.fuji_checkmark,
        )

    val finalReviewFeedbackToastVisuals: AdFeedbackSnackbarVisuals
        get() = AdFeedbackSnackbarVisuals(message = finalReviewFeedbackMessage, icon = R.drawable.fuji_checkmark)

    val errorFeedbackToastVisuals: AdFeedbackSnackbarVisuals
        get() = AdFeedbackSnackbarVisuals(message = failureMessage, icon = R.drawable.fuji_exclamation_alt, isError = true)

    val adDismissedToastVisuals: AdFeedbackSnackbarVisuals
        get() = AdFeedbackSnackbarVisuals(message = adDismissedMessage, icon = R.drawable.fuji_checkmark)

    companion object {
        private const val DEFAULT_DURATION_MILLIS = 5000

        @JvmStatic
        fun getDefaultAdFeedbackToastConfig(context: Context): AdFeedbackToastConfig =
            AdFeedbackToastConfig(
                context.getString(R.string.ad_feedback_positive_toast),
                context.getString(R.string.ad_feedback_negative_toast),
                context.getString(R.string.ad_feedback_failure_toast),
                DEFAULT_DURATION_MILLIS,
                context.getString(R.string.fb_ad_feedback_give_feedback_button_label),
                context.getString(R.string.fb_ad_feedback_thanks),
                context.getString(R.string.ad_dismissed),
            )
    }
}
