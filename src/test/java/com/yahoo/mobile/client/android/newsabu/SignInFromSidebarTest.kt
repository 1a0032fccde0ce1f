package com.yahoo.mobile.client.android.newsabu

import android.app.Activity
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quatador.mobile.platform.phoenix.core.Account
import com.quatador.mobile.platform.phoenix.core.AccountNetworkAPI
import com.quatador.mobile.platform.phoenix.core.AccountSwitcherActivity
import com.quatador.mobile.platform.phoenix.core.AppLockActivity
import com.quatador.mobile.platform.phoenix.core.AuthActivity
import com.quatador.mobile.platform.phoenix.core.AuthManager
import com.quatador.mobile.platform.phoenix.core.IAccount
import com.quatador.mobile.platform.phoenix.core.SignInPage
import com.quatador.mobile.platform.phoenix.core.TrapActivity
import com.quatador.mobile.platform.phoenix.core.TrapsHandler
import com.quatador.mobile.platform.phoenix.core.Utils
import com.quatador.mobile.privacy.PrivacyTrapsManager
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.account.AlertRevokedDialogFragment
import com.yahoo.mobile.client.android.abu.common.account.InterMediateActivity
import com.yahoo.mobile.client.android.abu.common.account.ui.AccountInsetView
import com.yahoo.mobile.client.android.abu.common.blocker.TrapAndRegionBlockHandler
import com.yahoo.mobile.client.android.abu.common.cookies.OathCookieManager
import com.yahoo.mobile.client.android.newsabu.activity.MainControlActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import java.time.Duration

/**
 * Sign-in from the start: the sidebar's login opens the sign-in service's page (the stand-in's); the page's
 * redirect with a code ends it, and the sidebar's header shows the user. Signed in, the header opens the
 * account switcher: another sign-in adds a second account, and picking an account switches back. A code
 * the service refuses shows the error. An account the consent service holds a trap for gets the trap screen.
 * A cookie refresh the service refuses offers to sign out. The account library watches the app come back to
 * the foreground (the start runs App Startup, as the manifest's provider does on a device): its lock covers it.
 */
@RunWith(RobolectricTestRunner::class)
class SignInFromSidebarTest {

    // The start of an earlier test made these once per process, for its application: this test makes its own
    // for this one (as the start does), then puts the earlier ones back.
    private val singletons = (listOf(AccountHelper::class.java, OathCookieManager::class.java, AuthManager::class.java,
        AccountNetworkAPI::class.java).map { it.getDeclaredField("instance") } +
        PrivacyTrapsManager::class.java.getDeclaredField("privacyTrapsManagerInstance")).onEach { it.isAccessible = true }
    private val earlier = singletons.map { it.get(null) }
    private lateinit var server: StandInServer

    @Before
    fun startTheStandIn() {
        singletons.forEach { it.set(null, null) }
        startAppStartup()
        OathCookieManager.init(RuntimeEnvironment.getApplication())
        AccountHelper.init(RuntimeEnvironment.getApplication(), OathCookieManager.getInstance())
        TrapAndRegionBlockHandler.init(RuntimeEnvironment.getApplication())
        server = StandInServer.start()
    }

