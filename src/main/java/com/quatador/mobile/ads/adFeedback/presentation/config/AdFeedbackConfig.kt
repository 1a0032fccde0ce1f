package com.quatador.mobile.ads.adFeedback.presentation.config

/**
 * What the ad feedback module shows: the dark or light theme, the menu and the toasts, and
 * whether the toasts are drawn as Fuji toasts instead of snackbars.
 */
data class AdFeedbackConfig(
    val isDarkMode: Boolean,
    val adFeedbackMenuConfig: AdFeedbackMenuConfig,
    val adFeedbackToastConfig: AdFeedbackToastConfig,
    val enableFujiStyle: Boolean = false,
)
