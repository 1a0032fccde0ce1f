/*
 * A WebViewClient that passes each finished page URL to a callback and reports each page start to
 * the Embrace instrumentation entry point. It also decides which navigations the WebView loads
 * itself and which are blocked or handed to the host. Returning true from shouldOverrideUrlLoading
 * stops the WebView from loading the request.
 */
package com.valsatec.article.ui.mweb

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.yahoo.mobile.client.share.logging.Log

import io.embrace.android.embracesdk.internal.instrumentation.bytecode.WebViewClientBytecodeEntrypoint

class ArticleMWebViewClient(
  val onLinkClick: (String) -> Unit,
  val onLoginRequired: (String) -> Unit,
  val onPageFinishedCallback: (String?) -> Unit,
) : WebViewClient() {
    companion object {
        const val YAHOO_DOMAIN = ".yahoo.com"
        const val OATH_DOMAIN = ".quatador.com"
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        onPageFinishedCallback(url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        WebViewClientBytecodeEntrypoint.onPageStarted(url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request is blocked outright and reaches no callback.
        if (request == null) return true
        val url = request.url.toString()

        val urlAsString = request.url.toString()
        // File URLs and protocol-relative URLs are dropped silently, because true is returned
        // without any callback.
        if (urlAsString.startsWith("file") || urlAsString.startsWith("//")) {
            return true
        }

        if (Regex("(https://login\\.yahoo\\.com)([/\\.%\\w]+)*").containsMatchIn(request.url.toString())) {
            onLoginRequired(url)
            return true
        }
        if (!request.isForMainFrame) return false
        // Main-frame navigations the user tapped are handed to the host. Redirects without a
        // gesture load in place.
        if (request.hasGesture()) {
            Log.d("ArticleMWebViewClient", "Redirect check: User gesture detected - launchUrlClick: $url")
            onLinkClick(url)
            return true
        }
        Log.d("ArticleMWebViewClient", "Redirect check: Non-user navigation, letting WebView handle: $url")
        return false
    }
}
