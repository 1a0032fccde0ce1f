/*
 * Fills the shared reference with the clicked link's reporting attributes, or with an empty map
 * when the WebView is null.
 */
package com.valsatec.article.ui.view.sections

import android.webkit.WebView
import java.util.UUID
import kotlin.jvm.internal.Ref

internal suspend fun ArticleWebView.ArticleWebViewClient.loadLinkAttributes(
    linkAttributes: Ref.ObjectRef<MutableMap<String, String>>,
    url: String,
    view: WebView?
) {
    linkAttributes.element = view?.let { getLinkAttributesForReporting(url, it) }?.toMutableMap() ?: mutableMapOf()

    // A fresh uuid is set on every call and overwrites any uuid key the attributes already had.
    linkAttributes.element["uuid"] = UUID.randomUUID().toString()
}
