/*
 * Before each test, two active accounts are written to the device store, AuthManager's cached
 * instance is cleared, and alice is made current. openScreen starts the manage-accounts activity
 * with a ResultReceiver that appends each result code and user name to results. row lays out the
 * RecyclerView at a fixed size so view holders exist, and removeRow taps a row's remove control
 * and confirms with the custom dialog's first button. The tests cover removing the current account
 * and another one, the empty view after the last removal, and turning an account off with cancel
 * and with confirm. They also check that turning a signed-out account back on fails, and that the
 * onboarding overlay appears only on the first open.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Activity
import android.accounts.AccountManager
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.ResultReceiver
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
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
class ManageAccountsTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new test-class instance per test, so this list starts empty in each test.
     */
    private val results = ArrayList<Pair<Int, String?>>()

    @Before
    fun accountsOnTheDevice() {
        // Accounts as an earlier sign-in left them in the device's account store.
        val store = AccountManager.get(context)
        for (name in listOf("alice", "bob")) {
            val account = android.accounts.Account(name, AuthManager.ACCOUNT_TYPE)
            store.addAccountExplicitly(account, null, null)
            store.setUserData(account, Account.KEY_ACTIVE, "true")
        }
        // Cleared after the accounts are written, so nothing cached before them is still held when
        // the screen opens.
        resetAccountStore()
        CurrentAccount.set(context, "alice")
    }

    @After
    fun forgetTheStore() = resetAccountStore()

    private fun resetAccountStore() {
        AuthManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun openScreen(): ManageAccountsActivity {
        // With a null handler, ResultReceiver.send calls onReceiveResult directly on the sending
        // thread, so results are recorded at once without draining a looper.
        val receiver = object : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                results.add(resultCode to resultData?.getString(IntentBuilder.EXTRA_USER_NAME))
            }
        }
        val intent = Intent(context, ManageAccountsActivity::class.java)
            .putExtra(ManageAccountsActivity.EXTRA_RESULT_RECEIVER, receiver)
        val controller = Robolectric.buildActivity(ManageAccountsActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    /** The account's row; rows come in the store's order, after the header row. */
    private fun row(screen: ManageAccountsActivity, userName: String): View {
        // Adapter positions are one past the account index because of the header row; an unknown
        // name gives -1 + 1 = 0, the header itself.
        val position = screen.accountsAdapter.accountItems.indexOfFirst { it.userName == userName } + 1
        val list = screen.findViewById<RecyclerView>(R.id.phoenix_manage_accounts_list)
        // A RecyclerView creates no view holders until it is measured and laid out; 1080x1920
        // leaves room for every row, so the lookup below finds one.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Removes the account's row. */
    private fun removeRow(screen: ManageAccountsActivity, userName: String) {
        row(screen, userName).findViewById<View>(R.id.phoenix_manage_accounts_remove).performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        // Button one of the custom dialog confirms the removal.
        dialog.findViewById<Button>(R.id.phoenix_custom_dialog_button_one).performClick()
        // Lets the posted removal work finish before the caller checks the store and the list.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun removingTheCurrentAccountTakesItOffTheDeviceAndTheNextAccountBecomesCurrent() {
        val screen = openScreen()
        assertEquals(setOf("alice", "bob"), screen.accountsAdapter.accountItems.map { it.userName }.toSet())

        removeRow(screen, "alice")

        assertNull(AuthManager.getInstance(context).getAccount("alice"))
        assertEquals(listOf("bob"), screen.accountsAdapter.accountItems.map { it.userName })
        assertEquals("bob", CurrentAccount.get(context))
        // Removing one account sent two results, both naming alice, in this order.
        assertEquals(listOf(9003 to "alice", 9004 to "alice"), results)

        // finish sets the activity result: RESULT_OK with the list of removed user names.
        screen.finish()
        val result = shadowOf(screen)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(arrayListOf("alice"), result.resultIntent.getStringArrayListExtra(ManageAccountsActivity.EXTRA_REMOVED_ACCOUNTS))
    }

    @Test
    fun removingAnotherAccountKeepsTheCurrentOneAndTheLastRemovalShowsThatNoneAreLeft() {
        val screen = openScreen()

        removeRow(screen, "bob")
        assertEquals("alice", CurrentAccount.get(context))
        // The empty view stays hidden while one account remains.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.phoenix_manage_accounts_empty).visibility)

        removeRow(screen, "alice")
        // With no accounts left, the current account reads as an empty string.
        assertEquals("", CurrentAccount.get(context))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.phoenix_manage_accounts_empty).visibility)
    }

    @Test
    fun turningAnAccountOffAsksFirstKeepsItListedAndTurningItOnNeedsTheSignInService() {
        val screen = openScreen()
        // Each call looks the row up again, so every check sees the row as it is currently bound.
        fun toggle(userName: String) = row(screen, userName).findViewById<SwitchCompat>(R.id.phoenix_manage_accounts_toggle)
        fun enabled(userName: String) = (screen.accountsAdapter.accountItems.single { it.userName == userName } as Account).isEnabled

        toggle("alice").performClick()
        // Button two cancels: the switch snaps back on and the account stays enabled.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.phoenix_custom_dialog_button_two).performClick()
        assertTrue(toggle("alice").isChecked)
        assertTrue(enabled("alice"))

        toggle("alice").performClick()
        // Button one confirms turning the account off.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.phoenix_custom_dialog_button_one).performClick()
        assertFalse(enabled("alice"))
        assertFalse(toggle("alice").isChecked)
        // A disabled account is no longer returned by getAccount, yet stays in the list, and the
        // current account moves to the other one.
        assertNull(AuthManager.getInstance(context).getAccount("alice"))
        assertEquals("bob", CurrentAccount.get(context))

        // Signed out since: turning it on can't renew its credentials, so it stays off and asks to sign in.
        val alice = AccountManager.get(context).getAccountsByType(AuthManager.ACCOUNT_TYPE).single { it.name == "alice" }
        AccountManager.get(context).setUserData(alice, Account.KEY_ACTIVE, "false")
        toggle("alice").performClick()
        // Lets the attempt to turn the account back on finish before its outcome is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(enabled("alice"))
        assertEquals(context.getString(R.string.phoenix_login_again_dialog_title),
            (ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.phoenix_custom_dialog_title)).text.toString())
    }

    @Test
    fun theFirstVisitShowsTheOnboardingOverlayWhoseNextButtonTurnsThePageThenClosesIt() {
        val screen = openScreen()
        val overlay = screen.supportFragmentManager.findFragmentByTag(ManageAccountsActivity.ONBOARDING_TAG) as ManageAccountsOnboardingView
        val next = overlay.requireView().findViewById<View>(R.id.phoenix_manage_accounts_onboarding_next)
        next.performClick()
        // The first tap of next only turns the pager to page 1.
        assertEquals(1, overlay.getViewPager().currentItem)
        next.performClick()
        // The second tap closes the overlay through a fragment transaction, which completes once
        // the looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.supportFragmentManager.findFragmentByTag(ManageAccountsActivity.ONBOARDING_TAG))

        // A second open of the screen shows no overlay, so the first visit left state that keeps
        // later opens from showing it.
        assertNull(openScreen().supportFragmentManager.findFragmentByTag(ManageAccountsActivity.ONBOARDING_TAG))
    }
}
