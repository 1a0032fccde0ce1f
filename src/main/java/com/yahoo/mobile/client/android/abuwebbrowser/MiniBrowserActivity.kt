/*
 * Runs a small in-app browser activity that checks a URL before showing it and keeps checking
 * every link the page tries to load. In onCreate, the starting URL is first tested as an XR page,
 * which goes to a chrome tab instead. It is then tested by a MiniBrowserUrlInterceptor built from
 * the allow-list flag and three opener callbacks, and a match in either check finishes the
 * activity. The web view client sends later navigations through the same two checks and turns the
 * fragment's refresh indicator on and off as pages start and finish.
 */
package com.yahoo.mobile.client.android.abuwebbrowser

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.widget.Toast

import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.dialogfragment.AlertDialogFragment
import com.yahoo.mobile.client.android.abu.common.utils.makeToast
import com.yahoo.mobile.client.android.abu.common.utils.openUriWithChromeTab
import com.yahoo.mobile.client.android.abuwebbrowser.interceptors.MiniBrowserUrlInterceptor
import com.yahoo.mobile.client.android.abuwebbrowser.interceptors.XRPageLinkOpener
import com.yahoo.mobile.client.android.abuwebbrowser.webview.AbuWebViewClient
import com.yahoo.mobile.client.android.abuwebbrowser.webview.FullScreenWebChromeClient
import com.yahoo.mobile.client.share.crashmanager.YCrashManager

import io.embrace.android.embracesdk.internal.instrumentation.bytecode.WebViewClientBytecodeEntrypoint

