/*
 * Forwards the opt-in action to the reload click listener, if one is set.
 */
package com.valsatec.article.ui.view.sections

private suspend fun ArticleWebView.optInCallback() {
    articleReloadClickListener?.onArticleReloadClicked()
}
