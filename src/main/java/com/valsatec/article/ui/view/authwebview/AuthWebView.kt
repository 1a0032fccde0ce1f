/*
 * Provides a WebView with JavaScript turned on, whose page client and chrome client both report to
 * one WebViewClientListener. initWebViewClient must be called to attach them; until then no
 * callbacks reach the listener.
 */
package com.valsatec.article.ui.view.authwebview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebView

@SuppressLint("SetJavaScriptEnabled")
internal class AuthWebView constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : WebView(context, attributeSet) {
    init {
        settings.javaScriptEnabled = true
    }

    fun initWebViewClient(webViewClientListener: WebViewClientListener) {
        webViewClient = AuthWebViewClient(context, webViewClientListener)
        webChromeClient = AuthWebChromeClient(webViewClientListener)
    }

    inner class AuthWebChromeClient(private val listener: WebViewClientListener) :
        WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Reads this WebView's own progress and url, not the callback arguments, so the
            // listener hears of a finished page whenever the view reports 100.
            if (progress == 100) {
                listener.onPageFinished(url)
                Log.d("AuthWebViewActivity", "Progress is 100")
            }
        }
    }
}
