/*
 * Exposes the title HTML with every <p> and </p> removed; other tags stay.
 */
@file:JvmName("CommunityGuidelinesTitleKt")

package landaZo.core.domain.model

val CommunityGuidelinesTitle.communityGuidelinesHtmlString: String
    get() = html
        .replace("<p>", "")
        .replace("</p>", "")
