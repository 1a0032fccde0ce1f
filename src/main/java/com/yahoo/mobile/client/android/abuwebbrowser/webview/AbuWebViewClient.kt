package com.yahoo.mobile.client.android.abuwebbrowser.webview

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.CallSuper
import io.embrace.android.embracesdk.internal.instrumentation.bytecode.WebViewClientBytecodeEntrypoint

/**
 * A WebViewClient that adds more functions on page status changing
 */
open class AbuWebViewClient : WebViewClient() {
    /**
     * Only one listener is held; setOnPageChangedListener replaces it, and null clears it.
     */
    interface OnPageChangedListener {
        fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)
        fun onPageFinished(view: WebView?, url: String?)
    }

    private var onPageChangedListener: OnPageChangedListener? = null

    /**
     * Subclasses must call super, or the Embrace hook and the listener are skipped.
     */
    @CallSuper
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // Reports the page start to the Embrace SDK before the listener sees it.
        WebViewClientBytecodeEntrypoint.onPageStarted(url)
        onPageChangedListener?.onPageStarted(view, url, favicon)
    }

    /**
     * Subclasses must call super, or the listener is not told that loading finished.
     */
    @CallSuper
    override fun onPageFinished(view: WebView?, url: String?) {
        onPageChangedListener?.onPageFinished(view, url)
    }

    fun setOnPageChangedListener(listener: OnPageChangedListener?) {
        this.onPageChangedListener = listener
    }

    /**
     * @see [WebViewClient.shouldOverrideUrlLoading]
     *
     * @param view     A WebView to intercept the url loading.
     * @param request  is the object describing the HTTP request to be loaded.
     *                 value of [WebResourceRequest.getUrl] is url that current webpage
     *                 is going to load.
     * @return `true` if provide its own implementation to open this url.
     * `false` if should not override current behavior.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        shouldOverrideUrlLoading(view, request?.url.toString())
}
