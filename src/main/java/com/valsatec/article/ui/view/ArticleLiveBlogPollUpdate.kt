/*
 * Composable with no parameters that only shows the live blog poll update compose view.
 */
package com.valsatec.article.ui.view

import androidx.compose.runtime.Composable
import com.valsatec.article.ui.view.sections.compose.ArticleLiveBlogPollUpdateView

@Composable
internal fun ArticleLiveBlogPollUpdate() {
    ArticleLiveBlogPollUpdateView()
}
