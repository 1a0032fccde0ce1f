/*
 * Hosts an AbuWebView inside a swipe-to-refresh container that serves as the fragment's view,
 * while subclasses supply the web view client, the chrome client, the ready hook and the refresh
 * action. onCreateView builds both views. onViewCreated prepares web tracking cookies and calls
 * onWebViewReady once that finishes, then observes the account LiveData so that each account
 * change prepares cookies again and then reloads the page. The page-changed listener is kept in a
 * field so it can be set before or after the client exists. Pause, resume and view destruction are
 * forwarded to the web view.
 */
package com.yahoo.mobile.client.android.abuwebbrowser

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient

import androidx.annotation.MainThread
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.google.android.material.appbar.AppBarLayout
import com.quatador.mobile.platform.phoenix.core.IAccount
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.view.ABUSwipeRefreshLayout
import com.yahoo.mobile.client.android.abu.common.webview.track
import com.yahoo.mobile.client.android.abuwebbrowser.webview.AbuWebView
import com.yahoo.mobile.client.android.abuwebbrowser.webview.AbuWebViewClient

abstract class AbuWebViewFragment : Fragment() {

    companion object {
        private const val TAG = "AbuWebViewFragment"
    }

    var webView: AbuWebView? = null

    var swipeContainer: ABUSwipeRefreshLayout? = null

    private var onPageChangedListener: AbuWebViewClient.OnPageChangedListener? = null

    private var webViewClient: AbuWebViewClient? = null

    val currentUrl: String?
        get() = webView?.url

    /**
     * When webView is null, track is never called and onDone never runs, so any work placed in the
     * callback is silently skipped.
     */
    private fun prepareWebTrackingCookies(@MainThread onDone: () -> Unit) {
        webView?.track(this, TAG, onDone)
    }

    /**
     * Pages that have not loaded yet (url is null) are not reloaded; otherwise the reload waits
     * until the cookie step has finished.
     */
    private val accountObserver = Observer<IAccount?> {
        if (webView?.url == null) return@Observer
        prepareWebTrackingCookies {
            // The cookie callback can arrive after the fragment has been detached, removed or its
            // view destroyed. In that case the reload is skipped.
            if (this.isDetached || view == null) return@prepareWebTrackingCookies
            webView?.reload()
        }
    }

    /**
     * Returns true when the press was used to step back in the web history, and false when there
     * is no history or no web view, leaving the caller to handle it.
     */
    open fun handleOnBackPressed(): Boolean {
        return webView?.let {
            if (it.canGoBack()) {
                it.goBack()
                true
            } else {
                false
            }
        } ?: false
    }

    fun loadUrl(url: String) {
        webView?.apply {
            loadUrl(url)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        createAndInitViews()
        return swipeContainer
    }

    private fun createAndInitViews() {
        val ctx = requireContext()

        // Create and setup AbuWebView
        webView = AbuWebView(ctx).apply {
            // Set the layout params
            layoutParams = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.MATCH_PARENT
            ).also {
                it.behavior = AppBarLayout.ScrollingViewBehavior()
            }
            // Assign WebViewClient & WebChromeClient
            this@AbuWebViewFragment.webViewClient = provideWebViewClient().also { wvc ->
                wvc.setOnPageChangedListener(this@AbuWebViewFragment.onPageChangedListener)
            }
            // The client is stored in the field before it is attached, and it already has any
            // listener that was set earlier, so setOnPageChangedListener can reach it later.
            setWebViewClient(this@AbuWebViewFragment.webViewClient)
            webChromeClient = provideWebChromeClient()
        }

        // Create and setup SwipeRefreshLayout
        swipeContainer = ABUSwipeRefreshLayout(ctx).apply {
            // The refresh indicator stays visible until stopRefreshing or setRefreshing(false) is
            // called.
            webView?.let {
                // Add the WebView to SwipeRefreshLayout
                addView(it)

                // Set the on refresh listener
                setOnRefreshListener {
                    onRefresh()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareWebTrackingCookies {
            onWebViewReady()
        }
        // viewLifecycleOwner ties this subscription to the view. LiveData delivers its current
        // value when observing starts, so the observer may run at once; the null-url check then
        // returns early unless a page has already loaded.
        AccountHelper.getInstance().accountLiveData.observe(viewLifecycleOwner, accountObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView?.destroy()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    abstract fun provideWebViewClient(): AbuWebViewClient

    abstract fun provideWebChromeClient(): WebChromeClient?

    abstract fun onWebViewReady()

    /**
     * Scrolls the web view back to its origin (0, 0), which is the top of the page.
     */
    fun scrollToTop() {
        webView?.scrollTo(0, 0)
    }

    fun stopRefreshing() {
        swipeContainer?.setRefreshing(false)
    }

    fun setRefreshing(isRefreshing: Boolean) {
        swipeContainer?.setRefreshing(isRefreshing)
    }

    abstract fun onRefresh()

    fun setOnPageChangedListener(listener: AbuWebViewClient.OnPageChangedListener?) {
        // Set the listener to AbuWebViewClient before it is created.
        onPageChangedListener = listener

        // Set the listener immediately if WebViewClient is alive.
        webViewClient?.setOnPageChangedListener(listener)
    }
}
