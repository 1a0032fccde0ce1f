/*
 * Composable wrapper that draws the ad cell with a visibility tracker whose handler reports the ad
 * to the view model; ad config and metadata are read from the view model each composition.
 */
package com.valsatec.article.ui.view.sections.relatedstories.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.valsatec.article.ui.config.RelatedStoriesFeatureConfig
import com.valsatec.article.ui.extensions.visibilityTracker

class RelatedStoryAdComposable(
    private val fraction: Float,
    private val viewModel: RelatedStoryComposeVM,
    private val featureConfig: RelatedStoriesFeatureConfig,
    private val index: Int,
    private val sectionIndex: Int?,
    private val moduleType: String,
    private val additionalTrackingParams: Map<String, String>
) {

    @Composable
    operator fun invoke() {
        // The handler gets the same index, section and tracking values as this wrapper, so the
        // reported ad matches this slot; the redesign flag comes from featureConfig.
        return AdViewComposable(
            Modifier.visibilityTracker(
                AdVisibilityHandler(
                    viewModel,
                    index,
                    sectionIndex,
                    moduleType,
                    additionalTrackingParams
                )
            ),
            fraction,
            viewModel.getAdConfig(),
            viewModel.getAdMeta(),
            featureConfig.sportsCellsRedesign
        )
    }
}
