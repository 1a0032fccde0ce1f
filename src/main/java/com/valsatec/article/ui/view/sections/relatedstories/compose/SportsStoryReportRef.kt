/*
 * Turns the view model's reportStory into a Function5, which fits the reportStory parameter of
 * RelatedStoryVisibilityHandler.
 */
package com.valsatec.article.ui.view.sections.relatedstories.compose

import com.valsatec.article.ui.viewmodel.ArticleContent

class SportsStoryReportRef(private val receiver: RelatedStoryComposeVM) :
    Function5<Int, ArticleContent, Int?, String, Map<String, String>, Unit> {
    override operator fun invoke(
        position: Int,
        content: ArticleContent,
        sectionIndex: Int?,
        moduleType: String,
        additionalTrackingParams: Map<String, String>
    ) {
        // Arguments keep their order and values, and nothing is filtered here.
        receiver.reportStory(
            position,
            content,
            sectionIndex,
            moduleType,
            additionalTrackingParams
        )
    }
}
