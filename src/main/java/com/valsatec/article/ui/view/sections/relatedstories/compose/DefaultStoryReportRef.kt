/*
 * Exposes the view model's reportStory as a Function5 value, forwarding position, content, section
 * index, module type and tracking parameters in order.
 */
package com.valsatec.article.ui.view.sections.relatedstories.compose

import com.valsatec.article.ui.viewmodel.ArticleContent

class DefaultStoryReportRef(private val receiver: RelatedStoryComposeVM) :
    Function5<Int, ArticleContent, Int?, String, Map<String, String>, Unit> {
    override operator fun invoke(
        position: Int,
        content: ArticleContent,
        sectionIndex: Int?,
        moduleType: String,
        additionalTrackingParams: Map<String, String>
    ) {
        // A null sectionIndex is passed through without a default.
        receiver.reportStory(
            position,
            content,
            sectionIndex,
            moduleType,
            additionalTrackingParams
        )
    }
}
