/*
 * Keeps sign-in navigation inside the web view for https pages on the allowed hosts, and hands
 * other links to an outside app through an ACTION_VIEW intent. It also tells the listener about
 * each loaded resource and reports page starts to the Embrace instrumentation.
 */
package com.valsatec.article.ui.view.authwebview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import io.embrace.android.embracesdk.internal.instrumentation.bytecode.WebViewClientBytecodeEntrypoint

internal class AuthWebViewClient(
    val context: Context,
    private val listener: WebViewClientListener?
) : WebViewClient() {

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        listener?.onLoadResource()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        WebViewClientBytecodeEntrypoint.onPageStarted(url)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // Only https URLs whose host ends in .yahoo.com or .quatador.com load here, after the listener
        // gets their host.
        return if ((request?.url
                ?.toString()
                ?.isYahooOrOathDomain() == true) &&
            request.url.scheme == HTTPS_SCHEME
        ) {
            listener?.onUrlClicked(request.url.host, request.url)
            // False lets the web view load the URL itself.
            false
        } else {
            try {
                request?.url?.let { context.startActivity(Intent(Intent.ACTION_VIEW, it)) }
            } catch (e: ActivityNotFoundException) {
                // No installed app handles this link, so the view stays where it is.
            }
            // True stops the web view from loading the URL, even when no app opened the link or
            // the request was null.
            true
        }
    }

    companion object {
        const val OATH_DOMAIN = ".quatador.com"
        const val YAHOO_DOMAIN = ".yahoo.com"
        const val HTTPS_SCHEME = "https"
    }
}
