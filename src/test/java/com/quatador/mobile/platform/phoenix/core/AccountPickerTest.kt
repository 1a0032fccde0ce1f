/*
 * Puts an account in the device store that is marked active but has no refresh token, opens the
 * account picker and taps its first row. The tap is expected to mark the account inactive and keep
 * the picker open behind a dialog. The dialog's first button must start the sign-in activity with
 * the account's user name as the login hint. AuthManager's cached instance is cleared after the
 * account is written and again after the test.
 */
package com.quatador.mobile.platform.phoenix.core

import android.accounts.AccountManager
import android.app.Application
import android.content.Context
import android.widget.Button
import android.widget.ListView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountPickerTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @After
    fun forgetTheStore() {
        AuthManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun anAccountTheServiceNoLongerAcceptsIsSignedInAgainWithItsNameAsTheHint() {
        // An account an earlier sign-in left without a refresh token.
        val carol = android.accounts.Account("carol", AuthManager.ACCOUNT_TYPE)
        AccountManager.get(context).addAccountExplicitly(carol, null, null)
        AccountManager.get(context).setUserData(carol, Account.KEY_ACTIVE, "true")
        forgetTheStore()
        val controller = Robolectric.buildActivity(AccountPickerActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val picker = controller.setup().get()

        // The list has no id lookup here; it is taken as the first child of the activity's content
        // root.
        val list = picker.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        // A null view is enough for the click; position 0 is the only account added.
        list.performItemClick(null, 0, 0)

        // The tap itself flipped the account to inactive before any sign-in ran.
        assertFalse(AuthManager.getInstance(context).getAccount("carol")!!.isActive)
        assertFalse(picker.isFinishing)
        // Button one of the custom dialog is the choice that leads to sign-in.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.phoenix_custom_dialog_button_one).performClick()
        val signIn = shadowOf(picker).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, signIn.component?.className)
        assertEquals("carol", signIn.getStringExtra(AuthActivity.EXTRA_LOGIN_HINT))
    }
}
