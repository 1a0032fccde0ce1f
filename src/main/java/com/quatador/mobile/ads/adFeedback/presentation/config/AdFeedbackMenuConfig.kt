package com.quatador.mobile.ads.adFeedback.presentation.config

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import com.quatador.mobile.ads.adFeedback.presentation.items.AdFeedbackComposableItem
import java.util.SortedMap

/**
 * The ad feedback menu: its entries in display order (by key), the entries kept back until the
 * user asks for more, and how the sheet and its options are padded and shaped.
 */
data class AdFeedbackMenuConfig(
    val menuMap: SortedMap<Int, AdFeedbackComposableItem>,
    val hiddenMenuMap: SortedMap<Int, AdFeedbackComposableItem>,
    val adFeedbackMenuPadding: Modifier,
    val adFeedbackMenuShape: Shape,
    val adFeedbackOptionPadding: Modifier,
)
