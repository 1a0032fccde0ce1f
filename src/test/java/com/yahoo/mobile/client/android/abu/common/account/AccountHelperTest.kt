package com.yahoo.mobile.client.android.abu.common.account

import android.accounts.AccountManager
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quatador.mobile.platform.phoenix.core.Account
import com.quatador.mobile.platform.phoenix.core.AuthManager
import com.quatador.mobile.platform.phoenix.core.CurrentAccount
import com.yahoo.mobile.client.android.abu.common.cookies.OathCookieManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountHelperTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @After
    fun forgetTheSingletons() {
        for (type in listOf(AccountHelper::class.java, OathCookieManager::class.java, AuthManager::class.java)) {
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    private fun storeAccount(name: String) {
        val store = AccountManager.get(app)
        val account = android.accounts.Account(name, AuthManager.ACCOUNT_TYPE)
        store.addAccountExplicitly(account, null, null)
        store.setUserData(account, Account.KEY_ACTIVE, "true")
        store.setUserData(account, Account.KEY_EXPIRY, (System.currentTimeMillis() / 1000 + 86_400).toString())
        // As the sign-in service sends them: each value with its attributes (the domain is kept).
        store.setUserData(account, Account.KEY_COOKIES, """[{"name":"Y","value":"v=1&n=$name; Domain=.example.com; Path=/"},""" +
            """{"name":"T","value":"z=$name; Domain=.example.com; Path=/"}]""")
    }

    @Test
    fun theCurrentAccountAndItsCookiesFollowSignOutAndSwitch() {
        storeAccount("alice")
        storeAccount("bob")
        CurrentAccount.set(app, "alice")

        OathCookieManager.init(app)
        AccountHelper.init(app, OathCookieManager.getInstance())
        val helper = AccountHelper.getInstance()

        assertEquals("alice", helper.account?.userName)
        assertTrue(helper.isUserLoggedIn)
        assertEquals(true, helper.ssoState.value)
        assertEquals("Y=v=1&n=alice; T=z=alice", AccountHelper.getYTCookie(app))
        assertEquals("z=alice", OathCookieManager.getInstance().cookies["T"]?.value)

        val events = mutableListOf<String>()
        helper.addListener(object : AccountHelper.Listener {
            override fun onLogin(username: String?) { events += "login $username" }
            override fun onLogout() { events += "logout" }
        })
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(AccountHelper.ACTION_SIGN_OUT))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("logout"), events)
        assertFalse(helper.isUserLoggedIn)
        assertNull(AccountHelper.getYTCookie(app))
        assertNull(OathCookieManager.getInstance().cookies["Y"])
        assertEquals("", CurrentAccount.get(app))

        CurrentAccount.set(app, "bob")
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(AccountHelper.ACTION_SWITCH_USER))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("logout", "login bob"), events)
        assertEquals("v=1&n=bob", OathCookieManager.getInstance().cookies["Y"]?.value)
    }
}
