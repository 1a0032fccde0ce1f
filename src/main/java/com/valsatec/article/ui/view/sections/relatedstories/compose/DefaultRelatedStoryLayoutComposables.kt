package com.valsatec.article.ui.view.sections.relatedstories.compose

import androidx.compose.runtime.Composable
import java.util.LinkedHashMap

internal object DefaultRelatedStoryLayoutComposables {

    /**
     * Shows six related story items built from their default values.
     */
    internal val defaultItems: @Composable () -> Unit = {
        repeat(6) {
            // Each item gets its own empty tracking map rather than sharing one instance.
            DefaultRelatedStoryItem(
                additionalTrackingParams = LinkedHashMap()
            )
        }
    }
}
