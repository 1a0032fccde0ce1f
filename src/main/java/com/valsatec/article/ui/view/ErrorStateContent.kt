/*
 * Composable that passes the error text, button label and button callback unchanged to the error
 * state compose view.
 */
package com.valsatec.article.ui.view

import androidx.compose.runtime.Composable
import com.valsatec.article.ui.view.sections.compose.ArticleErrorStateComposeView

@Composable
internal fun ErrorStateContent(errorText: String, buttonText: String, callback: () -> Unit) {
    ArticleErrorStateComposeView(errorText, buttonText, callback)
}
