package com.quatador.mobile.ads.adFeedback.presentation.items

import androidx.compose.ui.Modifier

/** A line between groups of options of the ad feedback menu. */
data class AdFeedbackComposableDivider(override val modifier: Modifier) : AdFeedbackComposableItem(modifier)
