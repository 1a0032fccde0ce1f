/*
 * Visibility callback that reports an ad to the view model once percentAbove passes five.
 */
package com.valsatec.article.ui.view.sections.relatedstories.compose

import com.valsatec.article.ui.utils.ViewUtils

class AdVisibilityHandler(
    private val viewModel: RelatedStoryComposeVM,
    private val index: Int,
    private val sectionIndex: Int?,
    private val moduleType: String,
    private val additionalTrackingParams: Map<String, String>
) : Function2<Int, ViewUtils.VisibilitySet, Unit> {
    override operator fun invoke(percentAbove: Int, visibilitySet: ViewUtils.VisibilitySet) {
        // The check is strict, so 5 skips and 6 reports; no flag is kept, so every such callback
        // reports again.
        if (percentAbove > 5) {
            viewModel.reportAd(index, sectionIndex, moduleType, additionalTrackingParams)
        }
    }
}
