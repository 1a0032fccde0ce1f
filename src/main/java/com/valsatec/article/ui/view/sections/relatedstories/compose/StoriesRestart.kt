/*
 * Bundles the arguments of Stories so that composable can be run again later through invoke, with
 * the same view model, content and tracking data.
 */
package com.valsatec.article.ui.view.sections.relatedstories.compose

import androidx.compose.runtime.Composable
import com.valsatec.article.ui.config.RelatedStoriesFeatureConfig
import com.valsatec.article.ui.viewmodel.ArticleContent

class StoriesRestart(
    private val relatedStoryComposeVM: RelatedStoryComposeVM,
    private val featureConfig: RelatedStoriesFeatureConfig,
    private val storyContent: ArticleContent,
    private val content: List<ArticleContent>,
    private val moduleType: String,
    private val position: Int,
    private val sectionIndex: Int?,
    private val additionalTrackingParams: Map<String, String>,
    private val fraction: Float
) {

    @Composable
    operator fun invoke() {
        // All nine values reach Stories in constructor order; they are fixed at construction, so a
        // rerun uses them unchanged.
        return Stories(
            relatedStoryComposeVM,
            featureConfig,
            storyContent,
            content,
            moduleType,
            position,
            sectionIndex,
            additionalTrackingParams,
            fraction
        )
    }
}
