/*
 * Reports each page title the WebView receives, together with the view's current URL, which is
 * null when the view is null.
 */
package com.valsatec.article.ui.mweb

import android.webkit.WebChromeClient
import android.webkit.WebView

class ArticleMobileWebChromeClient(
  val onUrlAndTitleChange: (String?, String?) -> Unit
) : WebChromeClient() {

  override fun onReceivedTitle(view: WebView?, title: String?) {
    super.onReceivedTitle(view, title)
    val updatedUrlString = view?.url
    onUrlAndTitleChange(updatedUrlString, title)
  }
}
