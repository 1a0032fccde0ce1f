/*
 * Shows enlargedUi when systemFontScale is above fontThreshold, otherwise defaultUi; with both
 * defaults at 1.0, defaultUi is shown.
 */
package com.valsatec.article.ui.view.sections.compose

import androidx.compose.runtime.Composable

@Composable
fun SplitContentOnFontChange(
    fontThreshold: Float = 1.0f,
    systemFontScale: Float = 1.0f,
    defaultUi: @Composable () -> Unit,
    enlargedUi: @Composable () -> Unit
) {
    when {
        systemFontScale > fontThreshold -> {
            enlargedUi()
        }
        else -> {
            defaultUi()
        }
    }
}
