package com.valsatec.article.ui.view.inlinepce

import androidx.compose.ui.unit.dp

/**
 * Sizes of the inline PCE error card.
 */
internal object ArticleInlinePCEErrorDimens {
    val cardWidth = 328.dp
    val iconSize = 56.dp
    val cornerRadius = 8.dp
    val horizontalPadding = 16.dp
}
