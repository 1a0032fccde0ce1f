/*
 * Shows a fixed app-download page in a web view and sends every link the user follows to the mini
 * browser. Its client wraps the one the base fragment would supply, so page start and finish
 * events still reach that client.
 */
package com.yahoo.mobile.client.android.newsabu.content.pager

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.webkit.WebView
import com.yahoo.mobile.client.android.abuwebbrowser.MiniBrowserActivity
import com.yahoo.mobile.client.android.abuwebbrowser.SimpleWebViewFragment
import com.yahoo.mobile.client.android.abuwebbrowser.webview.AbuWebViewClient

class AdsFallbackFragment : SimpleWebViewFragment() {

    override fun provideWebViewClient(): AbuWebViewClient {
        return WVClient(super.provideWebViewClient())
    }

    /**
     * Forwards start and finish only to the wrapped client and skips its own superclass handling.
     */
    class WVClient(private val webViewClient: AbuWebViewClient) : AbuWebViewClient() {

        @SuppressLint("MissingSuperCall")
        override fun onPageFinished(view: WebView?, url: String?) {
            webViewClient.onPageFinished(view, url)
        }

        @SuppressLint("MissingSuperCall")
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            webViewClient.onPageStarted(view, url, favicon)
        }

        // Opens every navigation in the mini browser instead of this web view
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // A null view or null URL drops the navigation, because true is still returned.
            view?.let {
                if (url != null) {
                    MiniBrowserActivity.launch(view.context, url, false)
                }
            }
            return true // Let MiniBrowser handle the ads
        }
    }

    companion object {
        fun getInstance(): AdsFallbackFragment {
            return AdsFallbackFragment().apply {
                // The page URL is fixed; callers cannot choose another.
                arguments = createArgs(
                    url = "https://news.example/appdownload",
                )
            }
        }
    }
}
