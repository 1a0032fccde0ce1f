/*
 * Checks three rules directly, without screens. The security preferences are reset only when the
 * keyguard reports no secure lock screen. Parsed sign-in cookies drop the B cookie while
 * AuthManager.skipBCookies is set. An Account yields cookies and a Cookie header only while its
 * active flag in the store is "true". skipBCookies is static and shared by every test in the
 * process, so reset clears it after each test.
 */
package com.quatador.mobile.platform.phoenix.core

import android.accounts.AccountManager
import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountLockAndCookieRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = Utils.SharedPreferenceUtils

    @After
    fun reset() {
        // Left true, this flag would make cookie parsing in later tests silently drop B.
        AuthManager.skipBCookies = false
    }

    private fun lockOn() {
        prefs.putBooleanToPhoenixSharedPreference(context, prefs.KEY_PREF_APP_LOCK, true)
        prefs.putBooleanToPhoenixSharedPreference(context, prefs.KEY_PREF_ACCOUNT_LOCK, true)
        // An interval of 0 makes the reset visible: afterwards it reads 60_000.
        prefs.putLongToPhoenixSharedPreference(context, prefs.KEY_PREF_APP_LOCK_INTERVAL, 0L)
    }

    @Test
    fun locksAreTurnedOffOnlyWhenTheDeviceHasNoSecureLockScreen() {
        val keyguard = shadowOf(context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)

        lockOn()
        keyguard.setIsDeviceSecure(true)
        // With a secure lock screen the reset must leave the lock preferences as they were.
        prefs.resetSecuritySharedPreferenceIfRequired(context)
        // The default here is false, so reading true proves the stored value survived.
        assertTrue(prefs.getBooleanFromPhoenixSharedPreference(context, prefs.KEY_PREF_APP_LOCK, false))

        keyguard.setIsDeviceSecure(false)
        prefs.resetSecuritySharedPreferenceIfRequired(context)
        // The defaults are true, so reading false proves the reset wrote false rather than
        // removing the keys.
        assertFalse(prefs.getBooleanFromPhoenixSharedPreference(context, prefs.KEY_PREF_APP_LOCK, true))
        assertFalse(prefs.getBooleanFromPhoenixSharedPreference(context, prefs.KEY_PREF_ACCOUNT_LOCK, true))
        // The default is 0, so 60_000 can only come from the reset writing it.
        assertEquals(60_000L, prefs.getLongFromPhoenixSharedPreference(context, prefs.KEY_PREF_APP_LOCK_INTERVAL, 0L))
    }

    @Test
    fun signInCookiesLeaveOutTheBCookieWhenTheAppKeepsItsOwn() {
        // Each entry holds a cookie name and a value string where the cookie's value comes before
        // the first semicolon and its attributes follow.
        val cookies = JSONArray()
            .put(JSONObject().put("name", "B").put("value", "b1; Domain=.example.com"))
            .put(JSONObject().put("name", "T").put("value", "t1; Domain=.example.com"))
            .toString()

        assertEquals(listOf("B", "T"), Utils.CookieUtils.parseJsonToCookieList(cookies).map { it.name })
        AuthManager.skipBCookies = true
        // Same input as above; only the static flag changed, and B is the only name dropped.
        assertEquals(listOf("T"), Utils.CookieUtils.parseJsonToCookieList(cookies).map { it.name })
    }

    @Test
    fun anAccountGivesItsSignInCookiesOnlyWhileItIsActive() {
        val frank = android.accounts.Account("frank", AuthManager.ACCOUNT_TYPE)
        val store = AccountManager.get(context)
        store.addAccountExplicitly(frank, null, null)
        store.setUserData(frank, Account.KEY_COOKIES, JSONArray()
            .put(JSONObject().put("name", "T").put("value", "t1; Domain=.example.com")).toString())
        store.setUserData(frank, Account.KEY_ACTIVE, "true")
        val account = Account(store, frank)
        // The header joins name and value as "T=t1"; the "; Domain=..." attributes are not part of
        // it.
        assertEquals(mapOf("Cookie" to "T=t1"), account.authorizationHeaders)

        // The flag is changed in the store after the Account was built, so the empty results show
        // the object reads the flag from the store on each access rather than keeping a copy.
        store.setUserData(frank, Account.KEY_ACTIVE, "false")
        assertTrue(account.cookies.isEmpty())
        assertTrue(account.authorizationHeaders.isEmpty())
    }
}
