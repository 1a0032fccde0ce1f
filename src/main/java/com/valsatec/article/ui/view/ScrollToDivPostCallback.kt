/*
 * Scales the stored div position by topOfEditor over the point's height and scrolls there, or
 * retries scrollToDiv when that ratio is below 1.
 */
package com.valsatec.article.ui.view

import android.graphics.Point
import android.view.View
import kotlin.jvm.internal.Ref

private class ScrollToDivPostCallback(
    val point: Point?,
    val articleView: ArticleView,
    val divPos: Ref.IntRef,
    val postUuid: String
) : (Int) -> Unit {
    override fun invoke(topOfEditor: Int) {
        // A null point gives height 1, so the ratio is topOfEditor itself.
        val height = point?.y?.toFloat() ?: 1f
        val percentToBottom: Float = topOfEditor.toFloat() / height
        if (percentToBottom >= 1) {
            articleView.binding.articleUiSdkEngagementBar.visibility = View.GONE

            // Example: divPos 2000, topOfEditor 1500, height 1000 gives ratio 1.5 and position
            // 3000.
            val finalPosition = (divPos.element * percentToBottom).safeRoundToInt()
            articleView.scrollViewDelegate.scrollToYCoordinate(finalPosition, true)

            // Re-check the scroll position a few more times after a delay
            for (i in 0..2) {
                // Re-checks run after 5300, 5600 and 5900 ms; a null handler skips them.
                articleView.handler?.postDelayed(
                    ScrollToDivTask(
                        articleView,
                        postUuid,
                        divPos,
                        finalPosition
                    ), (300 * (i + 1) + 5000).toLong()
                )
            }
        } else {
            articleView.scrollToDiv(postUuid)
        }
    }
}
