package com.yahoo.mobile.client.android.abuwebbrowser.interceptors

class MiniBrowserUrlInterceptor(
    private val isOpenAllowListOnly: Boolean,
    private val externalUrlOpener: ExternalUrlOpener,
    private val chromeTabOpener: ChromeTabOpener,
    private val loginOpener: LoginOpener,
) {
    companion object {
        private const val TAG = "MiniBrowserUrlInterceptor"
    }

    interface ExternalUrlOpener {
        fun openExternalBrowser(url: String, finishIfCanNotGoBack: Boolean)
    }

    interface ChromeTabOpener {
        /**
         * Tries to open an external Chrome Tab for this URL.
         *
         * @param url the url
         *
         * @return Whether the Chrome Tab is successfully opened
         */
        fun openChromeTab(url: String): Boolean
    }

    interface LoginOpener {
        fun openLoginPage()
    }

    /**
     * Checks whether the url should be intercepted by the Mini Browser
     *
     * @param url the url
     *
     * @return whether the url should be handled
     */
    fun isIntercepted(url: String): Boolean {
        // Computed first because short URLs take their own branch below.
        val isShortUrl = MiniBrowserConfigManager.checkPattern(url, MiniBrowserConfigManager.PatternType.SHORT_URL)

        return if (isShortUrl ||
            MiniBrowserConfigManager.checkPattern(url, MiniBrowserConfigManager.PatternType.LOGIN) ||
            MiniBrowserConfigManager.checkPattern(url, MiniBrowserConfigManager.PatternType.ALLOW_LIST)
        ) {
            // Matched URLs stay in the WebView (false) unless they are short URLs in
            // allow-list-only mode. Those go to a Chrome Tab, or to the external browser if the
            // tab cannot open.
            if (!isShortUrl || !isOpenAllowListOnly) {
                false
            } else {
                if (!chromeTabOpener.openChromeTab(url)) {
                    externalUrlOpener.openExternalBrowser(url, false)
                }
                true
            }
        } else {
            // An unmatched URL is always reported as intercepted. It is opened externally only
            // when not in allow-list-only mode.
            if (!isOpenAllowListOnly) {
                externalUrlOpener.openExternalBrowser(url, false)
            }
            true
        }
    }

    /**
     * Opens login and non-allowlisted URLs outside of the WebView.
     *
     * @param url the url
     *
     * @return whether the URL loading was taken over
     */
    fun shouldOverrideUrlLoading(url: String): Boolean {
        // Login is checked first, so a URL that also matches the allow list still opens the login
        // page.
        return if (MiniBrowserConfigManager.checkPattern(url, MiniBrowserConfigManager.PatternType.LOGIN)) {
            loginOpener.openLoginPage()
            true
        } else if (!MiniBrowserConfigManager.checkPattern(url, MiniBrowserConfigManager.PatternType.ALLOW_LIST) &&
            !MiniBrowserConfigManager.checkPattern(url, MiniBrowserConfigManager.PatternType.SHORT_URL)
        ) {
            // Unlike isIntercepted, passes true for finishIfCanNotGoBack.
            externalUrlOpener.openExternalBrowser(url, true)
            true
        } else {
            false
        }
    }
}
