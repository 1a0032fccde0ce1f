/*
 * Shows an article's HTML body inside a WebView, keeping it invisible until the page reports full
 * progress and then revealing it at wrap-content height. initialize must run first, because it
 * inflates the binding that every other member reads, installs the page and chrome clients, and
 * exposes a JavaScript bridge under the name "Android". Content loads from bind or
 * onAttachedToWindow, and the chrome client's progress callback calls readyToShow once per load,
 * guarded by contentReady. Tapped links go through the page client, which tracks them on the
 * section's coroutine scope, sends mailto links to an email chooser and passes the rest to
 * handleExternalLink. onDestroy tears all of this down, and only once.
 */
package com.valsatec.article.ui.view.sections

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment

import com.quatador.mobile.analytics.OathAnalytics
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.databinding.ArticleUiSdkWebViewBinding
import com.valsatec.article.ui.enums.FontSize
import com.valsatec.article.ui.extensions.updateOrCreateLayoutParams
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.interfaces.IArticleReloadClickListener
import com.valsatec.article.ui.interfaces.IArticleWebViewListener
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.ContentUtils
import com.valsatec.article.ui.utils.JSUtils
import com.valsatec.article.ui.utils.PreferenceUtils
import com.valsatec.article.ui.utils.PrivacyUtils
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.utils.ThemeUtils
import com.valsatec.article.ui.utils.ViewUtils
import com.valsatec.article.ui.utils.WebResourceUtils
import com.valsatec.article.ui.view.ArticleView
import com.valsatec.article.ui.view.inlinepce.InlinePCEActions
import com.valsatec.article.ui.view.js.CaaSJavascriptBridge
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.valsatec.article.ui.widgets.CustomWebView
import com.yahoo.mobile.client.share.crashmanager.YCrashManager

import io.embrace.android.embracesdk.internal.instrumentation.bytecode.WebViewClientBytecodeEntrypoint

import java.lang.ref.WeakReference
import java.util.Locale

import kotlin.coroutines.resume
import kotlin.math.roundToInt

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Section view that owns one article WebView. The reload listener is cleared on destroy, the
 * inline PCE callback receives blocking and error UI requests from the consent flow, and the
 * scroll delegate performs jump-link scrolling in the enclosing article view.
 */
