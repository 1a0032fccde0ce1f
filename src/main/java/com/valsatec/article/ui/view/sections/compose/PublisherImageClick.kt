/*
 * Handles a publisher image click by logging it for the content, then reporting PUBLISHER_CLICK to
 * the listener.
 */
package com.valsatec.article.ui.view.sections.compose

import android.content.Context
import com.valsatec.article.ui.enums.ActionType
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

private class PublisherImageClick(
        private val content: ArticleContent,
        private val articleActionListener: WeakReference<IArticleActionListener>?,
        private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Logging runs first and still runs when the listener is absent or collected; only the
        // notification is skipped then.
        logPublisherClick(content)
        articleActionListener?.get()?.onArticleElementClick(ActionType.PUBLISHER_CLICK, content, context)
    }
}
