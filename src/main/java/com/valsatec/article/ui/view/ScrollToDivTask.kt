package com.valsatec.article.ui.view

import kotlin.jvm.internal.Ref

/**
 * Scrolls up or down to a comment (div) that is in the middle of the web content we are viewing
 *
 * @param articleView Used to scroll to the comment given its webview
 * @param postUuid The uuid of the comment to scroll to
 * @param offset The offset to add to the scroll
 * @param divPos Keeps track of the most recent placement of the comment
 */
internal class ScrollToDivTask(
        private val articleView: ArticleView,
        private val postUuid: String,
        private val divPos: Ref.IntRef,
        private val offset: Int
) : Runnable {
    override fun run() {
        // Nothing happens without a current web view; the shared divPos ref and offset are handed
        // to ScrollToDivCallback with the looked-up position.
        articleView.currentWebView?.getDivPosition(
                postUuid,
                ScrollToDivOffsetCallback(
                        divPos,
                        articleView,
                        offset
                )
        )
    }
}
