package com.valsatec.article.ui.view.sections.relatedstories.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.valsatec.article.ui.utils.RelatedStoriesComposeUtils

internal object SportsV2RelatedStoryLayoutComposables {

    /**
     * Shows the v2 item five times.
     */
    internal val v2Items: @Composable () -> Unit = {
        repeat(5) {
            RelatedStoriesComposeUtils.itemV2(false)
        }
    }

    /**
     * Wraps [v2Items] in a RelatedStoryLayout inside a Column.
     */
    internal val v2ItemsLayout: @Composable () -> Unit = {
        Column {
            // With isLoading false, the layout gets the five v2 items of v2Items as content.
            RelatedStoryLayout(isLandscape = false,
                content = v2Items)
        }
    }

    /**
     * Shows the v1 item five times.
     */
    internal val v1Items: @Composable () -> Unit = {
        repeat(5) {
            RelatedStoriesComposeUtils.item(false)
        }
    }

    /**
     * Wraps [v1Items] in a RelatedStoryLayout inside a Column.
     */
    internal val v1ItemsLayout: @Composable () -> Unit = {
        Column {
            // Same as v2ItemsLayout except the content is v1Items, so it shows five v1 items.
            RelatedStoryLayout(isLandscape = false,
                content = v1Items)
        }
    }
}
