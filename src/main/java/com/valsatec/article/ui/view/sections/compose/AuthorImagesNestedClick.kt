/*
 * Reports a nested author image click as AUTHOR_CLICK, the same action and arguments
 * AuthorImagesClick sends.
 */
package com.valsatec.article.ui.view.sections.compose

import android.content.Context
import com.valsatec.article.ui.enums.ActionType
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

private class AuthorImagesNestedClick(
        private val articleActionListener: WeakReference<IArticleActionListener>?,
        private val content: ArticleContent,
        private val context: Context
) : () -> Unit {
    override fun invoke() {
        // A null or already-cleared listener reference makes the click a silent no-op.
        articleActionListener?.get()?.onArticleElementClick(ActionType.AUTHOR_CLICK, content, context)
    }
}
