/*
 * Puts two active accounts in the device store, makes alice current, opens the account switcher
 * and taps bob's row. After the looper is drained, bob must be current and the switcher must be
 * finishing with RESULT_OK. AuthManager's cached instance is cleared after seeding and after the
 * test, so the switcher reads the accounts just written.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Activity
import android.accounts.AccountManager
import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.widget.ListView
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountSwitcherTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @After
    fun forgetTheStore() {
        AuthManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun pickingAnAccountMakesItCurrentAndClosesTheSwitcher() {
        val store = AccountManager.get(context)
        for (name in listOf("alice", "bob")) {
            val account = android.accounts.Account(name, AuthManager.ACCOUNT_TYPE)
            store.addAccountExplicitly(account, null, null)
            store.setUserData(account, Account.KEY_ACTIVE, "true")
        }
        forgetTheStore()
        CurrentAccount.set(context, "alice")
        val controller = Robolectric.buildActivity(AccountSwitcherActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val switcher = controller.setup().get()
        val list = switcher.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        // The adapter has one item more than the two accounts, so the search below looks only at
        // positions 0 and 1, where the accounts are.
        assertEquals(3, list.adapter.count)

        // The account order is not assumed; bob's position is found by user name.
        val bob = (0 until 2).first { (list.adapter.getItem(it) as IAccount).userName == "bob" }
        // A real row view from the adapter is passed so the click listener gets the same view a
        // user tap would give.
        list.performItemClick(list.adapter.getView(bob, null, list), bob, bob.toLong())
        // Drains posted work so the change of current account and the finish can be seen.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("bob", CurrentAccount.get(context))
        assertTrue(switcher.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(switcher).resultCode)
    }
}
