/*
 * Scrolls without animation by how far the div moved since divPos was stored, added to scrollPos.
 */
package com.valsatec.article.ui.view

import kotlin.jvm.internal.Ref

internal class ScrollToDivOffsetCallback(
    val divPos: Ref.IntRef,
    val articleView: ArticleView,
    val scrollPos: Int
) : (Int) -> Unit {
    override fun invoke(newDivPos: Int) {
        if (newDivPos != divPos.element) {
            // Example: divPos 500, newDivPos 650, scrollPos 1000 gives 1150.
            val scrollPosition = (newDivPos - divPos.element) + scrollPos
            articleView.scrollViewDelegate.scrollToYCoordinate(scrollPosition, false)
        }
    }
}
