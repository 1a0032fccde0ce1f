package com.valsatec.article.ui.view

import com.valsatec.article.ui.extensions.toVisibleOrGone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Callback containing the action to take when an inline pce is used */
internal class InlinePCEActionCallback(val articleView: ArticleView) : (Boolean) -> Unit {
    override fun invoke(isOpen: Boolean) {
        // Launched on the main dispatcher so the view change happens on the UI thread; the
        // background shows only while open.
        CoroutineScope(Dispatchers.Main).launch {
            articleView.binding.articleUiSdkPceConsentBackground.toVisibleOrGone(isOpen)
        }
    }
}
