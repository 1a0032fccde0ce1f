/*
 * Reports the web view's bottom edge to a callback after one layout pass.
 */
package com.valsatec.article.ui.view.sections

import android.view.ViewTreeObserver

private class BottomPositionListener(
    private val callback: (bottom: Int) -> Unit,
    private val view: ArticleWebView
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val bottom = view.articleWebView.bottom
        callback.invoke(bottom)
        // Unregistering after the first call stops the callback from firing on later layouts.
        view.articleWebView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
