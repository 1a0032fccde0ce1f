/*
 * Hosts a web view with zoom, JavaScript, DOM storage and form saving turned on, and loads the URL
 * from its arguments, adding extra HTTP headers when they were supplied. Arguments are built by
 * createArgs and attached by getInstance, and onViewCreated reads the options from them. The page
 * and chrome clients come from the host activity when it implements WebViewClientProvider.
 * Otherwise default clients drive the refresh indicator, pass page titles to a TitleUpdater host,
 * and route file-chooser requests to an image-selector component or to the platform chooser.
 * Chooser results come back through onActivityResult, which hands the picked Uri, or null, to the
 * callback the page is waiting on.
 */
package com.yahoo.mobile.client.android.abuwebbrowser

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity

import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.abu.common.i13n.Yi13nUtils
import com.yahoo.mobile.client.android.abuwebbrowser.webview.AbuWebViewClient
import com.yahoo.mobile.client.android.abuwebbrowser.webview.FullScreenWebChromeClient

import java.util.HashMap

open class SimpleWebViewFragment : AbuWebViewFragment() {
    /**
     * Component launched for image-only chooser requests; when it is null, every request uses the
     * platform chooser intent.
     */
    private var imageSelector: ComponentName? = null

    /**
     * When true, each page title received by the default chrome client is forwarded to a
     * TitleUpdater host.
     */
    private var useWebViewTitle = false
    /**
     * Set only when the default chrome client is built, so that onActivityResult can deliver
     * chooser results and onDestroyView can destroy it. It stays null when the host supplies its
     * own client, and chooser results are then dropped.
     */
    private var defaultWebChromeClient: DefaultWebChromeClient? = null

    companion object {
        /**
         * Both request codes are handled the same way in onActivityResult; they only record which
         * launcher was used.
         */
        private const val INPUT_FILE_REQUEST = 1

        private const val IMAGE_FETCH_REQUEST = 2

        private const val TYPE_IMAGE = "image"

        private const val KEY_IMAGE_SELECTOR = "image_selector"

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        const val KEY_URL = "url"

        private const val KEY_ENABLE_REFRESHER = "enable_refresher"

        private const val KEY_ADDITIONAL_HEADERS = "additional_headers"

        private const val KEY_USE_WEBVIEW_TITLE = "use_webview_title"

        /** Creates and returns a [Bundle], which includes full constructing of a [SimpleWebViewFragment] **/
        fun createArgs(
            url: String,
            imageSelector: ComponentName? = null,
            enableRefresher: Boolean = true,
            additionalHttpHeaders: HashMap<String, String>? = null,
            useWebViewTitle: Boolean = false
        ): Bundle {
            // Null selector and header values are stored as null entries, and the headers travel
            // as a Serializable HashMap.
            val args = Bundle()
            args.putString(KEY_URL, url)
            args.putParcelable(KEY_IMAGE_SELECTOR, imageSelector)
            args.putBoolean(KEY_ENABLE_REFRESHER, enableRefresher)
            args.putSerializable(KEY_ADDITIONAL_HEADERS, additionalHttpHeaders)
            args.putBoolean(KEY_USE_WEBVIEW_TITLE, useWebViewTitle)
            return args
        }

        /**
         * Arguments are set before the fragment is added, so the system restores them when it
         * recreates the fragment.
         */
        fun getInstance(args: Bundle): SimpleWebViewFragment {
            val fragment = SimpleWebViewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    interface WebViewClientProvider {
        /** Called when need to access customized [AbuWebViewClient], which internally implments [WebViewClient] **/
        fun getWebViewClient(): AbuWebViewClient?
        /** Called when need to access customized [FullScreenWebChromeClient], which internally implements [WebChromeClient] **/
        fun getWebChromeClient(): FullScreenWebChromeClient?
    }

    /**
     * Shows the refresh indicator from the start of each page load until that load finishes.
     */
    class DefaultWebViewClient(private val setRefreshing: (Boolean) -> Unit) : AbuWebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            setRefreshing(true)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            setRefreshing(false)
        }
    }

