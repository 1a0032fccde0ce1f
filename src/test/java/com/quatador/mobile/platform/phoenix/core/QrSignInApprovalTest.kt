package com.quatador.mobile.platform.phoenix.core

import android.accounts.AccountManager
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import com.yahoo.android.yconfig.ConfigStandIn
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowAlertDialog
import server.StandInServer
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QrSignInApprovalTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Started in setup and closed in teardown; the tests reach it only through the addresses the
     * screens build.
     */
    private lateinit var server: StandInServer

    /**
     * Order matters: dave is added, the singletons are dropped, and the server and config come up
     * before any screen asks the remote config manager for qr_scanning.
     */
    @Before
    fun qrSignInFollowsTheConfigAndDaveIsOnTheDevice() {
        val dave = android.accounts.Account("dave", AuthManager.ACCOUNT_TYPE)
        AccountManager.get(context).addAccountExplicitly(dave, null, null)
        AccountManager.get(context).setUserData(dave, Account.KEY_GUID, "GUID-DAVE")
        AccountManager.get(context).setUserData(dave, Account.KEY_ACTIVE, "true")
        forgetSingletons()
        // The account library's settings as its start registers them, from the stand-in's config (qr_scanning on).
        server = StandInServer.start()
        Phoenix.registerRemoteConfig(context as Application)
        ConfigStandIn.setUp(context)
    }

    @After
    fun forgetSingletons() {
        // Guarded because setup can fail before the server is assigned, and teardown runs even
        // then.
        if (this::server.isInitialized) server.close()
        for (type in listOf(AuthManager::class.java, PhoenixRemoteConfigManager::class.java)) {
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    /** A scanned sign-in code as the sign-in page shows it: the session and the hashed guid. */
    private fun scan(guid: String): QRExternalLinkActivity {
        // The code carries a fixed session S1 and the guid's SHA-256 as lowercase hex, URL-encoded
        // into the sessionData parameter.
        val hashed = MessageDigest.getInstance("SHA-256").digest(guid.toByteArray()).joinToString("") { "%02x".format(it) }
        val sessionData = JSONObject().put("hashedGuid", hashed).put("sessionId", "S1").toString()
        val intent = Intent(context, QRExternalLinkActivity::class.java)
            .setData(Uri.parse("https://login.example/qr/?sessionData=" + URLEncoder.encode(sessionData, "UTF-8")))
        val controller = Robolectric.buildActivity(QRExternalLinkActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        // Setup runs the link activity's whole handling of the code, so its started activity or
        // error dialog is ready on return.
        return controller.setup().get()
    }

    @Test
    fun aCodeForTheSignedInAccountOpensItsApprovalPageAndApprovingEndsTheFlow() {
        val auth = Robolectric.buildActivity(AuthActivity::class.java, Auth.SignIn().build(context)).apply {
            get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        }.setup().get()
        SignInPage.follow(auth, SignInPage.send(auth, "alice"))
        val alice = AuthManager.getInstance(context).getAccount("alice") as Account
        // This stored tcrumb comes back as the approval address's tcrumb parameter.
        alice.setUserData("tcrumb", "crumb1")
        val scanner = scan("GUID-ALICE-7Q2")

        val approval = shadowOf(scanner).nextStartedActivity
        assertEquals(QRWebviewActivity::class.java.name, approval.component?.className)
        assertEquals("alice", approval.getStringExtra("userName"))
        val address = approval.getStringExtra(QRWebviewActivity.KEY_QRAR_URL)
        val page = Uri.parse(address)
        // The approval page is on the configured login host, with the code's session id as sid.
        assertEquals(context.getString(R.string.phoenix_login_host), page.encodedAuthority)
        assertEquals("S1", page.getQueryParameter("sid"))
        assertEquals("crumb1", page.getQueryParameter("tcrumb"))
        assertTrue(scanner.isFinishing)

        // The page as the screen's web view gets it (under Robolectric a web view loads nothing): asked for with the
        // account's cookies, it asks whether to sign the code's session in; approving goes on to the done address.
        val screen = Robolectric.buildActivity(QRWebviewActivity::class.java, approval).apply {
            get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        }.setup().get()
        assertEquals(address, shadowOf(screen.mWebView).lastLoadedUrl)
        val cookies = alice.getAuthorizationHeaders().getValue("Cookie")
        val asked = URL(address).openConnection() as HttpURLConnection
        asked.setRequestProperty("Cookie", cookies)
        assertTrue(asked.inputStream.bufferedReader().readText().contains("name=\"approve\" value=\"yes\""))
        val approve = URL("$address&approve=yes").openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302 and its Location header can be read.
        approve.instanceFollowRedirects = false
        approve.setRequestProperty("Cookie", cookies)
        assertEquals(302, approve.responseCode)
        val done = approve.getHeaderField("Location")
        assertEquals(PhoenixWebActivity.getDoneUrl(context), done)
        // The client claims the done address by returning true, and the screen closes with
        // RESULT_OK.
        assertTrue(shadowOf(screen.mWebView).webViewClient.shouldOverrideUrlLoading(screen.mWebView, SignInPage.redirect(done)))
        assertTrue(screen.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun aCodeForASignedInAccountThatIsNotCurrentIsApprovedAsThatAccount() {
        for (user in listOf("alice", "bob")) {
            val auth = Robolectric.buildActivity(AuthActivity::class.java, Auth.SignIn().build(context)).apply {
                get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            }.setup().get()
            SignInPage.follow(auth, SignInPage.send(auth, user))
        }
        // bob is current, yet the code is alice's, so the screen has to load the page with alice's
        // cookies.
        CurrentAccount.set(context, "bob")
        val screen = Robolectric.buildActivity(QRWebviewActivity::class.java, shadowOf(scan("GUID-ALICE-7Q2")).nextStartedActivity).apply {
            get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        }.setup()
        val address = shadowOf(screen.get().mWebView).lastLoadedUrl

        // The page and its answer as the web view asks for them, with the cookies it holds for the page: alice's.
        fun ask(query: String) = (URL(address + query).openConnection() as HttpURLConnection).apply {
            instanceFollowRedirects = false
            setRequestProperty("Cookie", CookieManager.getInstance().getCookie(address))
        }
        // The page names alice, approving redirects, and a second fetch reports the other device
        // signed in as alice.
        assertTrue(ask("").inputStream.bufferedReader().readText().contains("As alice"))
        assertEquals(302, ask("&approve=yes").responseCode)
        assertTrue(ask("").inputStream.bufferedReader().readText().contains("The other device is signed in as alice."))

        // Once the screen ends, the web view has the current account's cookies again.
        screen.destroy()
        val bob = AuthManager.getInstance(context).getAccount("bob")!!.cookies
        // Destroying the screen puts the current account's cookies back, compared here as
        // name=value pairs joined with "; ".
        assertEquals(bob.joinToString("; ") { "${it.name}=${it.value}" }, CookieManager.getInstance().getCookie(address))
    }

    @Test
    fun aCodeForAnAccountThisAppDoesNotUseSaysSoAndOpensNothing() {
        val dave = AccountManager.get(context).getAccountsByType(AuthManager.ACCOUNT_TYPE).single()
        // dave stays on the device but is marked not enabled, so his code gets the
        // account-disabled dialog and no approval page.
        AccountManager.get(context).setUserData(dave, Account.KEY_ENABLED, "false")

        val scanner = scan("GUID-DAVE")
        assertNull(shadowOf(scanner).nextStartedActivity)
        assertEquals(context.getString(R.string.phoenix_qr_error_account_disabled_title), title(ShadowAlertDialog.getLatestAlertDialog()))

        // A guid no account has gets the no-account dialog instead; in neither case is anything
        // started.
        val another = scan("GUID-ERIN")
        assertNull(shadowOf(another).nextStartedActivity)
        assertEquals(context.getString(R.string.phoenix_qr_error_no_account_title), title(ShadowAlertDialog.getLatestAlertDialog()))
    }

    private fun title(dialog: AlertDialog): CharSequence? = shadowOf(dialog).title
}
