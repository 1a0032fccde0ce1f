/*
 * Shows the inline PCE views with the article view's view model, or null if the holder or its get
 * result is null.
 */
package com.valsatec.article.ui.view

import androidx.compose.runtime.Composable
import com.valsatec.article.ui.view.inlinepce.ArticleInlinePCEViews

@Composable
internal fun InlinePCEViewsContent(articleView: ArticleView) {
    ArticleInlinePCEViews(
        viewModel = articleView.articleViewModel?.get()
    )
}
