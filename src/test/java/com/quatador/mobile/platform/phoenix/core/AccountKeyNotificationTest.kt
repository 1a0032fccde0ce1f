/*
 * Seeds the device account store with an account and its GUID, then posts two notifications tagged
 * with different GUIDs. It then launches the key-notification activity for that user in
 * partial-screen mode with a channel extra. The checks are that only the notification tagged with
 * the account's GUID is cleared, and that the page's WebView loads the authorize path with the
 * login and channel as query parameters. A click on the top translucent view must then finish the
 * activity. The store object cached in AuthManager is cleared by reflection before and after, so
 * it does not carry state between tests.
 */
package com.quatador.mobile.platform.phoenix.core

import android.accounts.AccountManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An account-key notification opens the account's key page as a partial screen: the account's
 * notifications go, the page is asked for with the notification's channel, and a tap above it
 * closes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountKeyNotificationTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @After
    fun forgetTheStore() {
        // Nulls AuthManager's static field named instance by reflection, dropping whatever object
        // earlier code cached there.
        AuthManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun notificationOpensThePartialKeyPageForItsAccount() {
        val account = android.accounts.Account("alice", AuthManager.ACCOUNT_TYPE)
        AccountManager.get(context).addAccountExplicitly(account, null, null)
        AccountManager.get(context).setUserData(account, Account.KEY_GUID, "guid-alice")
        // Runs after the GUID is written, so nothing cached before that point is still held when
        // the activity reads the account.
        forgetTheStore()
        val notifications = context.getSystemService(NotificationManager::class.java)
        val notification = Notification.Builder(context, "account").setSmallIcon(android.R.drawable.ic_dialog_info).build()
        // Notifications are tagged with an account's GUID; the second one, for another GUID, is
        // the one that must survive.
        notifications.notify("guid-alice", 1, notification)
        notifications.notify("guid-bob", 2, notification)

        val intent = Intent(context, AccountKeyNotificationActivity::class.java)
            .putExtra(IntentBuilder.EXTRA_USER_NAME, "alice")
            .putExtra(AccountKeyNotificationActivity.SHOW_PARTIAL_SCREEN, true)
            .putExtra(AccountKeyNotificationActivity.KEY_CHANNEL, "push")
        val controller = Robolectric.buildActivity(AccountKeyNotificationActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val screen = controller.setup().get()

        // Only the other account's tag is left, so the clearing was limited to this account's GUID
        // and did not cancel everything.
        assertEquals(listOf("guid-bob"), notifications.activeNotifications.map { it.tag })
        val url = shadowOf(screen.findViewById<WebView>(R.id.phoenix_webview)).lastLoadedUrl
        // The URL is the failure message so a mismatch prints it; only the path and query are
        // checked, not the host.
        assertTrue(url, url.endsWith("account/module/authorize?login=alice&channel=push"))

        screen.topTranslucentView.performClick()
        assertTrue(screen.isFinishing)
    }
}
