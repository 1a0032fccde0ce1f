/*
 * Reports an author image click to the listener as AUTHOR_CLICK, passing the captured article
 * content and context.
 */
package com.valsatec.article.ui.view.sections.compose

import android.content.Context
import com.valsatec.article.ui.enums.ActionType
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

private class AuthorImagesClick(
        private val articleActionListener: WeakReference<IArticleActionListener>?,
        private val content: ArticleContent,
        private val context: Context
) : () -> Unit {
    override fun invoke() {
        // If the listener reference is null or already cleared, the click is dropped and nothing
        // else happens.
        articleActionListener?.get()?.onArticleElementClick(ActionType.AUTHOR_CLICK, content, context)
    }
}