class MiniBrowserActivity : AbuSimpleWebViewActivity(),
    SimpleWebViewFragment.WebViewClientProvider {

    /**
     * Assigned in onCreate only after the initial URL has passed the XR check. The web view client
     * reads it for every navigation after the first page.
     */
    private lateinit var urlInterceptor: MiniBrowserUrlInterceptor

    override fun onCreate(savedInstanceState: Bundle?) {
        // This check runs before super.onCreate, so the base class setup is skipped when there is
        // no intent.
        if (intent == null) {
            finish()
            return
        }

        super.onCreate(savedInstanceState)

        // A missing URL leaves nothing to load, so the activity closes at once.
        val initialUrl = webViewFragment.getUrlFromArguments()
        if (initialUrl == null) {
            finish()
            return
        }

        // An XR page is opened in a chrome tab instead of the mini browser.
        if (interceptXRPage(initialUrl)) {
            YCrashManager.leaveBreadcrumb("OpenMiniBrowser - XR: $initialUrl")
            finish()
            return
        }

        // Defaults to false when the extra is absent, for example when the intent was not built by
        // getDataIntent.
        val openAllowListOnly = intent.getBooleanExtra(OPEN_ALLOWLIST_ONLY, false)
        urlInterceptor = MiniBrowserUrlInterceptor(
            openAllowListOnly,
            externalUrlOpener,
            chromeTabOpener,
            loginOpener
        )

        // A URL the interceptor claims is not loaded here, and the activity closes instead.
        if (urlInterceptor.isIntercepted(initialUrl)) {
            YCrashManager.leaveBreadcrumb("OpenMiniBrowser - intercepted: $initialUrl")
            finish()
            return
        }

        YCrashManager.leaveBreadcrumb("OpenMiniBrowser:$initialUrl")
    }

    /**
     * Check if the given URL is for an XR page. If yes, open a chrome tab with
     * the url and return true. Otherwise, return false.
     */
    private fun interceptXRPage(url: String): Boolean {
        if (!XRPageLinkOpener.shouldIntercept(this@MiniBrowserActivity, url)) {
            return false
        }

        // Returns true even when the chrome tab fails to open, so callers still stop loading the
        // page. The failure is reported only by a long toast.
        if (!chromeTabOpener.openChromeTab(url)) {
            Toast.makeText(
                this@MiniBrowserActivity,
                R.string.browser_open_ar_page_error_text,
                Toast.LENGTH_LONG
            ).show()
        }

        return true
    }

    /**
     * Hands the URL to any app that handles a browsable VIEW intent. If finishIfCanNotGoBack is
     * set and the web view has no history to go back to, the activity closes after the hand-off,
     * since no page would remain on screen.
     */
    private val externalUrlOpener: MiniBrowserUrlInterceptor.ExternalUrlOpener =
        object : MiniBrowserUrlInterceptor.ExternalUrlOpener {
            override fun openExternalBrowser(
                url: String,
                finishIfCanNotGoBack: Boolean
            ) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.data = Uri.parse(url)
                try {
                    startActivity(intent)
                    if (finishIfCanNotGoBack && !webViewFragment.canGoBack()) {
                        finish()
                    }
                } catch (e: ActivityNotFoundException) {
                    // No app can handle the URL. With no page to return to, a short toast is shown
                    // and the activity closes. Otherwise a one-button alert names the URL and the
                    // user stays on the current page.
                    if (finishIfCanNotGoBack && !webViewFragment.canGoBack()) {
                        makeToast(
                            this@MiniBrowserActivity,
                            getString(R.string.browser_msg_error_url, url),
                            Toast.LENGTH_SHORT
                        )
                        finish()
                    } else {
                        // Showing the dialog can throw IllegalStateException, which is caught here
                        // and only produces a printed stack trace.
                        try {
                            val dialog = AlertDialogFragment.getInstance(
                                getString(R.string.browser_msg_error_url, url),
                                false
                            )
                            dialog.setButtonStyle(AlertDialogFragment.ButtonType.TYPE_ONE_BUTTON)
                            dialog.show(supportFragmentManager, "")
                        } catch (e1: IllegalStateException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

    private val chromeTabOpener: MiniBrowserUrlInterceptor.ChromeTabOpener =
        object : MiniBrowserUrlInterceptor.ChromeTabOpener {
            // The Boolean result tells interceptXRPage whether the tab actually opened.
            override fun openChromeTab(url: String): Boolean {
                return openUriWithChromeTab(this@MiniBrowserActivity, url, false, null)
            }
        }

    private val loginOpener: MiniBrowserUrlInterceptor.LoginOpener = object : MiniBrowserUrlInterceptor.LoginOpener {
        override fun openLoginPage() {
            AccountHelper.getInstance().requestLogIn()
        }
    }

    /**
     * Returning null means this activity supplies no chrome client of its own.
     */
    override fun getWebChromeClient(): FullScreenWebChromeClient? {
        return null
    }

    override fun getWebViewClient(): AbuWebViewClient? {
        // Builds a new client object on each call. It ties the fragment's refresh indicator to
        // page loading, turning it on at start and off at finish.
        return object : AbuWebViewClient() {
            override fun onPageFinished(
                view: WebView?,
                url: String?
            ) {
                super.onPageFinished(view, url)
                webViewFragment.setRefreshing(false)
            }

            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                // Reports the page start to the Embrace SDK before the base handling runs.
                WebViewClientBytecodeEntrypoint.onPageStarted(url)
                super.onPageStarted(view, url, favicon)
                webViewFragment.setRefreshing(true)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                // The URL is asserted non-null, so a null URL throws here. XR pages are checked
                // first, then the interceptor decides. Returning true stops the web view from
                // loading the URL itself.
                if (interceptXRPage(url!!)) {
                    return true
                }

                return urlInterceptor.shouldOverrideUrlLoading(url)
            }
        }
    }

    companion object {
        /**
         * Intent extra key read in onCreate. Its value is passed to the interceptor as
         * openAllowListOnly.
         */
        const val OPEN_ALLOWLIST_ONLY = "OPEN_ALLOWLIST_ONLY"

        private const val TAG = "MiniBrowserActivity"

        /**
         * Builds the base class's web view intent with an empty title and the web page title
         * enabled, then retargets it to this activity and adds the allow-list flag.
         */
        fun getDataIntent(
            context: Context,
            url: String,
            openAllowListOnly: Boolean
        ): Intent {
            val intent = AbuSimpleWebViewActivity.getIntent(
                context = context,
                title = "",
                url = url,
                useWebViewTitle = true
            )
            intent.setClass(context, MiniBrowserActivity::class.java)
            intent.putExtra(OPEN_ALLOWLIST_ONLY, openAllowListOnly)
            return intent
        }

        /**
         * JvmOverloads gives Java callers a two-argument overload in which openAllowListOnly is
         * false.
         */
        @JvmStatic
        @JvmOverloads
        fun launch(
            context: Context,
            url: String,
            openAllowListOnly: Boolean = false
        ) {
            context.startActivity(getDataIntent(context, url, openAllowListOnly))
        }
    }
}
