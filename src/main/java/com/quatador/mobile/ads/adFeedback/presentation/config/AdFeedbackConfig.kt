package com.quatador.mobile.ads.adFeedback.presentation.config

/**
 * What the ad feedback module shows: the dark or light theme, the menu and the toasts.
 */
data class AdFeedbackConfig(
    val isDarkMode: Boolean,
    val menuConfig: AdFeedbackMenuConfig?,
    val toastConfig: AdFeedbackToastConfig?,
)
