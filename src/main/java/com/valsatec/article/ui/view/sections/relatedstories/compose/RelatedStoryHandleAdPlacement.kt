/*
 * Captures every argument HandleAdPlacement needs so that call can be stored and run later as a
 * composable invoke.
 */
package com.valsatec.article.ui.view.sections.relatedstories.compose

import androidx.compose.runtime.Composable
import com.valsatec.article.ui.config.RelatedStoriesFeatureConfig

class RelatedStoryHandleAdPlacement(
    private val index: Int,
    private val contentSize: Int,
    private val relatedStoryComposeVM: RelatedStoryComposeVM,
    private val sectionIndex: Int?,
    private val moduleType: String,
    private val additionalTrackingParams: Map<String, String>,
    private val fraction: Float,
    private val relatedStoryFeatureConfig: RelatedStoriesFeatureConfig,
) {
    @Composable
    operator fun invoke() {
        // Arguments go through in constructor order; index and contentSize are passed unchecked,
        // so any range rule belongs to HandleAdPlacement.
        return HandleAdPlacement(
            index,
            contentSize,
            relatedStoryComposeVM,
            sectionIndex,
            moduleType,
            additionalTrackingParams,
            fraction,
            relatedStoryFeatureConfig
        )
    }
}
