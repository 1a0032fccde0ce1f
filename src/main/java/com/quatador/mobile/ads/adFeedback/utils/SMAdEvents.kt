package com.quatador.mobile.ads.adFeedback.utils

/**
 * Telemetry event names the ad feedback flow logs (the negative-toast event gets the chosen
 * option's telemetry content appended).
 */
object SMAdEvents {
    const val SPONSORED_MOMENTS_AD_FEEDBACK_NEGATIVE = "sponsored_moments_ad_feedback_negative"
    const val SPONSORED_MOMENTS_AD_FEEDBACK_NEGATIVE_TOAST = "sponsored_moments_ad_feedback_negative_toast"
    const val SPONSORED_MOMENTS_AD_FEEDBACK_NEGATIVE_DIALOG_X = "sponsored_moments_ad_feedback_negative_dialog_x"
    const val SPONSORED_MOMENTS_AD_FEEDBACK_NEGATIVE_DIALOG_CONFIRM = "sponsored_moments_ad_feedback_negative_dialog_confirm"
    const val SPONSORED_MOMENTS_AD_FEEDBACK_GIVE_FEEDBACK = "sponsored_moments_ad_feedback_give_feedback"
}
