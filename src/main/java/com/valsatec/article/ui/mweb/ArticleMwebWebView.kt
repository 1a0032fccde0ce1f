/*
 * Provides a JavaScript-enabled WebView for article pages. Before loading a URL it sets the
 * account cookies, then it loads the page through the analytics tracker. It applies the chosen
 * font size by script whenever the size changes and again after each page load. It reads the
 * active article's data-uuid by suspending until the script result arrives. initWebViewClient
 * installs the clients that report link clicks, login needs, finished pages and URL and title
 * changes.
 */
package com.valsatec.article.ui.mweb

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebView
import com.quatador.mobile.analytics.OathAnalytics
import com.valsatec.article.ui.ArticleUIController
import com.valsatec.article.ui.enums.FontSize
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

@SuppressLint("SetJavaScriptEnabled")
internal class ArticleMwebWebView(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    init {
        settings.javaScriptEnabled = true
    }

    val cookieManager = CookieManagerHelper()
    /**
     * Setting this runs the size's script on the current page at once and keeps the value so it
     * can be applied again after later loads.
     */
    var fontSize: FontSize = FontSize.NORMAL
        set(value) {
            field = value
            evaluateJavascript(value.getJsScript(), null)
        }

    private fun evaluateFontSizeJs() {
        evaluateJavascript(fontSize.getJsScript(), null)
    }

    suspend fun attachCookiesAndLoadUrl(url: String) {
        val accountCookies = ArticleUIController.cookieProvider?.get()?.getCookies()
        // A missing provider or null cookie list becomes an empty list.
        cookieManager.setAccountCookies(url, accountCookies ?: listOf())
        // The url is loaded through the analytics tracker so the page view gets tracked
        OathAnalytics.trackWebView(this) { loadUrl(url) }
    }

    /**
     * Suspends until the script's result comes back, which is null when no article has the active
     * class.
     */
    suspend fun getArticleUuid(): String? = suspendCancellableCoroutine { cont ->
        evaluateJavascript(
            """
            (function() {
                const activeArticle = document.querySelector('article.active');
                if (activeArticle) {
                    return activeArticle.getAttribute('data-uuid');
                }
                return null;
            })();
        """, JsResultCallback(cont)
        )
    }

    fun initWebViewClient(
        onLinkClick: (String) -> Unit,
        onLoginRequired: (String) -> Unit,
        onPageFinished: () -> Unit,
        onUrlAndTitleChange: (String?, String?) -> Unit
    ) {
        webViewClient = ArticleMWebViewClient(
            onLinkClick,
            onLoginRequired) {
            // Re-apply the chosen font size once each page has loaded
            evaluateFontSizeJs()
            onPageFinished()
        }
        webChromeClient = ArticleMobileWebChromeClient(onUrlAndTitleChange)
    }

    class JsResultCallback(
        private val continuation: CancellableContinuation<String?>
    ) : ValueCallback<String> {
        override fun onReceiveValue(result: String?) {
            // evaluateJavascript returns JSON text, so a string arrives quoted ("abc" becomes abc)
            // and a script null arrives as the text null.
            val value = if (result == null || result == "null" || result.isBlank()) {
                null
            } else {
                result.trim('"')
            }
            continuation.resume(value)
        }
    }

    companion object {
        internal val TAG = "ArticleMwebWebView"
    }
}
