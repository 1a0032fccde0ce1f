/*
 * Tests ShadowfaxSdkManager initialized for STAGING with the Recorder listener. It checks that
 * init succeeds and yields a push token. Messages passed to ManualModelFCMService reach the
 * listener only when they carry "rmeta". Tag subscription on an association fails without cookies.
 * Association presence follows subscribe and remove. Recorder is an object, so its fields persist
 * across tests in the process.
 */
package com.yahoo.mobile.client.android.abu.notification

import android.app.Application
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpCookie

@RunWith(RobolectricTestRunner::class)
class ShadowfaxSdkManagerTest {
    private object Recorder : MessageSdkManager.MessageSdkManagerListener {
        val messages = mutableListOf<RemoteMessage>()
        /**
         * Null means init has not yet reported to this recorder, which setUp uses to reset the
         * module only once.
         */
        var initResult: Boolean? = null

        override fun onMessageReceived(remoteMessage: RemoteMessage) {
            messages.add(remoteMessage)
        }

        override fun onNewToken(token: String) = Unit

        override fun onMessageSdkManagerInitialized(isSuccess: Boolean, exception: Exception?) {
            initResult = isSuccess
        }
    }

    @Before
    fun setUp() {
        val application: Application = RuntimeEnvironment.getApplication()
        // Only the first init takes effect, as in the app: the program's start made it, so start once more with the recorder.
        if (Recorder.initResult == null) {
            ShadowfaxSdkManager::class.java.getDeclaredField("module").apply { isAccessible = true }.set(null, null)
        }
        ShadowfaxSdkManager.init(application, MessageSdkManager.Environment.STAGING, { _, _ -> }, Recorder)
        // Idling lets init's completion callback run on the main looper before the tests check
        // initResult.
        shadowOf(Looper.getMainLooper()).idle()
        // The recorder outlives each test, so its messages are cleared to start every test empty.
        Recorder.messages.clear()
    }

    @Test
    fun pushFromTheFcmServiceReachesTheAppListenerOnlyWithItsMeta() {
        assertEquals(true, Recorder.initResult)
        assertNotNull(ShadowfaxSdkManager.getPushToken())

        val push = RemoteMessage.Builder("app@fcm")
            .addData("title", "Breaking")
            .addData("rmeta", """{"nid":"n1"}""")
            .build()
        // This message has no rmeta entry and must not be forwarded.
        val other = RemoteMessage.Builder("app@fcm").addData("title", "no meta").build()
        val service = ManualModelFCMService()
        service.onMessageReceived(push)
        service.onMessageReceived(other)

        assertEquals(listOf("Breaking"), Recorder.messages.map { it.data["title"] })
    }

    @Test
    fun associationTagsNeedTheAccountsACookies() {
        val unsigned = MessageSdkManager.Association.Yahoo("G1", "token", emptyList())
        var error: Exception? = null
        // The association has an empty cookie list, so the callback gets an auth exception. The
        // check follows the call directly, so the callback must run before the call returns.
        ShadowfaxSdkManager.subscribeTagOnAssociation(listOf("t1"), unsigned) { error = it }
        assertTrue(error is ShadowfaxAssociationAuthException)

        val signed = MessageSdkManager.Association.Yahoo("G1", "token", listOf(HttpCookie("A1", "a")))
        // If the callback never ran, error would still hold the earlier exception, so the null
        // check also confirms it fired.
        ShadowfaxSdkManager.subscribeTagOnAssociation(listOf("t1"), signed) { error = it }
        assertNull(error)
        var has = false
        ShadowfaxSdkManager.hasAssociation(signed) { found, _ -> has = found }
        assertTrue(has)

        ShadowfaxSdkManager.removeAssociation(signed) { error = it }
        assertNull(error)
        // Removal must clear the association, so the same query now reports false.
        ShadowfaxSdkManager.hasAssociation(signed) { found, _ -> has = found }
        assertFalse(has)
    }
}
