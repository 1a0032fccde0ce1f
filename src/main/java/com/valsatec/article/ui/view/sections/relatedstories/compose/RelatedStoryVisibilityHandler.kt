/*
 * Visibility callback for one story cell that calls the supplied reportStory function with its
 * fixed arguments once percentAbove exceeds five.
 */
package com.valsatec.article.ui.view.sections.relatedstories.compose

import com.valsatec.article.ui.utils.ViewUtils
import com.valsatec.article.ui.viewmodel.ArticleContent

class RelatedStoryVisibilityHandler(
    private val reportStory: (Int, ArticleContent, Int?, String, Map<String, String>) -> Unit,
    private val index: Int,
    private val story: ArticleContent,
    private val sectionIndex: Int?,
    private val moduleType: String,
    private val additionalTrackingParams: Map<String, String>
) : Function2<Int, ViewUtils.VisibilitySet, Unit> {
    override operator fun invoke(percentAbove: Int, visibilitySet: ViewUtils.VisibilitySet) {
        // The threshold is exclusive, so 5 skips and 6 reports; visibilitySet is ignored, and each
        // qualifying callback reports again.
        if (percentAbove > 5) {
            reportStory(index, story, sectionIndex, moduleType, additionalTrackingParams)
        }
    }
}
