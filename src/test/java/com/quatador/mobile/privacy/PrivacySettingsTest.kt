/*
 * Drives PrivacySettingsViewModel through a hand-made LifecycleOwner and the main looper. Links
 * come from one of two places. Either a test writes them straight into the shared-preferences
 * cache, or, when nothing is cached, they come from a consent record fetched from StandInServer.
 * The view model publishes them through observableLinksList and loadingState. onFailure is called
 * directly to check which failures reach the list. buildPrivacyLinkFinalUrl is checked for the
 * session address it returns. The traps manager singleton is cleared before each test.
 */
package com.quatador.mobile.privacy

import android.app.Application
import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.quatador.mobile.privacy.links.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivacySettingsTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    private fun account(guid: String) = object : IPrivacyAccount {
        override fun getGUID() = guid
        override fun getAuthorizationHeaders(): Map<String, String>? = null
    }

    /**
     * JUnit makes a new test instance for each test, so every test gets a fresh owner.
     * createUnsafe skips the main-thread checks, which lets the test set the lifecycle state
     * directly.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry.createUnsafe(this)
    }

    private fun link(key: String, label: String, url: String) =
        JSONObject().put("key", key).put("label", label).put("url", url)

    @Before
    fun startTheTrapsManagerWithThisApp() {
        // The program's start of an earlier test made the one traps manager with that test's app (and its store).
        PrivacyTrapsManager::class.java.getDeclaredField("privacyTrapsManagerInstance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun screenListsTheAccountsCachedPrivacyLinksAndDropsBadOnes() {
        // The middle link's address is not a URL. The test expects it to be dropped, leaving
        // dashboard and dns in their original order.
        val links = JSONObject().put("brand", "news").put("deviceLocale", "en-US").put(
            "links", JSONArray()
                .put(link("dashboard", "Privacy dashboard", "https://consent.example/dashboard"))
                .put(link("bad", "No address", "not a url"))
                .put(link("dns", "Do not sell my info", "https://consent.example/dns"))
        )
        // Links are cached under "<guid>_" plus PRIVACY_LINKS_DATA, here for the account "reader".
        context.getSharedPreferences(PrivacyCache.PRIVACY_SHARED_PREFS, Context.MODE_PRIVATE).edit()
            .putString("reader_${PrivacyCache.PRIVACY_LINKS_DATA}", links.toString()).commit()
        val viewModel = PrivacySettingsViewModel(context)
        viewModel.setPrivacyAccount(account("reader"))

        owner.lifecycle.addObserver(viewModel)
        (owner.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        shadowOf(Looper.getMainLooper()).idle()

        val list = viewModel.observableLinksList.value!!
        assertEquals(listOf("dashboard", "dns"), list.map { it.key })
        val adapter = PrivacySettingsAdapter(list)
        // Position 1 is the dns link, because the bad link before it was dropped. The FrameLayout
        // only serves as the parent the row is inflated against.
        val row = adapter.getView(1, null, FrameLayout(context))
        assertEquals("Do not sell my info", row.findViewById<TextView>(R.id.privacy_link_label).text.toString())
    }

    @Test
    fun screenWithNothingCachedListsTheLinksOfTheRecordTheServiceAnswers() {
        // use closes the server even when an assertion inside fails.
        StandInServer.start().use { server ->
            val viewModel = PrivacySettingsViewModel(context)
            viewModel.setPrivacyAccount(account("newcomer"))
            owner.lifecycle.addObserver(viewModel)
            (owner.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED

            // The answer arrives asynchronously, so the loop alternates between running
            // main-thread work and sleeping for up to 30 seconds. After a timeout, the !! below
            // fails.
            val deadline = System.currentTimeMillis() + 30_000
            while (viewModel.observableLinksList.value == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertEquals(listOf("Privacy dashboard", "Do not sell my personal information"),
                viewModel.observableLinksList.value!!.map { it.label })
            assertEquals(false, viewModel.loadingState.value)
            assertTrue(server.calls.any { it.startsWith("POST /v1/consentRecord") })
            // The fetched record is expected to have been cached under the newcomer's GUID.
            val cached = context.getSharedPreferences(PrivacyCache.PRIVACY_SHARED_PREFS, Context.MODE_PRIVATE)
                .getString("newcomer_${PrivacyCache.CONSENT_RECORD}", null)
            assertEquals("US", JSONObject(cached!!).getString("jurisdiction"))
        }
    }

    @Test
    fun failedFetchWithNoLinksIsAnErrorButShownLinksStay() {
        val viewModel = PrivacySettingsViewModel(context)
        viewModel.setPrivacyAccount(account("reader"))
        var updates = 0
        viewModel.observableLinksList.observeForever { updates++ }

        // A failure reported for a different account must not touch the list, so the observer sees
        // no update.
        viewModel.onFailure(account("someone-else"), "offline")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, updates)

        // For the current account, with no links shown, the failure is published as a null value.
        // That still counts as one update.
        viewModel.onFailure(account("reader"), "offline")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, updates)
        assertNull(viewModel.observableLinksList.value)
        assertEquals(false, viewModel.loadingState.value)

        val shown = listOf(PrivacyLinksData.PrivacyLinkItem("dns", "Do not sell", "https://consent.example/dns", null))
        viewModel.observableLinksList.value = shown
        // Once links are shown, a failure leaves them in place.
        viewModel.onFailure(account("reader"), "offline")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(shown, viewModel.observableLinksList.value)
    }

    @Test
    fun linkThatAsksForASessionGetsOneWithTheLoginHint() {
        val viewModel = PrivacySettingsViewModel(context)
        viewModel.setPrivacyAccount(account("reader"))
        val done = CountDownLatch(1)
        var result: PrivacySession.Response? = null
        // Unlike the four-argument items, this one passes true as a fifth argument.
        val item = PrivacyLinksData.PrivacyLinkItem("dashboard", "Dashboard", "https://consent.example/dashboard", null, true)

        viewModel.buildPrivacyLinkFinalUrl(item, "reader@example.com", object : PrivacySession.Callback {
            override fun success(response: PrivacySession.Response) {
                result = response
                done.countDown()
            }

            // Failure also releases the latch, so await returns early. result stays null, and the
            // !! below fails.
            override fun failure(exception: Exception) = done.countDown()
        })

        // await returns false if 30 seconds pass with no callback.
        assertTrue(done.await(30, TimeUnit.SECONDS))
        val uri = result!!.uri!!
        // The session id from the response must appear in the address's query, along with the
        // login hint and the link's own path.
        assertEquals(result!!.sessionId, uri.getQueryParameter("sessionId"))
        assertEquals("reader@example.com", uri.getQueryParameter("login_hint"))
        assertEquals("/dashboard", uri.path)
    }
}
