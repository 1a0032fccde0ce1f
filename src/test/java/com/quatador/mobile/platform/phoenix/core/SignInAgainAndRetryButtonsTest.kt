/*
 * Checks two buttons inside a bare FragmentActivity. The auto sign-in dialog's button dismisses
 * the dialog and opens sign-in for the current account. The comment error view's retry button
 * hides the view and calls the retry listener once.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import landaZo.core.R as CoreR
import landaZo.core.view.CommentCreationErrorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInAgainAndRetryButtonsTest {

    private fun open(): FragmentActivity {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // A plain AppCompat theme is set before setup so the AppCompat-based views inflate.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        return controller.setup().get()
    }

    @Test
    fun autoSignInButtonClosesTheDialogAndOpensSignInForTheCurrentAccount() {
        val activity = open()
        CurrentAccount.set(activity, "dave")
        val dialog = AutoSignInDialogFragment()
        dialog.show(activity.supportFragmentManager, "auto_sign_in")
        // Runs the show transaction now so the dialog's view exists for the click.
        activity.supportFragmentManager.executePendingTransactions()

        dialog.requireView().findViewById<View>(R.id.phoenix_auto_sign_in_button).performClick()
        activity.supportFragmentManager.executePendingTransactions()

        assertNull(activity.supportFragmentManager.findFragmentByTag("auto_sign_in"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, started.component?.className)
        // The current account's name is passed as the login hint.
        assertEquals("dave", started.getStringExtra(AuthActivity.EXTRA_LOGIN_HINT))
    }

    @Test
    fun commentErrorRetryHidesTheMessageAndRetries() {
        val activity = open()
        val errorView = CommentCreationErrorView(activity)
        activity.setContentView(errorView)
        var retries = 0
        errorView.setOnRetryListener { retries++ }
        errorView.showView("Couldn't post")
        // Idled so anything the view posts while showing the message runs before the click.
        ShadowLooper.idleMainLooper()

        errorView.findViewById<View>(CoreR.id.retryBtn).performClick()
        ShadowLooper.idleMainLooper()

        // One click gives exactly one retry, and the view ends GONE.
        assertEquals(1, retries)
        assertEquals(View.GONE, errorView.visibility)
    }
}
