/*
 * Renders an embedded block as a JavaScript-enabled WebView inside an inflated row. bindView
 * stores the item, restores a container that an earlier error may have collapsed, sets the WebView
 * height from the item and loads the item's URL. The custom WebViewClient collapses the container
 * only when the request that failed is the bound URL itself. Every in-page navigation is cancelled
 * and handed to the listener as a link click. The item is lateinit, so the client's error
 * callbacks rely on bindView having run first.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.recyclerview.widget.RecyclerView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.yahoo.mobile.client.android.abu.common.planeswalker.resourceresolver.getDpInt
import com.yahoo.mobile.client.android.abu.common.utils.isUsingDarkMode
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem

import io.embrace.android.embracesdk.internal.instrumentation.bytecode.WebViewClientBytecodeEntrypoint

@SuppressLint("SetJavaScriptEnabled")
class EmbedBlockViewHolder(itemView: View, val listener: EventListener?) : RecyclerView.ViewHolder(itemView) {
    /**
     * Read by the WebViewClient callbacks to tell failures of the embed URL apart from failures of
     * its subresources.
     */
    private lateinit var item: StreamAdapterItem.EmbedBlock

    interface EventListener {
        fun onEmbedBlockLinkClicked(url: String)
    }

    companion object {
        /**
         * Collapses the view to zero height and hides it
         */
        private fun hide(v: View) {
            // bindView undoes this on the next bind by restoring containerHeight and VISIBLE,
            // since the holder is recycled across items.
            val params = v.layoutParams
            params.height = 0
            v.layoutParams = params
            v.visibility = View.GONE
        }

        fun create(parent: ViewGroup, listener: EventListener?): EmbedBlockViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_newstab_embed_block, parent, false)
            return EmbedBlockViewHolder(view, listener)
        }
    }

    private val customWebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            WebViewClientBytecodeEntrypoint.onPageStarted(url)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // Only an error for the exact URL bound in bindView hides the row; a failing image or
            // script inside the page leaves the row visible.
            if (request?.url.toString() == item.url) {
                (view?.parent as? View)?.let(::hide)
            }
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            if (request?.url.toString() == item.url) {
                (view?.parent as? View)?.let(::hide)
            }
            super.onReceivedHttpError(view, request, errorResponse)
        }

        // Returning true cancels every navigation the WebView would perform itself, so links open
        // only through the listener; with a null listener the tap does nothing.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            request?.url?.toString()?.let { listener?.onEmbedBlockLinkClicked(it) }
            return true
        }
    }

    /**
     * The client is attached once at construction, so every page this WebView loads goes through
     * the error and link handling above.
     */
    private val webview = itemView.findViewById<WebView>(R.id.item_newstab_embed_block_webview).apply {
        settings.javaScriptEnabled = true
        webViewClient = customWebViewClient
    }

    // Height the container is inflated with, restored on bind after hide() has collapsed it
    private val containerHeight = (webview.parent as? View)?.layoutParams?.height

    @SuppressLint("RequiresFeature")
    private fun setupForceDark(webView: WebView) {
        val settings = webView.settings
        val hasDarknessFeature = try {
            WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)
        } catch (ex: AbstractMethodError) {
            // Treat the feature as unsupported when the check itself fails
            false
        }
        if (hasDarknessFeature) {
            val context = webView.context
            if (context.isUsingDarkMode) {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, true)
            } else {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, false)
            }
        }
    }

    fun bindView(item: StreamAdapterItem.EmbedBlock) {
        this.item = item
        (webview.parent as? View)?.let { container ->
            if (containerHeight != null) {
                // Undoes a zero height left by hide() for a previous item.
                container.layoutParams = container.layoutParams.apply { height = containerHeight }
            }
            container.visibility = View.VISIBLE
        }
        (webview.layoutParams as ViewGroup.LayoutParams).let { params ->
            params.height = item.height.getDpInt()
            webview.layoutParams = params
        }
        // Each bind reloads the URL, even when the recycled holder already shows the same page.
        webview.loadUrl(item.url)
    }
}
