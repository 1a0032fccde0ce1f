package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A sign-in service page that the service ends by sending the web view to [getDoneUrl]: reaching
 * it closes the screen with RESULT_OK.
 */
abstract class PhoenixWebActivity : BaseWebViewActivity() {

    override fun setContentView() {
        super.setContentView()
        mWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (!request.url.toString().startsWith(getDoneUrl(this@PhoenixWebActivity))) return false
                setResult(RESULT_OK)
                finish()
                return true
            }
        }
    }

    companion object {
        private const val DONE_PATH = "phoenix/v1/done"

        /** Where the service sends the page when the user is through with it. */
        @JvmStatic
        fun getDoneUrl(context: Context): String =
            Uri.Builder().scheme(AuthConfig.getLoginScheme(context)).encodedAuthority(AuthConfig.getLoginHost(context))
                .appendEncodedPath(DONE_PATH).build().toString()
    }
}
