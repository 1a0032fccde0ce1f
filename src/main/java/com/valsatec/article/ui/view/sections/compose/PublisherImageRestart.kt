/*
 * Holds every argument PublisherImage needs (context, content, listener, view config and saved
 * flags) so Compose can call it again with the same values when its scope restarts.
 */
package com.valsatec.article.ui.view.sections.compose

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

private class PublisherImageRestart(
    private val context: Context,
    private val content: ArticleContent,
    private val articleActionListener: WeakReference<IArticleActionListener>?,
    private val articleViewConfig: ArticleViewConfig,
    private val changed: Int
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, changedFlags: Int) {
        // The runtime's changedFlags argument is unused; the flags captured at construction, with
        // their lowest bit set by changed or 1, go through updateChangedFlags.
        PublisherImage(context, content, articleActionListener, articleViewConfig, composer, updateChangedFlags(changed or 1))
    }
}
