/*
 * A web view article section that keeps native floating modules lined up with HTML slots in the
 * page. JavaScript bridge callbacks (window loaded, resized, element resolved) and web client
 * callbacks (page finished, commit visible, progress 100) lead into debounced coroutine jobs.
 * These jobs are kept in per-id maps of JobWrapper, which record the last arguments so an
 * identical repeat is dropped and a changed one replaces the pending job. Size sync pushes each
 * module's height and the web view's measured size to the page through Android.syncNativeModule
 * and to the host's floating module manager, while resolved element boxes go to
 * articleWebViewHost.positionView. Marker lookups stay no-ops until bind's 500 ms wait sets
 * webViewHtmlWindowLoaded, and onDestroyView detaches the bridge and cancels the pending jobs.
 */
package com.valsatec.article.ui.view.rubix

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebView

import androidx.fragment.app.Fragment

import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.interfaces.IArticleReloadClickListener
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.ActivityUtils
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.view.ArticleView
import com.valsatec.article.ui.view.inlinepce.InlinePCEActions
import com.valsatec.article.ui.view.js.RubixCaaSJavascriptBridge
import com.valsatec.article.ui.view.sections.ArticleWebView
import com.valsatec.article.ui.view.sections.ArticleWebViewConfig
import com.valsatec.article.ui.viewmodel.ArticleContent

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * The constructor requires listeners and a scroll delegate, so the view cannot be inflated from
 * XML; the annotation silences the lint check for that.
 */
