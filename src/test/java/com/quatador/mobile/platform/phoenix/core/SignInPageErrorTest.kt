/*
 * Fakes a failed page load by calling AuthActivity's web view client directly with a made-up
 * request and error. It then checks the dialog's message for each error code and what the dialog's
 * button does. failToLoad builds a fresh sign-in screen on each call, so each check reads the
 * newest dialog.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Application
import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A sign-in page that cannot be loaded: the user is told why (no connection, or to try again), and
 * the dialog's button ends the sign-in with the error result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInPageErrorTest {

    /**
     * The fake request points at the screen's own url; mainFrame defaults to true, as for the page
     * itself.
     */
    private fun failToLoad(errorCode: Int, mainFrame: Boolean = true): AuthActivity {
        val controller = Robolectric.buildActivity(AuthActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val webView = activity.mWebView
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(activity.url)
            override fun isForMainFrame() = mainFrame
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        val error = object : WebResourceError() {
            override fun getErrorCode() = errorCode
            override fun getDescription(): CharSequence = "failed"
        }
        shadowOf(webView).webViewClient.onReceivedError(webView, request, error)
        // The dialog is shown through the main looper, so it exists only after idling.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Reads the dialog's body through the platform message view id.
     */
    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun aPageThatCannotLoadShowsWhyAndEndsTheSignInWithTheErrorResult() {
        // A failed host lookup is reported as having no internet connection.
        val offline = failToLoad(WebViewClient.ERROR_HOST_LOOKUP)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(offline.getString(R.string.phoenix_no_internet_connection), message(dialog))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(offline.isFinishing)
        // The positive button ends the screen with result code 9001.
        assertEquals(9001, shadowOf(offline).resultCode)

        // Another code, here a bad URL, gets the try-again message on a new screen.
        failToLoad(WebViewClient.ERROR_BAD_URL)
        val other = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(offline.getString(R.string.phoenix_try_again_error), message(other))
    }
}
