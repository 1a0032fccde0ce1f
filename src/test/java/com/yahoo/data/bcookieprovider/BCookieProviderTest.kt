/*
 * Tests the B-cookie provider under Robolectric. A refresh must create an unexpired B cookie, tell
 * registered observers, and put it in the cookie store. A second provider built on the same
 * context must read back the same value. A cookie set with max-age zero must disappear from the
 * store. The awaitRefresh helper turns the callback-based refresh into a blocking call with a
 * latch.
 */
package com.yahoo.data.bcookieprovider

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.yahoo.data.bcookieprovider.impl.BCookieProviderImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import android.app.Application
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import java.net.HttpCookie
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BCookieProviderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Blocks until refresh's callback fires and returns the code it passed. If 30 seconds pass
     * first, the assertion fails the test, so the initial -1 is never returned. The latch also
     * makes the callback thread's write to result visible here.
     */
    private fun BCookieProvider.awaitRefresh(): Int {
        val done = CountDownLatch(1)
        var result = -1
        refresh { code, _ -> result = code; done.countDown() }
        assertTrue(done.await(30, TimeUnit.SECONDS))
        return result
    }

    @Test
    fun refreshMakesABCookieThatANewProviderReadsBack() {
        val changed = CountDownLatch(1)
        val provider = BCookieProviderImpl(context)
        // The observer is registered before the refresh so the change that refresh makes is
        // caught.
        provider.addCookieChangeObserver { _, _ -> changed.countDown() }

        assertEquals(0, provider.awaitRefresh())
        val made = provider.cookieData.bCookie
        assertNotNull(made)
        assertFalse(made.hasExpired())
        assertTrue(changed.await(30, TimeUnit.SECONDS))
        assertTrue(provider.cookieData.cookieStore.cookies.any { it.name == "B" && it.value == made.value })

        // This is a new instance on the same context, so matching values show that the cookie
        // outlives the provider that made it.
        val again = BCookieProviderImpl(context)
        assertEquals(0, again.awaitRefresh())
        assertEquals(made.value, again.cookieData.bCookie.value)
    }

    @Test
    fun cookieSetWithMaxAgeZeroIsRemovedFromTheStore() {
        val provider = BCookieProviderImpl(context)
        provider.awaitRefresh()
        // This cookie is given a domain and path so it can be stored, and the assertion below
        // confirms the store holds it.
        val y = HttpCookie("Y", "v=1").apply { domain = ".yahoo.com"; path = "/" }

        val set = CountDownLatch(1)
        provider.setCookies(listOf(y)) { _, _ -> set.countDown() }
        assertTrue(set.await(30, TimeUnit.SECONDS))
        assertTrue(provider.cookieData.cookieStore.cookies.any { it.name == "Y" })

        val removed = CountDownLatch(1)
        // A maxAge of 0 marks the cookie as already expired, so after this call no cookie named Y
        // may be left in the store.
        provider.setCookies(listOf(HttpCookie("Y", "v=1").apply { maxAge = 0 })) { _, _ -> removed.countDown() }
        assertTrue(removed.await(30, TimeUnit.SECONDS))
        assertNull(provider.cookieData.cookieStore.cookies.firstOrNull { it.name == "Y" })
    }
}
