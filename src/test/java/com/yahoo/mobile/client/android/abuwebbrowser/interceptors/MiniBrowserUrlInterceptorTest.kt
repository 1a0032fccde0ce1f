/*
 * Checks MiniBrowserUrlInterceptor against url lists read from a yconfig file: regex patterns for
 * allowed pages, login pages and short urls. Each interceptor records every opener it calls into
 * opened, so the test checks both return values and side effects. With allowListOnly false, listed
 * and short urls stay in the mini browser, login urls open the login page, and other urls go to
 * the external browser. With allowListOnly true, an unlisted url is intercepted without calling
 * any opener. A short url is also intercepted there: the interceptor tries a Chrome tab first and
 * uses the external browser when the tab reports failure.
 */
package com.yahoo.mobile.client.android.abuwebbrowser.interceptors

import android.app.Application
import com.yahoo.android.yconfig.ConfigManager
import com.yahoo.mobile.client.android.abuwebbrowser.WebBrowserModule
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MiniBrowserUrlInterceptorTest {

    /**
     * Opener calls in order. Each entry names the opener and the url, plus the
     * finishIfCanNotGoBack flag for the external browser.
     */
    private val opened = mutableListOf<String>()

    /**
     * chromeTabOpens is the value openChromeTab returns, so a test can make the Chrome tab fail.
     */
    private fun interceptor(allowListOnly: Boolean, chromeTabOpens: Boolean = true) = MiniBrowserUrlInterceptor(
        allowListOnly,
        object : MiniBrowserUrlInterceptor.ExternalUrlOpener {
            override fun openExternalBrowser(url: String, finishIfCanNotGoBack: Boolean) {
                opened += "browser $url $finishIfCanNotGoBack"
            }
        },
        object : MiniBrowserUrlInterceptor.ChromeTabOpener {
            override fun openChromeTab(url: String): Boolean {
                opened += "tab $url"
                return chromeTabOpens
            }
        },
        object : MiniBrowserUrlInterceptor.LoginOpener {
            override fun openLoginPage() {
                opened += "login"
            }
        },
    )

    /** The config and the browser module of this test's lists are not left to later tests: the next start makes its own. */
    @After
    fun forgetTheConfig() {
        ConfigManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        WebBrowserModule::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.set(null, false)
    }

    @Test
    fun theRemoteUrlListsDecideWhatStaysInTheMiniBrowser() {
        val app: Application = RuntimeEnvironment.getApplication()
        // The app's start already ran both with an empty config: start them again as on the next start.
        ConfigManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        WebBrowserModule::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.set(null, false)
        // The file is written before ConfigManager is set up, so setup reads these lists. In the
        // raw string, the doubled backslash becomes a JSON escape that leaves the regex with an
        // escaped, literal dot.
        File(app.filesDir, "yconfig").apply { mkdirs() }.resolve("production.json").writeText(
            """{"url_whitelist": {"whitelist": ["https://news\\.example/.*"], "loginPage": ["https://login\\.example/.*"],
               "shorturl": ["https://s\\.example/.*"]}}"""
        )
        // ConfigManager is set up from the written file first, and WebBrowserModule is initialised
        // after it.
        ConfigManager.getInstance(app).setup()
        WebBrowserModule.init(app)

        val browser = interceptor(allowListOnly = false)
        assertFalse(browser.isIntercepted("https://news.example/story"))
        assertFalse(browser.isIntercepted("https://s.example/abc"))
        // An unlisted url is intercepted and opened in the external browser with
        // finishIfCanNotGoBack false, the first entry of opened.
        assertTrue(browser.isIntercepted("https://other.example/"))
        assertFalse(browser.shouldOverrideUrlLoading("https://news.example/next"))
        // A login url calls openLoginPage. The unlisted url on the next line opens externally with
        // finishIfCanNotGoBack true, unlike the isIntercepted path.
        assertTrue(browser.shouldOverrideUrlLoading("https://login.example/signin"))
        assertTrue(browser.shouldOverrideUrlLoading("https://other.example/next"))
        assertEquals(listOf("browser https://other.example/ false", "login", "browser https://other.example/next true"), opened)

        // Cleared so the list below holds only calls from the allow-list-only interceptor.
        opened.clear()
        val allowListOnly = interceptor(allowListOnly = true, chromeTabOpens = false)
        // Here the unlisted url is intercepted but adds nothing to opened.
        assertTrue(allowListOnly.isIntercepted("https://other.example/"))
        // The short url is intercepted in this mode. Its tab attempt returns false, so the
        // external browser opens it with finishIfCanNotGoBack false.
        assertTrue(allowListOnly.isIntercepted("https://s.example/abc"))
        assertEquals(listOf("tab https://s.example/abc", "browser https://s.example/abc false"), opened)
    }
}
