package com.quatador.mobile.ads.adFeedback.presentation.items

import android.content.Context
import androidx.compose.ui.Modifier
import com.quatador.mobile.ads.adFeedback.utils.FeedbackType

/**
 * An option of the ad feedback menu: its text (and optional second line and content description),
 * its icon and the modifiers it is drawn with, what it stands for, and what selecting it does
 * (onItemSelected; with invokeDefaultCallback the module's own handling of the type runs too).
 * subOptions open as a second menu.
 */
data class AdFeedbackComposableOption(
    val optionText: String,
    val optionSubText: String?,
    val contentDescription: String?,
    val optionIcon: Int,
    override val modifier: Modifier,
    val iconModifier: Modifier,
    val iconTint: Int?,
    val textModifier: Modifier,
    val feedbackOptionType: FeedbackType,
    val invokeDefaultCallback: Boolean,
    val onItemSelected: (Context, FeedbackType) -> Unit,
    val subOptions: List<AdFeedbackComposableItem>?,
) : AdFeedbackComposableItem(modifier) {
    /** What telemetry appends for this option when it is chosen as negative feedback ("_offensive"). */
    val sponsoredMomentsTelemetryContent: String
        get() = "_" + feedbackOptionType.name.lowercase()
}
