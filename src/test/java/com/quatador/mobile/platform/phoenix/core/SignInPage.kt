package com.quatador.mobile.platform.phoenix.core

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/**
 * What the sign-in screen's web view does with the sign-in service's page (under Robolectric a web view
 * loads nothing): the page it loaded, fetched from the service, filled in and sent; the redirect it gets
 * back handed to the screen's web view client.
 */
object SignInPage {

    /** Sends the page's form with [user]: the address the service redirects to (with its code). */
    fun send(auth: AuthActivity, user: String): String {
        val page = URL(shadowOf(auth.mWebView).lastLoadedUrl)
        assertTrue(page.readText().contains("name=\"username\""))
        val form = URL("$page&username=$user").openConnection() as HttpURLConnection
        form.instanceFollowRedirects = false
        assertEquals(302, form.responseCode)
        return form.getHeaderField("Location")
    }

    /** The web view's client gets [location], as the web view hands it; waits for the screen to end or show an error. */
    fun follow(auth: AuthActivity, location: String) {
        assertTrue(shadowOf(auth.mWebView).webViewClient.shouldOverrideUrlLoading(auth.mWebView, redirect(location)))
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (auth.isFinishing || ShadowDialog.getLatestDialog()?.isShowing == true) return
            Thread.sleep(20)
        }
    }

    /** The main frame's redirect to [location], as the web view hands it to its client. */
    fun redirect(location: String): WebResourceRequest = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(location)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
