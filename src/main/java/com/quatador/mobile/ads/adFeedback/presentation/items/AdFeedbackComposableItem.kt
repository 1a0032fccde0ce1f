package com.quatador.mobile.ads.adFeedback.presentation.items

import androidx.compose.ui.Modifier

/**
 * One entry of the ad feedback menu: an option or a divider.
 */
sealed class AdFeedbackComposableItem(open val modifier: Modifier)
