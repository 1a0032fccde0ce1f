/*
 * Provides the sports header style, which keeps every parent default except the light-mode text
 * color.
 */
package com.valsatec.article.ui.constants

import androidx.compose.runtime.internal.StabilityInferred
import com.valsatec.article.ui.utils.ThemeUtils

@StabilityInferred(parameters = 1)
object RelatedStorySportsHeaderTheme : RelatedStoryHeaderTheme(
    lightColor = ThemeUtils.BLUE_CHARCOAL_COMPOSE
)
