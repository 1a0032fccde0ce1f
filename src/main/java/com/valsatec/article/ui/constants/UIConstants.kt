/*
 * Gathers shared UI limits and a preference key.
 */
package com.valsatec.article.ui.constants

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
object UIConstants {
    /**
     * Summaries are capped at 160 characters.
     */
    const val SUMMARY_MAX_CHARACTERS = 160
    const val ROUNDED_CORNER_RADIUS = 20
    /**
     * Key that records whether the comments tip was shown.
     */
    const val COMMENTS_TIP_SHOWN = "COMMENTS_TIP_SHOWN"
}
