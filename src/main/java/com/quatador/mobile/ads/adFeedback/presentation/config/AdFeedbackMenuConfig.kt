package com.quatador.mobile.ads.adFeedback.presentation.config

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import com.quatador.mobile.ads.adFeedback.presentation.items.AdFeedbackComposableItem
import java.util.SortedMap

/**
 * The ad feedback menu: its entries in display order (by key), the entries kept back until the
 * user asks for more, and how the sheet and its options are padded and shaped. The sheet takes
 * the menu's padding and shape unless given its own; a null container colour means the theme's.
 */
@OptIn(ExperimentalMaterial3Api::class)
data class AdFeedbackMenuConfig(
    val menuMap: SortedMap<Int, AdFeedbackComposableItem>,
    val hiddenMenuMap: SortedMap<Int, AdFeedbackComposableItem>,
    val adFeedbackMenuPadding: Modifier,
    val adFeedbackMenuShape: Shape,
    val adFeedbackOptionPadding: Modifier,
    val adFeedbackMenuSheetModifier: Modifier = adFeedbackMenuPadding,
    val adFeedbackMenuSheetShape: Shape = adFeedbackMenuShape,
    val adFeedbackMenuSheetContainerColor: Color? = null,
    val adFeedbackMenuSheetDragHandle: @Composable (() -> Unit)? = { BottomSheetDefaults.DragHandle() },
    val adFeedbackCloseButtonModifier: Modifier? = null,
)