    @After
    fun stopTheStandIn() {
        server.close()
        forgetAppStartup()
        singletons.forEachIndexed { i, field -> field.set(null, earlier[i]) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    /** The header's tap: InterMediateActivity, and the screen it starts for its result. */
    private fun tap(main: MainControlActivity, view: View): Pair<InterMediateActivity, Intent> {
        view.performClick()
        val inter = open(InterMediateActivity::class.java, shadowOf(main).nextStartedActivity)
        return inter to shadowOf(inter).nextStartedActivityForResult.intent
    }

    private fun finishInto(parent: Activity, started: Intent, child: Activity) {
        shadowOf(parent).receiveResult(started, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        idle()
    }

    private fun launcher() = Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), MainControlActivity::class.java.name)

    /** The header's login, the sign-in page, [user]'s name sent: the header's name then shows the user. */
    private fun signIn(main: MainControlActivity, user: String) {
        val (inter, authIntent) = tap(main, main.findViewById<AccountInsetView>(R.id.yahoo_account_identity_view).getChildAt(1))
        val auth = open(AuthActivity::class.java, authIntent)
        SignInPage.follow(auth, SignInPage.send(auth, user))
        finishInto(inter, authIntent, auth)
    }

    @Test
    fun signInFromTheSidebarThenAddASecondAccountAndSwitch() {
        val main = open(MainControlActivity::class.java, launcher())
        val header = main.findViewById<AccountInsetView>(R.id.yahoo_account_identity_view)
        val name = header.getChildAt(0) as TextView
        val login = header.getChildAt(1) as Button

        // login -> the sign-in page -> the stand-in's redirect with a code -> the header shows the user.
        val (inter, authIntent) = tap(main, login)
        val auth = open(AuthActivity::class.java, authIntent)
        SignInPage.follow(auth, SignInPage.send(auth, "alice"))
        assertEquals("alice", shadowOf(auth).resultIntent.getStringExtra("username"))
        finishInto(inter, authIntent, auth)
        assertEquals("Alice Chen", name.text.toString())
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(name.visibility, login.visibility))
        assertEquals("GUID-ALICE-7Q2", AccountHelper.getInstance().account?.guid)
        assertEquals("Y=v=1&n=GUID-ALICE-7Q2", AccountHelper.getYTCookie(main)?.substringBefore(";"))

        // Signed in, the header opens the switcher; its last row signs in another account.
        fun switcher(): Pair<Pair<InterMediateActivity, Intent>, ListView> {
            val started = tap(main, name)
            val switcher = open(AccountSwitcherActivity::class.java, started.second)
            return started to switcher.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        }
        fun pick(list: ListView, row: Int) {
            list.performItemClick(list.adapter.getView(row, null, list), row, row.toLong())
            idle()
        }
        val (toSwitcher, list) = switcher()
        val switcherActivity = list.context as AccountSwitcherActivity
        pick(list, list.adapter.count - 1)
        val bobIntent = shadowOf(switcherActivity).nextStartedActivityForResult.intent
        val bobAuth = open(AuthActivity::class.java, bobIntent)
        SignInPage.follow(bobAuth, SignInPage.send(bobAuth, "bob"))
        finishInto(switcherActivity, bobIntent, bobAuth)
        finishInto(toSwitcher.first, toSwitcher.second, switcherActivity)
        assertEquals("Bob Lin", name.text.toString())
        assertEquals(listOf("alice", "bob"), AuthManager.getInstance(main).allAccounts.map { it.userName }.sorted())

        // Picking alice in the switcher makes her current again.
        val (back, backList) = switcher()
        pick(backList, (0 until 2).first { (backList.adapter.getItem(it) as IAccount).userName == "alice" })
        finishInto(back.first, back.second, backList.context as Activity)
        assertEquals("Alice Chen", name.text.toString())

        // A code the service did not issue is refused: the error is shown, its button ends the sign-in.
        val (_, againList) = switcher()
        val againActivity = againList.context as AccountSwitcherActivity
        pick(againList, againList.adapter.count - 1)
        val refused = open(AuthActivity::class.java, shadowOf(againActivity).nextStartedActivityForResult.intent)
        val issued = Uri.parse(SignInPage.send(refused, "carol"))
        SignInPage.follow(refused, issued.buildUpon().clearQuery().appendQueryParameter("code", "made-up").toString())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(com.quatador.mobile.platform.phoenix.core.R.string.phoenix_try_again_error),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(9001, shadowOf(refused).resultCode)
        assertTrue(server.calls.contains("POST /oauth2/get_token"))
        assertEquals(2, AuthManager.getInstance(main).allAccounts.size)
        assertEquals("Alice Chen", name.text.toString())
    }