    interface TitleUpdater {
        fun onTitleUpdate(title: String)
    }

    /**
     * Holds at most one pending file-path callback at a time, which is answered either by a new
     * request or by onFileChooserResult.
     */
    class DefaultWebChromeClient(
        activity: FragmentActivity,
        private val openFileChooser: (Boolean, WebChromeClient.FileChooserParams?) -> Boolean,
        private val onReceiveWebTitle: (String?) -> Unit
    ) : FullScreenWebChromeClient(activity) {

        private var currentFilePathCallback: ValueCallback<Array<Uri>>? = null

        /**
         * Clearing the callback after delivery means a second result for the same request is
         * ignored; a null result tells the page the choice was cancelled.
         */
        fun onFileChooserResult(results: Array<Uri>?) {
            currentFilePathCallback?.onReceiveValue(results)
            currentFilePathCallback = null
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            onReceiveWebTitle(title)
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: WebChromeClient.FileChooserParams?
        ): Boolean {
            // Cancel previous request anyway.
            currentFilePathCallback?.onReceiveValue(null)
            currentFilePathCallback = filePathCallback
            // Check if to choose image or anything.
            val acceptTypes = fileChooserParams?.acceptTypes
            val isFetchingImage = !acceptTypes.isNullOrEmpty() && acceptTypes.all {
                it.startsWith(TYPE_IMAGE)
            }
            // The returned flag tells the WebView whether this client took over the request.
            return openFileChooser(isFetchingImage, fileChooserParams)
        }
    }

    /**
     * The host activity's client takes precedence; the default client is built only when the host
     * provides none.
     */
    override fun provideWebViewClient(): AbuWebViewClient =
        (activity as? WebViewClientProvider)?.getWebViewClient()
            ?: DefaultWebViewClient { refreshing -> setRefreshing(refreshing) }

    override fun provideWebChromeClient(): WebChromeClient? {
        (activity as? WebViewClientProvider)?.getWebChromeClient()?.let { return it }
        // With no attached activity, no chrome client is returned and defaultWebChromeClient keeps
        // its previous value.
        activity?.let { activity ->
            defaultWebChromeClient = DefaultWebChromeClient(
                activity,
                { isFetchingImage, fileChooserParams ->
                    if (isFetchingImage && imageSelector != null) {
                        val intent = Intent()
                        intent.component = imageSelector
                        activity.startActivityForResult(intent, IMAGE_FETCH_REQUEST)
                        true
                    } else {
                        // If no app can handle the chooser intent, the pending callback is
                        // answered with null at once. True is still returned, because the callback
                        // has already been answered.
                        val intent = fileChooserParams?.createIntent()
                        if (intent != null) {
                            try {
                                activity.startActivityForResult(intent, INPUT_FILE_REQUEST)
                            } catch (e: ActivityNotFoundException) {
                                // No app can handle the file chooser intent
                                defaultWebChromeClient?.onFileChooserResult(null)
                            }
                            true
                        } else {
                            // Without chooser params there is no intent to launch, so the request
                            // is declined.
                            false
                        }
                    }
                },
                { pageTitle ->
                    if (useWebViewTitle) {
                        (activity as? TitleUpdater)?.onTitleUpdate(pageTitle ?: "")
                    }
                }
            )
            return defaultWebChromeClient
        }
        return null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup WebView settings
        webView?.settings?.apply {
            setLightTouchEnabled(true)
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            setLoadWithOverviewMode(true)
            loadsImagesAutomatically = true
            useWideViewPort = true
            defaultFontSize = 16
            defaultFixedFontSize = 13
            saveFormData = true
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            pluginState = WebSettings.PluginState.ON
            setSupportMultipleWindows(false)
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            setGeolocationEnabled(true)
            setGeolocationDatabasePath("/tmp/")
            setNeedInitialFocus(false)
            setAllowFileAccess(false)
            cacheMode = WebSettings.LOAD_DEFAULT
            databaseEnabled = true
            domStorageEnabled = true
        }

        // Read options from arguments
        arguments?.apply {
            // These options are read after super.onViewCreated; the chrome client's lambdas read
            // the fields only when they run.
            imageSelector = arguments?.getParcelable(KEY_IMAGE_SELECTOR)
            useWebViewTitle = arguments?.getBoolean(KEY_USE_WEBVIEW_TITLE) == true
            // Pull-to-refresh stays enabled when the argument is absent.
            swipeContainer?.isEnabled = getBoolean(KEY_ENABLE_REFRESHER, true)
        }
    }

