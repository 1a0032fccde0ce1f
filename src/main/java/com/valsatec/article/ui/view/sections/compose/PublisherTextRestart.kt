/*
 * Captures every argument PublisherText needs (context, content, font attributes, listener and
 * saved flags) so Compose can call it again with the same values when its scope restarts.
 */
package com.valsatec.article.ui.view.sections.compose

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.view.theme.ArticleFont
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

private class PublisherTextRestart(
    private val context: Context,
    private val content: ArticleContent,
    private val fontAttrs: ArticleFont,
    private val articleActionListener: WeakReference<IArticleActionListener>?,
    private val changed: Int
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, changedFlags: Int) {
        // The changedFlags passed in by the runtime is ignored; the saved flags, with their lowest
        // bit set by changed or 1, go through updateChangedFlags.
        PublisherText(context, content, fontAttrs, articleActionListener, composer, updateChangedFlags(changed or 1))
    }
}
