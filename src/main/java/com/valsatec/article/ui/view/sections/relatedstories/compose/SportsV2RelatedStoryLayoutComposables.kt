package com.valsatec.article.ui.view.sections.relatedstories.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.valsatec.article.ui.utils.RelatedStoriesComposeUtils

internal object SportsV2RelatedStoryLayoutComposables {

    /**
     * Shows the v2 item five times.
     */
    internal val lambda1: @Composable () -> Unit = {
        repeat(5) {
            RelatedStoriesComposeUtils.itemV2(false)
        }
    }

    /**
     * Wraps [lambda1] in a RelatedStoryLayout inside a Column.
     */
    internal val lambda2: @Composable () -> Unit = {
        Column {
            // With isLoading false, the layout gets lambda1's five v2 items as content.
            RelatedStoryLayout(isLandscape = false,
                content = lambda1)
        }
    }

    /**
     * Shows the v1 item five times.
     */
    internal val lambda3: @Composable () -> Unit = {
        repeat(5) {
            RelatedStoriesComposeUtils.item(false)
        }
    }

    /**
     * Wraps [lambda3] in a RelatedStoryLayout inside a Column.
     */
    internal val lambda4: @Composable () -> Unit = {
        Column {
            // Same as lambda2 except the content is lambda3, so it shows five v1 items.
            RelatedStoryLayout(isLandscape = false,
                content = lambda3)
        }
    }
}