    override fun onRefresh() {
        webView?.reload()
    }

    override fun onResume() {
        super.onResume()
        // A screen view is logged on every resume, including returns from the chooser activity.
        logScreen()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // super runs first, then the method returns early when the host supplied its own chrome
        // client.
        val client = defaultWebChromeClient ?: return
        when (requestCode) {
            INPUT_FILE_REQUEST, IMAGE_FETCH_REQUEST -> {
                val result: Uri? = data?.data
                // A successful pick of a Uri outside the app's data directory gives a one-element
                // array. A cancel, a missing Uri, or a path under the data directory gives null.
                val resultUris = if (resultCode == Activity.RESULT_OK && result != null) {
                    // Ignore referring to data for further data processing by the customer
                    val shouldIgnore = isInternalDataUri(result, requireContext())
                    // Return pure data uri received from file chooser only
                    if (shouldIgnore) {
                        null
                    } else {
                        arrayOf(result)
                    }
                } else {
                    null
                }
                client.onFileChooserResult(resultUris)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        defaultWebChromeClient?.destroy()
    }

    override fun onWebViewReady() {
        arguments?.apply {
            webView?.apply {
                // The cast checks only that the value is a HashMap; any other value falls back to
                // the plain loadUrl call.
                val additionalHeaders = (getSerializable(KEY_ADDITIONAL_HEADERS) as? HashMap<String, String>)
                if (additionalHeaders == null) {
                    loadUrl(getString(KEY_URL) ?: "")
                } else {
                    loadUrl(
                        getString(KEY_URL) ?: "",
                        additionalHeaders
                    )
                }
            }
        }
    }

    /**
     * Test if input [contentUri] points to an internal "Data" folder, which matches
     * app's `data/data/<package-name>` folder.
     *
     * For example, if [contentUri] is `/data/data/com.test/cache/1234.jpg`, threfore the output
     * is `true`.
     *
     * @return true if [contentUri] point to an internal "Data" folder only
     */
    private fun isInternalDataUri(contentUri: Uri, context: Context): Boolean {
        // The check is a plain string prefix test against applicationInfo.dataDir, and a Uri with
        // no path counts as not internal.
        val path = contentUri.path

        if (path != null) {
            val dataPath = context.applicationInfo.dataDir
            return path.startsWith(dataPath)
        }

        return false
    }

    private fun logScreen() {
        val spaceId = SpaceIdUtils.spaceIdGroup.spaceIdWebView
        // slk carries the URL argument, or an empty string when there is none.
        val secFields = mapOf("p_sec" to "web", "p_subsec" to "web", "slk" to (getUrlFromArguments() ?: ""))
        Yi13nUtils.logScreenView(
            "web_screen",
            true,
            spaceId,
            secFields
        )
    }

    fun getUrlFromArguments(): String? {
        return arguments?.getString(KEY_URL)
    }

    /**
     * Does nothing when the fragment has no arguments. It changes what logScreen and a later
     * onWebViewReady use, not the page already shown.
     */
    fun setUrlToArgument(url: String) {
        arguments?.putString(KEY_URL, url)
    }

    /**
     * Returns false while there is no web view.
     */
    fun canGoBack(): Boolean = webView?.canGoBack() ?: false
}
