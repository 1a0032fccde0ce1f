/*
 * Checks the account library before anyone has signed in, under Robolectric with a plain
 * Application. Before each test the AuthManager singleton is reset, so the account store comes
 * from this test's app. The second test builds a sign-in intent with a login hint and one custom
 * query parameter. It then creates AuthActivity without resuming it and parses the address that
 * the activity's WebView last loaded.
 */
package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import android.app.Application
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInWithNoUserTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** The account store of an earlier test's app (made once per process) is forgotten: this app's has no account. */
    @Before
    fun forgetTheStore() = AuthManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    @Test
    fun noAccountIsKnownAndNoneIsCurrent() {
        assertTrue(AuthManager.getInstance(context).allAccounts.isEmpty())
        assertNull(AuthManager.getInstance(context).getAccount("someone"))
        // With no current account, the test expects an empty string from CurrentAccount, not null.
        assertEquals("", CurrentAccount.get(context))
    }

    @Test
    fun signInOpensTheSignInPageOnTheConfiguredHostWithTheLoginHint() {
        val intent = Auth.SignIn().setLoginHint("someone").setCustomQueryParams(mapOf("xphxattr" to "dev1")).build(context)
        val controller = Robolectric.buildActivity(AuthActivity::class.java, intent)
        // The theme goes on the activity before create(), so the views built during create use it.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val activity = controller.create().get()

        // The WebView is taken as the first child of the content frame. The host is compared as
        // the encoded authority, so any port in the setting has to match as well.
        val url = Uri.parse(shadowOf(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView).lastLoadedUrl)
        assertEquals(context.getString(R.string.phoenix_login_host), url.encodedAuthority)
        assertEquals("someone", url.getQueryParameter("login_hint"))
        assertEquals("dev1", url.getQueryParameter("xphxattr"))
    }
}
