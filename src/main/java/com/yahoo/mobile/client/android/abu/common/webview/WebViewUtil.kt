/*
 * Extends WebView with a track call that registers the view with OathAnalytics. If the cookie
 * manager is still processing cookies for the account, it waits until that finishes. In every
 * case, onDone is posted to the UI thread, whether tracking succeeds or throws.
 */
package com.yahoo.mobile.client.android.abu.common.webview

import android.webkit.WebView

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.quatador.mobile.analytics.OathAnalytics
import com.yahoo.mobile.client.android.abu.common.cookies.OathCookieManager
import com.dratemex.mobile.client.android.UiThreadUtils

/**
 *
 * Tracks the webview with OathAnalytics once cookie processing for the account has finished.
 *
 */
fun WebView.track(lifecycleOwner: LifecycleOwner, tag: String? = null, @MainThread onDone: () -> Unit) {
    fun trackWebView(webView: WebView, onDone: () -> Unit) {
        try {
            OathAnalytics.trackWebView(webView) { _ ->
                UiThreadUtils.runOnUiThread { onDone() }
            }
        }
        catch (e: Exception) {
            UiThreadUtils.runOnUiThread {
                onDone()
            }
        }
    }

    val isProcessing = OathCookieManager.getInstance().isProcessingCookiesForYAccount
    // The value is compared with true, so a null value counts as not processing and tracking
    // happens at once.
    if (isProcessing.value == true) {
        // This observer runs only once: it removes itself at the first false value and then tracks
        // the view.
        isProcessing.observe(lifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                if (!value) {
                    isProcessing.removeObserver(this)
                    trackWebView(this@track, onDone)
                }
            }
        })
    } else {
        trackWebView(this, onDone)
    }
}
