package com.quatador.mobile.ads.adFeedback.presentation.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.quatador.mobile.ads.adFeedback.AdFeedback

/**
 * The colours of the ad feedback sheets and toasts.
 */
data class AdFeedbackColors(
    val sheetSurfaceBackground: Color,
    val feedbackOptionTextColor: Color,
    val feedbackHeaderTextColor: Color,
    val confirmationBackground: Color,
    val errorBackground: Color,
)

private val lightAdFeedbackColors = AdFeedbackColors(
    sheetSurfaceBackground = Color.White,
    feedbackOptionTextColor = Color(0xFF232A31),
    feedbackHeaderTextColor = Color(0xFF232A31),
    confirmationBackground = Color(0xFF2E7D32),
    errorBackground = Color(0xFFC62828),
)

private val darkAdFeedbackColors = AdFeedbackColors(
    sheetSurfaceBackground = Color(0xFF1D2228),
    feedbackOptionTextColor = Color(0xFFF0F3F5),
    feedbackHeaderTextColor = Color(0xFFF0F3F5),
    confirmationBackground = Color(0xFF66BB6A),
    errorBackground = Color(0xFFEF5350),
)

/** The module's colours; unless a caller provides others, dark or light as the module is set up. */
val LocalAdFeedbackColors = staticCompositionLocalOf {
    if (AdFeedback.isDarkMode()) darkAdFeedbackColors else lightAdFeedbackColors
}
