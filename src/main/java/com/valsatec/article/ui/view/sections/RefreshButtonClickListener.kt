/*
 * Each click starts the web view's refresh coroutine on the IO dispatcher, in the web view's own
 * scope.
 */
package com.valsatec.article.ui.view.sections

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RefreshButtonClickListener(
    private val webView: ArticleWebView,
) : View.OnClickListener {
    override fun onClick(v: View) {
        webView.launch(Dispatchers.IO) {
            webView.refreshButtonCoroutine()
        }
    }
}
