package com.valsatec.article.ui.view

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Calls content with whether the screen is in landscape, recomposing when that changes.
 */
@Composable
internal fun ComposableOrientationUtil(content: @Composable (isLandscape: Boolean) -> Unit) {
    content(LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE)
}
