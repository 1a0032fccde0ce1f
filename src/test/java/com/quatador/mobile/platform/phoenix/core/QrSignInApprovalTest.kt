package com.quatador.mobile.platform.phoenix.core

import android.accounts.AccountManager
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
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
import java.net.URLEncoder
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QrSignInApprovalTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun qrSignInIsOnAndDaveIsOnTheDevice() {
        context.getSharedPreferences("com.quatador.mobile.platform.phoenix.core.remote_config", Context.MODE_PRIVATE).edit()
            .putString(PhoenixRemoteConfigManager.KEY_CONFIG, """{"features":{"qr_scanning":true}}""").commit()
        val dave = android.accounts.Account("dave", AuthManager.ACCOUNT_TYPE)
        AccountManager.get(context).addAccountExplicitly(dave, null, null)
        AccountManager.get(context).setUserData(dave, Account.KEY_GUID, "GUID-DAVE")
        AccountManager.get(context).setUserData(dave, Account.KEY_ACTIVE, "true")
        AccountManager.get(context).setUserData(dave, "tcrumb", "crumb1")
        forgetSingletons()
    }

    @After
    fun forgetSingletons() {
        for (type in listOf(AuthManager::class.java, PhoenixRemoteConfigManager::class.java)) {
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    /** A scanned sign-in code as the sign-in page shows it: the session and the hashed guid. */
    private fun scan(guid: String): QRExternalLinkActivity {
        val hashed = MessageDigest.getInstance("SHA-256").digest(guid.toByteArray()).joinToString("") { "%02x".format(it) }
        val sessionData = JSONObject().put("hashedGuid", hashed).put("sessionId", "S1").toString()
        val intent = Intent(context, QRExternalLinkActivity::class.java)
            .setData(Uri.parse("https://login.example/qr/?sessionData=" + URLEncoder.encode(sessionData, "UTF-8")))
        val controller = Robolectric.buildActivity(QRExternalLinkActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    @Test
    fun aCodeForAnAccountOnTheDeviceOpensTheApprovalPageForThatSession() {
        val scanner = scan("GUID-DAVE")

        val approval = shadowOf(scanner).nextStartedActivity
        assertEquals(QRWebviewActivity::class.java.name, approval.component?.className)
        assertEquals("dave", approval.getStringExtra("userName"))
        val page = Uri.parse(approval.getStringExtra(QRWebviewActivity.KEY_QRAR_URL))
        assertEquals(context.getString(R.string.phoenix_login_host), page.encodedAuthority)
        assertEquals("S1", page.getQueryParameter("sid"))
        assertEquals("crumb1", page.getQueryParameter("tcrumb"))
        assertEquals(PhoenixWebActivity.getDoneUrl(context), page.getQueryParameter("done"))
        assertTrue(scanner.isFinishing)
    }

    @Test
    fun aCodeForAnAccountThisAppDoesNotUseSaysSoAndOpensNothing() {
        val dave = AccountManager.get(context).getAccountsByType(AuthManager.ACCOUNT_TYPE).single()
        AccountManager.get(context).setUserData(dave, Account.KEY_ENABLED, "false")

        val scanner = scan("GUID-DAVE")
        assertNull(shadowOf(scanner).nextStartedActivity)
        assertEquals(context.getString(R.string.phoenix_qr_error_account_disabled_title), title(ShadowAlertDialog.getLatestAlertDialog()))

        val another = scan("GUID-ERIN")
        assertNull(shadowOf(another).nextStartedActivity)
        assertEquals(context.getString(R.string.phoenix_qr_error_no_account_title), title(ShadowAlertDialog.getLatestAlertDialog()))
    }

    private fun title(dialog: AlertDialog): CharSequence? = shadowOf(dialog).title
}
