/*
 * Reports a publisher text click to the listener as PUBLISHER_CLICK, without the logging
 * PublisherImageClick does.
 */
package com.valsatec.article.ui.view.sections.compose

import android.content.Context
import com.valsatec.article.ui.enums.ActionType
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

private class PublisherTextClick(
        private val articleActionListener: WeakReference<IArticleActionListener>?,
        private val content: ArticleContent,
        private val context: Context
) : () -> Unit {
    override fun invoke() {
        // A null or already-cleared listener reference means the click is dropped without any
        // call.
        articleActionListener?.get()?.onArticleElementClick(ActionType.PUBLISHER_CLICK, content, context)
    }
}