@SuppressLint("ViewConstructor")
open class ArticleWebView @JvmOverloads constructor(
        context: Context,
        internal var articleReloadClickListener: IArticleReloadClickListener?,
        private val inlinePCECallback: ((InlinePCEActions) -> Unit),
        internal val scrollViewDelegate: ArticleView.ScrollViewDelegate,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ArticleSectionView(context, attrs, defStyleAttr) {

    /**
     * Assigned only in initialize; any member that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ArticleUiSdkWebViewBinding
    internal val articleWebView: CustomWebView
        get() = binding.articleUiSdkCustomWebView
    /**
     * Set by setWebViewClients, installed on the WebView in initialize and nulled in onDestroy.
     */
    var articleWebViewClient: WebViewClient? = null
    var articleWebChromeClient: WebChromeClient? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Becomes true on the first attach and is never reset here, so bind starts content loading
     * only once the view has been attached.
     */
    private var attachedToWindow: Boolean = false
    /**
     * False while a load is pending. readyToShow sets it so the reveal work runs once per load,
     * and onAttachedToWindow starts a load whenever it is still false.
     */
    private var contentReady: Boolean = false
    /**
     * The WebView's default font size as first read, cached so scaling always starts from the
     * original value.
     */
    private var baseDefaultFontSize: Int? = null
    var articleWebViewListener: IArticleWebViewListener? = null

    /**
     * Holds the most recent external-link job, which is launched on the section's scope and so is
     * cancelled with it in onDestroy.
     */
    private var loadJob: Job? = null

    // Host of this view
    var articleWebViewHost: IArticleWebViewHost? = null
        private set

    /**
     * Set at the start of initContentOrSummary; readyToShow subtracts it to get the render
     * duration. loadContentBody does not reset it.
     */
    var startLoadTime: Long = 0L

    /**
     * Overrides must call super so that articleWebViewHost still gets assigned.
     */
    @CallSuper
    internal open fun setArticleWebViewHost(evtListener: IArticleWebViewHost?) {
        articleWebViewHost = evtListener
    }

    fun setWebViewListener(articleWebViewListener: IArticleWebViewListener?) {
        this.articleWebViewListener = articleWebViewListener
    }

    /**
     * Called by the chrome client once progress passes 99. The contentReady guard makes further
     * progress callbacks for the same load do nothing.
     */
    private fun readyToShow() {
        if (contentReady) {
            return
        }
        contentReady = true
        val webLoadTime = System.currentTimeMillis() - startLoadTime
        binding.articleUiSdkCustomWebView.apply {
            setBackgroundColor(Color.TRANSPARENT)
            visibility = View.VISIBLE

            // Replaces the screen-height placeholder set in initialize with wrap-content, so the
            // view takes the page's own height.
            updateOrCreateLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            applyTopPadding(binding.articleUiSdkCustomWebView)
            // Font scaling applies only when the user's font-size preference has changed.
            if (PreferenceUtils.hasFontSizeChanged(context)) {
                articleWebView.settings.also { settings ->
                    val baseSize = baseDefaultFontSize ?: settings.defaultFontSize.also { baseDefaultFontSize = it }
                    settings.defaultFontSize = (baseSize * this@ArticleWebView.resources.configuration.fontScale).roundToInt()
                }
            }

            // Records the WebView's on-screen Y at reveal time in webViewScreenY; location[0]
            // holds X and is not used.
            val location = IntArray(2)

            binding.articleUiSdkCustomWebView.getLocationOnScreen(location)

            webViewScreenY = location[1]

            // The duration is measured from startLoadTime, that is, from the last
            // initContentOrSummary call.
            ArticleTrackingUtils.logWebViewRenderDuration(webLoadTime, additionalTrackingParams)
        }
    }

    /**
     * Builds an ACTION_SENDTO intent with a mailto URI and the address in EXTRA_EMAIL, and shows
     * it through a chooser.
     */
    private fun sendEmailTo(
            context: Context,
            email: String
    ) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.setDataAndType(Uri.parse("mailto:"), "text/plain")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        // Starts nothing when no installed activity can handle the intent, which avoids
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(Intent.createChooser(intent, ""))
        }
    }

    /**
     * Kept so that readyToShow reapplies the same padding after each load, because a reload
     * replaces the page body.
     */
    private var paddingEnabled = false
    fun adjustPadding(addPadding: Boolean) {
        paddingEnabled = addPadding
        applyTopPadding(binding.articleUiSdkCustomWebView)
    }

    /**
     * Sets the page body's top padding through a javascript: URL, 20px when enabled and 0px
     * otherwise. It affects only the document loaded at that moment.
     */
    private fun applyTopPadding(webView: CustomWebView) {
        val paddingAmount = if (paddingEnabled) "20px" else "0px"
        webView.loadUrl("javascript:(function(){ document.body.style.paddingTop = '$paddingAmount'})();")
    }

    /**
     * Content loading starts here only if the view is already attached; otherwise
     * onAttachedToWindow starts it.
     */
    override fun bind(
            content: ArticleContent,
            articleViewConfig: ArticleViewConfig,
            articleActionListener: WeakReference<IArticleActionListener>?,
            fragment: Fragment?,
            sectionIndex: Int?
    ) {
        super.bind(content, articleViewConfig, articleActionListener, fragment, sectionIndex)
        if (attachedToWindow) {
            try {
                OathAnalytics.trackWebView(articleWebView) { initContentOrSummary() }
            } catch (e: Exception) {
                YCrashManager.logHandledException(e)
            }
        }

        if (articleViewConfig.featureConfig.refreshWebviewEnabled) {
            binding.articleUiSdkWebViewRefreshButton.visibility = View.VISIBLE
            binding.articleUiSdkWebViewRefreshButton.setOnClickListener {
                // Resetting contentReady lets readyToShow reveal the page again once the reload
                // finishes.
                contentReady = false
                loadContentBody(content)
            }
        } else {
            binding.articleUiSdkWebViewRefreshButton.visibility = View.GONE
        }

        if (articleViewConfig.featureConfig.refreshArticleEnabled) {
            binding.articleUiSdkWebViewRefreshArticleButton.visibility = View.VISIBLE
            binding.articleUiSdkWebViewRefreshArticleButton.setOnClickListener(RefreshButtonClickListener(this))
        } else {
            binding.articleUiSdkWebViewRefreshArticleButton.visibility = View.GONE
        }
    }


    /**
     * Reloads the themed body without hiding the WebView or resetting startLoadTime, unlike
     * initContentOrSummary. A blank or null body only hides the WebView.
     */
    internal fun loadContentBody(content: ArticleContent) {
        val contentBody: String = content.contentBody ?: ""
        if (contentBody.isBlank()) {
            binding.articleUiSdkCustomWebView.visibility = View.GONE
        } else {
            // The replace turns off autoplay only in markup that spells it exactly
            // "autoPlay=true".
            val html = WebResourceUtils
                    .applyThemeToCaaSContent(
                            contentBody, ThemeUtils.isNightMode(this.context)
                    )
                    .replace("autoPlay=true", "autoPlay=false")

            // content.link is the base URL, so relative links and resources in the body resolve
            // against the article's address. No history URL is given.
            binding.articleUiSdkCustomWebView.loadDataWithBaseURL(
                    content.link,
                    html,
                    "text/html",
                    "UTF-8",
                    null
            )
        }
    }


    /**
     * Reports the absolute document Y of the first element whose data-id equals divId, or 0 when
     * none matches.
     */
    internal fun getDivPosition(divId: String, callback: (divY: Int) -> Unit) {
        val javascriptCode = """
                (function() {
                    var div = document.querySelector('[data-id="' + '$divId' + '"]');
                    if (div) {
                        var rect = div.getBoundingClientRect();
                        var topPosition = rect.top;
                        var scrollTop = window.pageYOffset || document.documentElement.scrollTop;
                        var absoluteTopPosition = topPosition + scrollTop;
                        return absoluteTopPosition;
                    } else {
                        return 0;
                    }
                })();
        """.trimIndent()

        // evaluateJavascript returns the value as a JSON string: "523.7" becomes 523, while null
        // or "null" become 0.
        binding.articleUiSdkCustomWebView.evaluateJavascript(javascriptCode) { value ->
            callback(value?.toFloatOrNull()?.toInt() ?: 0)
        }
    }

    /**
     * Finds the last element that matches the CSS selector and reports its document coordinates as
     * a Point (x = left, y = top), or null when nothing matches.
     */
    internal fun getParentDivByClassName(querySelector: String, result: (point: Point?) -> Unit) {
        val javascriptCode = """
                (function() {
                    var timestamps = document.querySelectorAll('$querySelector');
                    var lastTimestamp = timestamps[timestamps.length - 1];
                    if (lastTimestamp) {
                        var rect = lastTimestamp.getBoundingClientRect();
                        var scrollTop = window.pageYOffset || document.documentElement.scrollTop;
                        var scrollLeft = window.pageXOffset || document.documentElement.scrollLeft;
                        return { top: rect.top + scrollTop, left: rect.left + scrollLeft };
                    }
                    return null;
                })();
        """.trimIndent()

        // A null script result arrives as the string "null", which JSONObject rejects, so any
        // parse failure maps to a null point.
        binding.articleUiSdkCustomWebView.evaluateJavascript(javascriptCode) { value ->
            val point = try {
                val json = JSONObject(value)
                Point(json.getDouble("left").toInt(), json.getDouble("top").toInt())
            } catch (e: Exception) {
                null
            }
            result(point)
        }
    }

    /**
     * Waits for the next global layout pass, then reports the WebView's bottom edge in screen
     * coordinates. Example: an on-screen Y of 300 and a height of 1200 give 1500.
     */
    internal fun getWebViewBottomPosition(callback: (bottomPosition: Int) -> Unit) {
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the callback fires for one layout pass only.
                articleWebView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val location = IntArray(2)
                articleWebView.getLocationOnScreen(location)
                callback(location[1] + articleWebView.height)
            }
        }
        articleWebView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /**
     * Lets the chrome client end fullscreen video, which notifies the listener and the stored
     * custom-view callback.
     */
    fun hideCustomView() {
        articleWebChromeClient?.onHideCustomView()
    }

    /**
     * Screen Y of the WebView, captured in readyToShow.
     */
    internal var webViewScreenY = 0
    /**
     * Starts a fresh, timed load and does nothing when no content is bound. The WebView stays
     * INVISIBLE while loading, so it keeps its layout space but shows nothing until readyToShow.
     */
    open fun initContentOrSummary() {
        val content = this.content ?: return
        contentReady = false
        startLoadTime = System.currentTimeMillis()
        val contentBody: String = content.contentBody ?: ""
        if (contentBody.isBlank()) {
            binding.articleUiSdkCustomWebView.visibility = View.GONE
        } else {
            val html = WebResourceUtils
                    .applyThemeToCaaSContent(
                            contentBody,
                            ThemeUtils.isNightMode(context)
                    )
                    .replace("autoPlay=true", "autoPlay=false")
            binding.articleUiSdkCustomWebView.visibility = View.INVISIBLE

            binding.articleUiSdkCustomWebView.loadDataWithBaseURL(
                    content.link,
                    html,
                    "text/html",
                    "UTF-8",
                    null
            )
        }
    }

    /**
     * Must run before any other member that touches the binding. It inflates the layout into this
     * view and configures the WebView.
     */
    internal open fun initialize(articleWebViewConfig: ArticleWebViewConfig) {
        binding = ArticleUiSdkWebViewBinding.inflate(LayoutInflater.from(context), this)

        // Runs before the clients are read below; subclasses may override setWebViewClients to
        // supply their own clients.
        setWebViewClients(articleWebViewConfig.debugMode)

        articleWebView.apply {
            this@ArticleWebView.articleWebViewClient?.let(::setWebViewClient)
            webChromeClient = this@ArticleWebView.articleWebChromeClient

            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            settings.javaScriptEnabled = true
            settings.mediaPlaybackRequiresUserGesture = false
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            settings.domStorageEnabled = articleWebViewConfig.enableDomStorage

            this.isFocusable = true
            this.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES

            // Page scripts reach these lambdas as window.Android. They route to the consent-link
            // click, story-continue tracking, Y4C sharing, PCE opt-in and jump-link scrolling.
            // onDestroy removes the same name.
            addJavascriptInterface(CaaSJavascriptBridge(
                    { privacyUrl -> articleActionListener?.get()?.onPCEConsentLinkClicked(context) },
                    { logStoryContinueTapEvent() },
                    { object42Web -> onY4CShareButtonClicked(context, object42Web) },
                    { optInPCEConsent(context) },
                    {yevent-> onJumpLinkClicked(yevent)},
                    ),
                    "Android")

        }

        // Starts at full screen height as a placeholder until readyToShow switches to
        // wrap-content.
        binding.articleUiSdkCustomWebView.updateOrCreateLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            binding.articleUiSdkCustomWebView.resources.displayMetrics.heightPixels
        )

        addDefaultPadding()
    }

    /**
     * Does nothing when no content is bound.
     */
    private fun logStoryContinueTapEvent() {
        val content = this.content ?: return

        ArticleTrackingUtils.logStoryContinuesTapEvent(
            content.uuid,
            StringUtils.reportedType(content),
            StringUtils.reportedContentType(content),
            content.requestId,
            additionalTrackingParams
        )
    }

    /**
     * Starts a load whenever contentReady is false, including when an earlier load has not yet
     * finished.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachedToWindow = true
        if (!contentReady) {
            initContentOrSummary()
        }
    }

    /**
     * The disposed flag makes this run once; later calls return at once.
     */
    override fun onDestroy() {
        if (disposed) {
            return
        }
        disposed = true
        customViewCallback = null
        this@ArticleWebView.articleWebViewClient = null
        articleWebViewListener = null
        articleWebViewHost = null
        articleWebChromeClient = null
        // The WebView is detached from its parent and blanked before destroy. destroy is called
        // last because the WebView cannot be used after it.
        binding.articleUiSdkCustomWebView.apply {

            removeJavascriptInterface("Android")
            stopLoading()
            setOnTouchListener(null)
            (this.parent as ViewGroup?)?.removeView(this)
            settings.javaScriptEnabled = false
            clearHistory()
            loadUrl("about:blank")
            removeAllViews()
            destroy()
        }
        // Cancels the jobs launched on this section's scope, such as loadJob, the link-tracking
        // job and the opt-in reload.
        coroutineContext.cancel()
        articleReloadClickListener = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        articleWebViewListener = null
        super.onDestroyView()
    }

    /**
     * textZoom is a percentage of normal text size, so LARGE renders text at 130%. Any FontSize
     * not listed gets 100.
     */
    override fun onFontSizeChanged(fontSize: FontSize) {
        binding.articleUiSdkCustomWebView.settings.apply {
            textZoom = when (fontSize) {
                FontSize.EXTRA_EXTRA_SMALL -> 90
                FontSize.SMALL -> 110
                FontSize.MEDIUM -> 120
                FontSize.LARGE -> 130
                FontSize.EXTRA_LARGE -> 140
                FontSize.EXTRA_EXTRA_LARGE -> 150
                else -> 100
            }
        }
    }

    /**
     * Bridge callbacks arrive off the main thread, so the scroll is posted to Main, where WebView
     * calls must run.
     */
    override fun onJumpLinkClicked(href: String) {
        GlobalScope.launch(Dispatchers.Main) {
            scrollToHref(href)
        }
    }

    /**
     * When freezeHtmlEmbedsOnPause is true, the page is told to freeze its embeds, fullscreen
     * video is closed and the WebView itself is not paused. When the flag is false or the config
     * is absent, WebView.onPause runs instead.
     */
    override fun onPause() {
        articleViewConfig?.featureConfig?.freezeHtmlEmbedsOnPause?.takeIf { it }?.let {
            val javascriptCode = "window.caasInstance.componentShouldFreeze()"
            binding.articleUiSdkCustomWebView.evaluateJavascript(javascriptCode, null)
            hideCustomView()
        } ?: binding.articleUiSdkCustomWebView.onPause()
    }

    /**
     * Mirrors onPause with the resume calls; requestLayout runs in both cases.
     */
    override fun onResume() {
        articleViewConfig?.featureConfig?.freezeHtmlEmbedsOnPause?.takeIf { it }?.let {
            val javascriptCode = "window.caasInstance.componentShouldResume()"
            binding.articleUiSdkCustomWebView.evaluateJavascript(javascriptCode, null)
        } ?: binding.articleUiSdkCustomWebView.onResume()
        binding.articleUiSdkCustomWebView.requestLayout()
    }

    /**
     * Shares the href and blogPostTitle fields of the page's JSON; optString yields an empty
     * string for a missing field.
     */
    override fun onY4CShareButtonClicked(context: Context, jsonObject: JSONObject) {
        val url = jsonObject.optString("href")
        val title = jsonObject.optString("blogPostTitle")
        ContentUtils.shareArticle(
            null,
            context,
            true,
            Pair(title, url)
        )
    }

    /**
     * Shows the blocking UI before the async opt-in, whose result goes to optInCallback. The
     * opt-in is logged right away, before the result is known.
     */
    internal fun optInPCEConsent(context: Context) {
        inlinePCECallback(InlinePCEActions.SHOW_BLOCKING_UI)
        val content = this.content?.uuid
        PrivacyUtils.optInPCEConsent(context,content,this.content?.requestId) { optInCallback(it) }
        ArticleTrackingUtils.logInlinePCEConsentOptIn(this.content?.uuid,this.content?.requestId)
    }

    /**
     * A grant reloads the content on the section's scope; a refusal shows the error UI.
     */
    private fun optInCallback(granted: Boolean) {
        if (granted) {
            launch(coroutineContext) { initContentOrSummary() }
        } else {
            inlinePCECallback(InlinePCEActions.SHOW_ERROR_UI)
        }
    }

    /**
     * Scrolls the enclosing view to the anchor named after the '#'. An href without '#' does
     * nothing, and only the text between the first and second '#' is used.
     */
    fun scrollToHref(href: String) {
        if (href.isBlank()) {
            return
        }
        try {
            // Page coordinates are multiplied by the WebView scale to get view pixels. Example: an
            // element at top 100 with pageYOffset 400 and scale 2 gives 1000.
            val scale = binding.articleUiSdkCustomWebView.scale
            val splitHref = href.split("#")
            if (splitHref.size > 1) {
                // The anchor id comes from page content, so it is quoted as a JS string literal
                val javascriptCode = """
                    (function() {
                    var link = document.getElementById(${JSONObject.quote(splitHref[1])});
                        if (link) {
                            var rect = link.getBoundingClientRect();
                            var yPosition = (rect.top + window.pageYOffset) * $scale;
                            return yPosition
                        }
                        return null;
                    })();
                    """.trimIndent()
                // A missing element returns null, which toFloatOrNull turns into no scroll.
                binding.articleUiSdkCustomWebView.evaluateJavascript(javascriptCode) { value ->
                    value?.toFloatOrNull()?.let { yPosition -> scrollViewDelegate.scrollToYCoordinate(yPosition.toInt()) }
                }
            }
        } catch (exception: Exception) {
            ViewUtils.logDebug("ArticleWebView", "Unable to scroll tapping on a jump link - ${exception.message}")
        }
    }

    /**
     * A forced refresh reloads the body and clears contentReady, so the next full-progress
     * callback reveals it again.
     */
    override fun updateView(content: ArticleContent, forceRefresh: Boolean) {
        super.updateView(content, forceRefresh)

        if (forceRefresh) {
            loadContentBody(content)
            contentReady = false
        }
    }

    /**
     * Both clients hold this view only through a WeakReference; once it is cleared, their
     * callbacks skip all host work.
     */
    open fun setWebViewClients(debugMode: Boolean) {
        articleWebViewClient = ArticleWebViewClient(WeakReference(this))
        articleWebChromeClient = ArticleWebChromeClient(WeakReference(this), debugMode)
    }

    open class ArticleWebViewClient(private val hostRef: WeakReference<out ArticleWebView>) : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Forwards the page-start URL to the Embrace SDK's WebView instrumentation.
            WebViewClientBytecodeEntrypoint.onPageStarted(url)
        }

        // Appends the article uuid when the link asks for a click id
        internal fun adjustAffiliateLink(url: String, linkAttributes: Map<String, String>): String {
            // Example: clickIdNeeded "true", uuid "u1" and url "/p?a=1" give "/p?a=1&uuid=u1".
            // Without a "?", the uuid starts the query instead.
            if ((linkAttributes["clickIdNeeded"] ?: "false") == "true") {
                val uuid = linkAttributes["uuid"]
                return if (url.contains("?")) {
                    "$url&uuid=$uuid"
                } else {
                    "$url?uuid=$uuid"
                }
            }
            return url
        }

        // Reads the data attributes of the tapped link, or null on timeout
        internal suspend fun getLinkAttributesForReporting(url: String, view: WebView): Map<String, String>? =
            JSUtils.suspendCoroutineWithTimeoutOrNull<Map<String, String>> { continuation ->
                val javascriptCode = "(function() { var links = document.getElementsByTagName('a');" +
                        " for (var i = 0; i < links.length; i++) {" +
                        " if (links[i].href === " + JSONObject.quote(url) + ") { return Object.assign({}, links[i].dataset); } }" +
                        " return null; })();"
                // The script matches the first anchor whose resolved href equals url and copies
                // its data-* attributes. The DOM turns their names to camelCase, so
                // data-click-id-needed becomes clickIdNeeded.
                view.evaluateJavascript(javascriptCode) { value ->
                    val attributes = mutableMapOf<String, String>()
                    try {
                        val json = JSONObject(value)
                        json.keys().forEach { key -> attributes[key] = json.optString(key) }
                    } catch (e: Exception) {
                        // No matching link, nothing to report
                    }
                    // Resumes with an empty map when no link matches, because "null" fails to
                    // parse. Only the timeout wrapper yields null.
                    continuation.resume(attributes)
                }
            }

        /**
         * Returning true tells the WebView not to navigate by itself. Only blob URLs return false
         * and load in place.
         */
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
        ): Boolean {
            // With the host gone, every tap is swallowed.
            val host = hostRef.get() ?: return true
            when {
                // File, protocol-relative and wvjbscheme URLs fall through to return true, so they
                // are neither loaded nor tracked.
                url.startsWith("file") -> {
                }
                url.startsWith("//") -> {
                }
                url.startsWith("wvjbscheme") -> {
                }

                url.startsWith("blob") -> {
                    return false
                }
                else -> {
                    // A mutable holder passed to loadLinkAttributes and read by the tracking job
                    // after that job ends.
                    val lp = Ref.ObjectRef<MutableMap<String, String>>().apply { element = mutableMapOf() }

                    val content = host.content
                    if (content != null) {
                        // Runs in its own Main scope rather than the section's, so onDestroy does
                        // not cancel it. The jobs below join it.
                        val linkAttributesJob = CoroutineScope(Dispatchers.Main).launch {
                            loadLinkAttributes(lp, url, view)
                        }

                        // Waits for the attribute lookup, so the click is logged with whatever
                        // attributes it stored.
                        host.launch {
                            linkAttributesJob.join()
                            ArticleTrackingUtils.logArticleLinkClick(content.uuid, StringUtils.reportedType(content),
                                    StringUtils.reportedContentType(content), url, content.requestId, host.additionalTrackingParams, lp.element)
                        }

                        // A fixed locale keeps lowercasing independent of the device language, so
                        // "MAILTO:" always matches.
                        val originalLocale = Locale.ENGLISH
                        val normalizedUrl = url.lowercase(originalLocale).trim { it <= ' ' }
                        when {
                            normalizedUrl.startsWith("mailto:") -> {
                                // The address is cut from the original url after the seven
                                // characters of "mailto:", so its case is kept.
                                host.sendEmailTo(host.context, url.substring(7).trim { it <= ' ' })
                            }
                            else -> {
                                // Launched on the section's scope and remembered in loadJob. It
                                // receives the attribute job and the holder so it can wait on
                                // them.
                                host.loadJob = host.launch {
                                    handleExternalLink(host, url, content, linkAttributesJob, lp)
                                }
                            }
                        }
                        return true
                    }
                }
            }
            // With no bound content, the tap is swallowed without tracking.
            return true
        }

    }

    /**
     * Logs page console output in debug mode, reveals the page at full progress and passes
     * fullscreen video to the listener.
     */
    open class ArticleWebChromeClient(
            val hostRef: WeakReference<out ArticleWebView>,
            val debugMode: Boolean = false
    ) : WebChromeClient() {
        /**
         * Returning true marks the message as handled; false leaves it to the WebView's default
         * handling.
         */
        override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
            return if (debugMode) {
                val msg = cm.message()
                val lineNum = cm.lineNumber()
                val sourceId = cm.sourceId()
                Log.d("ArticleWebView", "onConsoleMessage(), $msg @ $lineNum: $sourceId")
                true
            } else {
                false
            }
        }

        override fun getDefaultVideoPoster(): Bitmap? {
            return super.getDefaultVideoPoster()
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            hostRef.get()?.apply {
                // 100 is the only progress value above 99, so the reveal happens when loading
                // completes.
                if (newProgress > 99) {
                    readyToShow()
                }
            }
        }

        /**
         * Clears the fullscreen view through the listener, then tells the WebView the custom view
         * is gone and drops the callback.
         */
        override fun onHideCustomView() {
            hostRef.get()?.apply {
                articleWebViewListener?.onToggleFullScreenVideo(null)
                customViewCallback?.onCustomViewHidden()
                customViewCallback = null
            }
        }

        /**
         * The callback is kept so that onHideCustomView or hideCustomView can close fullscreen
         * later.
         */
        override fun onShowCustomView(
                customView: View,
                customViewCallback: CustomViewCallback
        ) {
            hostRef.get()?.apply {
                articleWebViewListener?.onToggleFullScreenVideo(customView)
                this.customViewCallback = customViewCallback
            }
        }
    }

    companion object
}

/**
 * Rounds to Int without throwing. NaN gives 0, values outside the Int range clamp to its limits
 * (3e9 gives Int.MAX_VALUE), and 2.5 gives 3.
 */
fun Double.safeRoundToInt(): Int {
    return if (this.isNaN()) {
        0
    } else if (this > Int.MAX_VALUE) {
        Int.MAX_VALUE
    } else if (this < Int.MIN_VALUE) {
        Int.MIN_VALUE
    } else {
        this.roundToInt()
    }
}