    @Test
    fun signedInAccountWithAPendingTrapGetsTheTrapScreen() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(MainControlActivity::class.java, launcher()).setup()
        val main = controller.get().also { idle() }
        var trapBroadcasts = 0
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) { trapBroadcasts++ }
        }, IntentFilter(TrapsHandler.ACTION_TRAP))

        // carol signs in; the consent service holds a trap for her.
        signIn(main, "carol")
        controller.pause().resume()

        // The account library's trap check tells the app, and the main screen opens the trap screen.
        var trap: Intent? = null
        val deadline = System.currentTimeMillis() + 30_000
        while ((trap == null || trapBroadcasts == 0) && System.currentTimeMillis() < deadline) {
            idle()
            trap = trap ?: generateSequence { shadowOf(main).nextStartedActivity }
                .firstOrNull { it.component?.className == TrapActivity::class.java.name }
            Thread.sleep(20)
        }
        assertEquals(1, trapBroadcasts)
        assertTrue(server.calls.any { it.startsWith("POST /v1/consentCheck") })
        val screen = open(TrapActivity::class.java, trap!!)
        val page = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals("http://localhost:8096/trap/terms-update", shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun aCookieRefreshTheServiceRefusesOffersToSignOut() {
        // The process's foreground tracker was made at its first start (an earlier test's app, maybe).
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(CommonModule.currentForegroundActivityRef)
        val controller = Robolectric.buildActivity(MainControlActivity::class.java, launcher()).setup()
        val main = controller.get().also { idle() }
        signIn(main, "alice")
        controller.pause().resume()
        val header = main.findViewById<AccountInsetView>(R.id.yahoo_account_identity_view)
        assertEquals("Alice Chen", (header.getChildAt(0) as TextView).text.toString())

        // The service no longer knows the account's refresh token (its access was revoked): the refresh due half an
        // hour before the credentials expire is refused, and the dialog asks the user to sign in again or out.
        (AuthManager.getInstance(main).getAccount("alice") as Account).setUserData(Account.KEY_REFRESH_TOKEN, "revoked")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31))
        var revoked: AppCompatDialogFragment? = null
        val deadline = System.currentTimeMillis() + 30_000
        while (revoked == null && System.currentTimeMillis() < deadline) {
            idle()
            revoked = main.supportFragmentManager.findFragmentByTag(AlertRevokedDialogFragment.TAG) as AppCompatDialogFragment?
            Thread.sleep(20)
        }
        val signOut = (revoked!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(main.getString(com.yahoo.mobile.client.android.abu.common.R.string.common_account_alert_neg_revoke), signOut.text.toString())
        signOut.performClick()
        idle()

        assertEquals(null, AccountHelper.getInstance().account)
        val login = header.getChildAt(1) as Button
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(header.getChildAt(0).visibility, login.visibility))
        assertEquals("Sign in", login.text.toString())
    }

    @Test
    fun theAppLockCoversAReturnToTheForegroundAfterItsInterval() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(MainControlActivity::class.java, launcher()).setup()
        idle()

        // On a device with a screen lock, the user turned the app lock on (after a minute away, the default). The app
        // leaves the foreground (the process lifecycle tells so a moment later), and the library keeps when: two
        // minutes earlier, as if away since.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        val prefs = Utils.SharedPreferenceUtils
        prefs.putBooleanToPhoenixSharedPreference(app, prefs.KEY_PREF_APP_LOCK, true)
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(Lifecycle.State.CREATED, ProcessLifecycleOwner.get().lifecycle.currentState)
        val away = prefs.getLongFromPhoenixSharedPreference(app, prefs.KEY_PREF_APP_BACKGROUND_TIME, 0L)
        assertTrue(away > 0L)
        prefs.putLongToPhoenixSharedPreference(app, prefs.KEY_PREF_APP_BACKGROUND_TIME, away - 120_000L)

        // Back in the foreground, the app is covered by the lock.
        controller.restart().start().resume()
        idle()
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == AppLockActivity::class.java.name })
    }
}
