/*
 * Pairs a light-mode and dark-mode color, given as resource ids or Compose colors. It picks one
 * side either from a Context through ThemeUtils night mode, or from the system dark-theme setting
 * during composition.
 */
package com.valsatec.article.ui.view.theme

import android.content.Context
import androidx.annotation.ColorRes
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.valsatec.article.ui.utils.ThemeUtils

/**
 * Every field has a default, so a caller may set only the resource pair or only the Compose pair.
 */
data class ArticleModeColor(
    @ColorRes val lightModeResId: Int = 0,
    @ColorRes val darkModeResId: Int = 0,
    val composeLightColor: Color? = null,
    val composeDarkColor: Color? = null
)

/**
 * Returns a resource id; this is 0 when the chosen side was never set.
 */
fun ArticleModeColor.mode(context: Context) =
    if (ThemeUtils.isNightMode(context)) darkModeResId else lightModeResId

@Composable
fun ArticleModeColor.mode() =
    if (isSystemInDarkTheme())
        /**
         * A missing Compose color falls back to white in dark mode and black in light mode.
         */
        composeDarkColor ?: Color.White
    else
        composeLightColor ?: Color.Black