@SuppressLint("ViewConstructor")
internal class ArticleWebViewWithFloatingModules @JvmOverloads constructor(
    context: Context,
    articleReloadClickListener: IArticleReloadClickListener?,
    inlinePCECallback: (InlinePCEActions) -> Unit,
    scrollViewDelegate: ArticleView.ScrollViewDelegate,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ArticleWebView(context, articleReloadClickListener, inlinePCECallback, scrollViewDelegate, attrs, defStyleAttr) {

    /**
     * Set only once, by FloatingWebViewClient.onPageFinished; it stops later page finishes from
     * posting the module init again and is one of the gates for size sync at progress 100.
     */
    var hasWebContentPageFinished: Boolean = false
    /**
     * Set by both onPageFinished and onPageCommitVisible; FloatingWebChromeClient syncs module
     * sizes only once this is true.
     */
    var wasPageCommitVisible: Boolean = false
    /**
     * Outer debounce job of updateModuleViewSizeToHtml; each call cancels the previous one, so of
     * several calls within debounceTime only the last one runs.
     */
    private var updateModuleViewJob: Job? = null
    /**
     * Set after a per-module size job passes its activity and height checks; once true, bind no
     * longer starts its own size sync.
     */
    private var moduleSizeSynced = false
    /**
     * Gates getHtmlMarkerLocation; it is false until bind's delayed coroutine confirms a valid
     * activity.
     */
    private var webViewHtmlWindowLoaded = false

    /**
     * Pending positioning jobs keyed by element id; each entry is removed when its job fires.
     */
    private val positionJobs = HashMap<String, JobWrapper>()
    private val moduleSizeJobs = HashMap<String, JobWrapper>()
    /**
     * Internal so that debounceGetHtmlMarkerLocation can remove its own entry when it runs.
     */
    internal val htmlMarkerJobs = HashMap<String, JobWrapper>()

    override fun bind(
        content: ArticleContent,
        articleViewConfig: ArticleViewConfig,
        articleActionListener: WeakReference<IArticleActionListener>?,
        fragment: Fragment?,
        sectionIndex: Int?
    ) {
        super.bind(content, articleViewConfig, articleActionListener, fragment, sectionIndex)

        // Wait a bit for the HTML window before locating the html markers,
        // which delays positioning of the floating modules.
        launch(Dispatchers.Main) {
            // Reset first so that a rebind blocks marker lookups again until the new 500 ms wait
            // ends.
            webViewHtmlWindowLoaded = false
            delay(500)
            // With no valid activity the coroutine stops here and the flag stays false, so later
            // marker lookups do nothing.
            ActivityUtils.ensureValidActivity(context) ?: return@launch
            webViewHtmlWindowLoaded = true
            if (!moduleSizeSynced) {
                updateModuleViewSizeToHtml()
            }
            getHtmlMarkerLocation()
        }
    }

    /**
     * Example: a call with (10, 20, 300, 100) and then the same values within 150 ms produces one
     * positionView. A call with (10, 25, 300, 100) instead cancels the pending job and positions
     * at y 25 after a fresh 150 ms.
     */
    internal fun debouncePositionViewModule(elmId: String, x: Int, y: Int, width: Int, height: Int) {
        val jobWrapper = positionJobs[elmId]
        if (jobWrapper != null) {
            if (jobWrapper.firstInt != x || jobWrapper.secondInt != y ||
                jobWrapper.width != width || jobWrapper.height != height) {
                jobWrapper.job.cancel()
            } else {
                return
            }
        }
        positionJobs[elmId] = JobWrapper(launch {
            delay(150)
            // Removed before positioning, so a later call with the same values starts a new job
            // instead of being dropped as a duplicate.
            positionJobs.remove(elmId)
            articleWebViewHost?.positionView(articleWebView, elmId, x, y, width, height)
        }, x, y, width, height)
    }

    fun getHtmlMarkerLocation() {
        if (!webViewHtmlWindowLoaded) {
            return
        }
        // The lookup is posted to the web view's message queue, so it runs on the UI thread after
        // work already queued there.
        articleWebView.post(MarkerLocationDebouncer(this))
    }

    /**
     * Zero until the web view has been measured; the progress gate relies on this to skip sync
     * before layout.
     */
    internal val webViewHeight: Int
        get() = articleWebView.measuredHeight

    override fun initialize(articleWebViewConfig: ArticleWebViewConfig) {
        super.initialize(articleWebViewConfig)
        // Registered under the name "Android"; the page calls these callbacks by that name, the
        // size and marker scripts call Android.syncNativeModule, and onDestroyView removes the
        // interface by the same name.
        articleWebView.addJavascriptInterface(
            RubixCaaSJavascriptBridge(
                onConsentLinkClicked = {
                    articleActionListener?.get()?.onPCEConsentLinkClicked(context)
                },
                onStoryContinueClicked = {
                    content?.let {
                        // Logged only when content is bound; with null content the tap is not
                        // tracked.
                        ArticleTrackingUtils.logStoryContinuesTapEvent(
                            it.uuid,
                            StringUtils.reportedType(it),
                            StringUtils.reportedContentType(it),
                            it.requestId,
                            additionalTrackingParams
                        )
                    }
                },
                onY4CShareButtonClicked = { shareData ->
                    this.onY4CShareButtonClicked(context, shareData)
                },
                optInPCEConsent = {
                    optInPCEConsent(context)
                },
                onJumpLinkClicked = { href ->
                    this.onJumpLinkClicked(href)
                },
                onElementResolved =
                { elmId: String, x: Int, y: Int, width: Int, height: Int ->
                    debouncePositionViewModule(elmId, x, y, width, height)
                },
                onWindowLoaded = {
                    articleWebView.post(DebounceInitFloatingNativeModules(this))
                },
                onWindowResized = {
                    articleWebView.post { getHtmlMarkerLocation() }
                }),
            "Android"
        )
    }

    override fun onDestroyView() {
        // Removed first so page callbacks stop arriving while the pending jobs are being
        // cancelled.
        articleWebView.removeJavascriptInterface("Android")

        articleWebViewClient = null
        articleWebChromeClient = null

        // clear all coroutine jobs
        htmlMarkerJobs.values.toList().forEach { jobWrapper ->
            jobWrapper.job.cancel()
        }
        htmlMarkerJobs.clear()
        moduleSizeJobs.values.toList().forEach { jobWrapper ->
            jobWrapper.job.cancel()
        }
        moduleSizeJobs.clear()
        positionJobs.values.toList().forEach { jobWrapper ->
            jobWrapper.job.cancel()
        }
        positionJobs.clear()
        // The job is cancelled but its reference is kept; the next updateModuleViewSizeToHtml call
        // cancels it again and replaces it.
        updateModuleViewJob?.cancel()

        super.onDestroyView()
    }

    override fun onJumpLinkClicked(href: String) {
        // Launched in GlobalScope, so the scroll is not among the jobs that onDestroyView cancels.
        GlobalScope.launch(Dispatchers.Main) {
            scrollToHref(href)
        }
    }

    override fun setWebViewClients(debugMode: Boolean) {
        // Both clients hold only a weak reference, so the web view's clients do not keep this view
        // alive.
        articleWebViewClient = FloatingWebViewClient(WeakReference(this))
        articleWebChromeClient = FloatingWebChromeClient(WeakReference((this)), debugMode)
    }

    /**
     * Synchronized so that cancelling and replacing updateModuleViewJob cannot interleave between
     * threads.
     */
    @Synchronized
    internal fun updateModuleViewSizeToHtml(debounceTime: Long = 150) {
        updateModuleViewJob?.cancel()
        updateModuleViewJob = launch {
            delay(debounceTime)
            // For each slot, the wrapper records the module width and height together with the web
            // view's measured width and height. A slot whose four values match its pending job is
            // skipped.
            articleWebViewHost?.getHtmlSlotsList()?.forEach { nativeModule ->
                val id = nativeModule.id
                val viewWidth = nativeModule.width
                val viewHeight = nativeModule.height
                val finalWidth = articleWebView.measuredWidth
                val finalHeight = articleWebView.measuredHeight
                moduleSizeJobs[id]?.let {
                    if (it.firstInt != viewWidth || it.secondInt != viewHeight ||
                        it.width != finalWidth || it.height != finalHeight) {
                        it.job.cancel()
                    } else {
                        return@forEach
                    }
                }
                // Launched on the view's scope rather than inside the outer job, so a later call
                // that cancels the outer job leaves already queued per-module jobs running.
                moduleSizeJobs[id] = JobWrapper(this@ArticleWebViewWithFloatingModules.launch {
                    delay(50)
                    moduleSizeJobs.remove(id)
                    // get the latest articleWebView size and skip if it is not valid
                    val activityContext = ActivityUtils.getActivityContext(context)
                    // A context that is not an Activity leaves activity null, and then only the
                    // height check applies.
                    val activity = if(activityContext is Activity) activityContext else null
                    val finalWebViewWidth = articleWebView.measuredWidth
                    val webViewHeight = articleWebView.measuredHeight
                    // Skipped when the activity is finishing or destroyed, or when the web
                    // view has no height yet.
                    if ((activity != null && (activity.isFinishing || activity.isDestroyed)) ||
                        webViewHeight <= 0) {
                        return@launch
                    }
                    // Example: a 320x250 module in a 1080x4000 web view yields height '250',
                    // viewWidth '1080' and viewHeight '4000', all sent as strings.
                    val json = JSONObject(
                        "{\nstringify: false,id: '%s',type: 'nativeModule',height: '%s',viewWidth: '%s',viewHeight: '%s'}".format(
                            nativeModule.id,
                            viewHeight.toString(),
                            finalWebViewWidth.toString(),
                            webViewHeight.toString()
                        )
                    )

                    try {
                        // The page is told first and then the manager; an exception from either is
                        // swallowed, and moduleSizeSynced is still set.
                        articleWebView.evaluateJavascript("Android.syncNativeModule($json)", null)
                        (articleWebViewHost as? ArticleViewWithFloatingModules.ArticleWebViewHost)?.hostRef?.get()?.floatingModuleMgr?.updateModuleSize(id, viewWidth, viewHeight, finalWebViewWidth, webViewHeight)
                    } catch (e: Throwable) { }
                    moduleSizeSynced = true
                }, viewWidth, viewHeight, finalWidth, finalHeight)
            }
            // Called once, after jobs are scheduled for every slot, without waiting for those 50
            // ms per-module jobs to run.
            articleWebViewHost?.onUpdateHtmlSlotWithModuleViewSize()
        }
    }

    internal class FloatingWebViewClient(private val hostRef: WeakReference<ArticleWebViewWithFloatingModules>) :
        ArticleWebView.ArticleWebViewClient(hostRef) {
        override fun onPageFinished(view: WebView, url: String) {
            hostRef.get()?.wasPageCommitVisible = true
            hostRef.get()?.let {
                // Only the first page finish posts the floating module init.
                if (!it.hasWebContentPageFinished) {
                    it.hasWebContentPageFinished = true
                    it.articleWebView.post(DebounceInitFloatingNativeModules(it))
                }
            }
        }

        override fun onPageCommitVisible(view: WebView, url: String) {
            super.onPageCommitVisible(view, url)
            hostRef.get()?.wasPageCommitVisible = true // we need this to safely call updateModuleViewSizeToHtml() when ArticleWebView progress is 100
        }
    }

    internal class FloatingWebChromeClient(hostRef: WeakReference<ArticleWebViewWithFloatingModules>, debugMode: Boolean) :
        ArticleWebView.ArticleWebChromeClient(hostRef, debugMode) {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            (hostRef.get() as? ArticleWebViewWithFloatingModules)?.let {
                it.articleWebViewHost?.onWebViewProgressChanged(newProgress)

                // sync the module sizes once the page has fully loaded and the web view has a height
                if (newProgress == 100 && it.hasWebContentPageFinished
                    && it.wasPageCommitVisible && it.webViewHeight > 0) {
                    it.updateModuleViewSizeToHtml()
                }
            }
        }

        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            // In debug mode the message is logged and true marks it as handled; otherwise false
            // leaves the WebView's default handling in place.
            return if (debugMode) {
                Log.d(TAG, String.format("Rubix- onConsoleMessage(), %s @ %d: %s", consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId()))
                true
            } else false
        }
    }

    /**
     * Holds a pending job with the four ints compared to detect duplicate requests. Position jobs
     * store x, y, width and height; size jobs store module width, module height, web view width
     * and web view height in the same slots.
     */
    class JobWrapper(val job: Job, val firstInt: Int, val secondInt: Int, val width: Int, val height: Int)

    companion object {
        private const val TAG = "ArticleWebViewWithFloatingModules"
    }
}
