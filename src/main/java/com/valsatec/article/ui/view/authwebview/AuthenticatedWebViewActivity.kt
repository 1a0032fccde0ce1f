/*
 * Shows a URL in an embedded web view whose toolbar up arrow and device back key step back through
 * page history, and logs screen, dismiss, back and in-page link events built from the launch
 * extras. launchIntent either starts this activity with those extras or hands the URL to an
 * external viewer. onCreate reads the URL and title from the extras, builds the views and loads
 * the page. Each back step records previousUrl and sets two flags; the listener's onPageFinished
 * then clears the flags and logs the back click after a delay, once the page it went back to has
 * loaded.
 */
package com.valsatec.article.ui.view.authwebview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.quatador.mobile.analytics.OathAnalytics
import com.valsatec.article.ui.R
import com.valsatec.article.ui.databinding.ArticleUiSdkAuthWebViewBinding
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.viewmodel.ArticleContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class AuthenticatedWebViewActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate only when the intent carries extras; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var url: String
    lateinit var pageTitle: String
    /**
     * Replaced by the intent extras in onCreate, so it is null when the intent had none, and
     * logTrackingEvent then logs nothing.
     */
    var extras: Bundle? = bundleOf()
    var binding: ArticleUiSdkAuthWebViewBinding? = null
    /**
     * URL shown before the most recent back step, captured just before goBack and sent as the
     * previous URL of back-click events.
     */
    var previousUrl: String = ""
    /**
     * Set by onPageFinished after a back step and sent as the next URL; it stays empty until the
     * first such step.
     */
    var currentUrl: String = ""
    /**
     * Both flags are set together on each back step, and onPageFinished logs the back click only
     * when both are true.
     */
    var backNavPending = false
    var navigatedBack = false
    lateinit var webView: AuthWebView
    val webViewClientListener = object : WebViewClientListener {
        override fun onPageFinished(url: String?) {
            binding?.articleUiSdkAuthWebViewTitle?.apply {
                // A blank title from the extras falls back to the loaded page's own title.
                val title = pageTitle.ifBlank { webView.title }
                text = title
            }
            if (backNavPending && navigatedBack) {
                // The delay runs on a background dispatcher so the main thread is not held. The
                // flags are cleared before the wait, so another page finish during the wait does
                // not log a second time.
                CoroutineScope(Dispatchers.IO).launch {
                    backNavPending = false
                    navigatedBack = false
                    // LOG_DELAY is in seconds, so 3 becomes a 3000 ms wait.
                    delay(LOG_DELAY * 1000)
                    currentUrl = url.toString()
                    logTrackingEvent(
                        ArticleTrackingUtils.FlurryEvents.AUTH_WEB_VIEW_BACK_CLICK
                    )
                    Log.d(
                        TAG,
                        "Now logging, delayed for $LOG_DELAY seconds, previous url: " +
                            previousUrl + " && current url: " + url
                    )
                }
            }
        }

        // Called by the web view client as resources load, and directly after each menu back step,
        // so the up arrow shows only while there is history to return to.
        override fun onLoadResource() {
            if (webView.canGoBack()) {
                // setDisplayOptions with a single flag replaces every display option with
                // home-as-up alone, which also keeps the title hidden.
                supportActionBar?.setDisplayOptions(
                    DISPLAY_HOME_AS_UP
                )
            } else {
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
            }
        }

        // Logs a tapped in-page link with both its host and its full URI.
        override fun onUrlClicked(host: String?, url: Uri) {
            logTrackingEvent(
                ArticleTrackingUtils.FlurryEvents.AUTH_WEB_VIEW_CONTEXTUAL_CLICK,
                linkUrl = host,
                url = url
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        extras = intent.extras
        extras?.let {
            url = it.getString(URL, "")
            pageTitle = it.getString(PAGE_TITLE, "")
        }
        binding = ArticleUiSdkAuthWebViewBinding.inflate(layoutInflater)
        binding?.let { setContentView(it.root) }
        // The toolbar must become the action bar before supportActionBar is configured; in the
        // other order supportActionBar would still be null.
        setSupportActionBar(binding?.articleUiSdkAuthWebViewToolbar)
        supportActionBar?.apply {
            setHomeAsUpIndicator(
                R.drawable.article_ui_sdk_auth_web_view_back_arrow
            )
            setHomeActionContentDescription(getString(R.string.article_ui_sdk_back))
            setDisplayShowTitleEnabled(false)
        }
        webView = AuthWebView(this)
        // The listener is wired in before the page loads, so the first page finish and resource
        // loads already reach it.
        webView.initWebViewClient(webViewClientListener)
        binding?.articleUiSdkAuthWebViewContainer?.addView(webView)
        try {
            // The URL is loaded inside the analytics tracker's callback; any exception from that
            // call is only logged, and the activity stays open.
            OathAnalytics.trackWebView(webView) { webView.loadUrl(url) }
        } catch (e: Exception) {
            Log.e(TAG, "Exception while attaching cookies to webview: " + e.message)
        }
        // Pads the root by the system bar insets so content sits between the status and navigation
        // bars; returning the insets unconsumed passes them on to child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    /**
     * The close item finishes the activity and logs a dismiss. Any other item, including the
     * toolbar up arrow, counts as a back step when the web view has history.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.auth_web_view_action_close -> {
                finish()
                logTrackingEvent(
                    ArticleTrackingUtils.FlurryEvents.AUTH_WEB_VIEW_DISMISS
                )
                return true
            }
        }
        if (webView.canGoBack()) {
            previousUrl = webView.url.toString()
            navigatedBack = true
            backNavPending = true
            webView.goBack()
            Log.d(TAG, "Nav back button clicked")
        }
        // Refreshes the up arrow at once, because after the last step back it has to be hidden.
        webViewClientListener.onLoadResource()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(
            R.menu.article_ui_sdk_menu_authenticated_web_view,
            menu
        )
        return true
    }

    /**
     * Clears history and destroys the web view after the activity's own teardown, and drops the
     * binding so the views are no longer referenced.
     */
    override fun onDestroy() {
        super.onDestroy()
        webView.clearHistory()
        webView.destroy()
        binding = null
    }

    /**
     * A back key press with web history steps back one page and is consumed. Otherwise a back
     * click is logged with the current previousUrl and currentUrl, and the key falls through to
     * the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                navigatedBack = true
                previousUrl = webView.url.toString()
                backNavPending = true
                Log.d(TAG, "Device back button clicked")
                webView.goBack()
                return true
            }
        }
        Log.d(TAG, "Now logging, previous url: " + previousUrl + " && current url: " + url)
        logTrackingEvent(
            ArticleTrackingUtils.FlurryEvents.AUTH_WEB_VIEW_BACK_CLICK
        )
        return super.onKeyDown(keyCode, event)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        URL to url
        PAGE_TITLE to pageTitle
        ARTICLE_UUID to extras?.getString(ARTICLE_UUID)
        REQUEST_ID to extras?.getString(REQUEST_ID)
        CONTENT_TYPE to extras?.getString(CONTENT_TYPE)
        ARTICLE_CONTENT_TYPE to extras?.getString(ARTICLE_CONTENT_TYPE)
        TRACKING_PARAMS to extras?.get(TRACKING_PARAMS)
        super.onSaveInstanceState(outState)
    }

    /**
     * Every field comes from the launch extras, so nothing is logged when the activity started
     * without them. A missing string extra becomes the text "null" through toString, except
     * requestId, which stays nullable. Events with no branch below are ignored.
     */
    fun logTrackingEvent(
        action: ArticleTrackingUtils.FlurryEvents,
        linkUrl: String? = null,
        url: Uri? = null
    ) {
        val extras = extras ?: return
        @Suppress("UNCHECKED_CAST")
        val trackingParams = extras.get(TRACKING_PARAMS)?.let { it as Map<String, Any> } ?: mapOf()
        when (action) {
            ArticleTrackingUtils.FlurryEvents.AUTH_WEB_VIEW_SCREEN -> {
                ArticleTrackingUtils.logAuthWebViewScreenView(
                    articleUuid = extras.getString(ARTICLE_UUID).toString(),
                    url = extras.getString(URL).toString(),
                    itemType = extras.getString(CONTENT_TYPE).toString(),
                    itemContentType = extras.getString(ARTICLE_CONTENT_TYPE).toString(),
                    requestId = extras.getString(REQUEST_ID),
                    flurryEvent = action,
                    trackingParams = trackingParams
                )
            }
            ArticleTrackingUtils.FlurryEvents.AUTH_WEB_VIEW_DISMISS -> {
                ArticleTrackingUtils.logAuthWebViewScreenDismiss(
                    articleUuid = extras.getString(ARTICLE_UUID).toString(),
                    itemType = extras.getString(CONTENT_TYPE).toString(),
                    itemContentType = extras.getString(ARTICLE_CONTENT_TYPE).toString(),
                    requestId = extras.getString(REQUEST_ID),
                    flurryEvent = action,
                    trackingParams = trackingParams
                )
            }
            ArticleTrackingUtils.FlurryEvents.AUTH_WEB_VIEW_BACK_CLICK -> {
                // Uses the previousUrl and currentUrl fields set during the most recent back step.
                ArticleTrackingUtils.logAuthWebViewBackClick(
                    previousUrl = previousUrl,
                    nextUrl = currentUrl,
                    articleUuid = extras.getString(ARTICLE_UUID).toString(),
                    itemType = extras.getString(CONTENT_TYPE).toString(),
                    itemContentType = extras.getString(ARTICLE_CONTENT_TYPE).toString(),
                    requestId = extras.getString(REQUEST_ID),
                    flurryEvent = action,
                    trackingParams = trackingParams
                )
            }
            ArticleTrackingUtils.FlurryEvents.AUTH_WEB_VIEW_CONTEXTUAL_CLICK -> {
                ArticleTrackingUtils.logAuthWebViewContextualClick(
                    host = linkUrl.toString(),
                    url = url.toString(),
                    articleUuid = extras.getString(ARTICLE_UUID).toString(),
                    itemType = extras.getString(CONTENT_TYPE).toString(),
                    itemContentType = extras.getString(ARTICLE_CONTENT_TYPE).toString(),
                    requestId = extras.getString(REQUEST_ID),
                    flurryEvent = action,
                    trackingParams = trackingParams
                )
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * These keys tie together the bundle built in launchIntent and the reads in onCreate and
         * logTrackingEvent.
         */
        @VisibleForTesting
        internal const val URL = "url"

        @VisibleForTesting
        internal const val PAGE_TITLE = "page_title"

        const val ARTICLE_UUID = "article_uuid"
        const val REQUEST_ID = "request_id"
        const val CONTENT_TYPE = "content_type"
        const val ARTICLE_CONTENT_TYPE = "article_content_type"
        const val TRACKING_PARAMS = "tracking_params"
        const val TAG = "AuthWebViewActivity"
        /**
         * Seconds to wait after a page finishes before logging the back click.
         */
        const val LOG_DELAY = 3L

        /**
         * Opens the URL in this activity only when it is non-empty, matches the platform web-URL
         * pattern and passes the domain check; any other URL goes to an ACTION_VIEW intent for
         * another app. For example, an empty url fails the first test, never reaches the matcher
         * and is sent to the external viewer.
         */
        fun launchIntent(
            context: Context,
            content: ArticleContent,
            url: String,
            title: String,
            trackingParams: Map<String, String>?
        ) {
            val urlValid: Boolean =
                (!TextUtils.isEmpty(url)) && (
                    try {
                        // An exception from the matcher counts as an invalid URL instead of
                        // crashing the caller.
                        Patterns.WEB_URL.matcher(url).matches()
                    } catch (e: Throwable) {
                        Log.e(TAG, "Url is not valid.", e)
                        false
                    }
                    )
            if (urlValid && url.isYahooOrOathDomain()) {
                // Article fields are resolved here into plain extras, so the activity needs only
                // the bundle and no article object.
                val launchExtras: Bundle = bundleOf(
                    Pair(ARTICLE_UUID, content.uuid),
                    Pair(REQUEST_ID, content.requestId),
                    Pair(CONTENT_TYPE, StringUtils.reportedType(content)),
                    Pair(ARTICLE_CONTENT_TYPE, StringUtils.reportedContentType(content)),
                    Pair(URL, url),
                    Pair(PAGE_TITLE, title),
                    Pair(TRACKING_PARAMS, trackingParams)
                )
                val intentWebView = Intent(context, AuthenticatedWebViewActivity::class.java)
                    .apply { putExtras(launchExtras) }
                context.startActivity(intentWebView)
            } else {
                // If no app can handle the URL, starting the activity throws, and the exception is
                // only logged.
                try {
                    val intentBrowser = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    context.startActivity(intentBrowser)
                } catch (e: Exception) {
                    Log.e(
                        TAG,
                        "Error launching url in mobile browser",
                        e
                    )
                }
            }
        }
    }
}
