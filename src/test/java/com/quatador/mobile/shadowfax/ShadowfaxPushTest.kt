/*
 * Checks push handling in three tests. The first registers a module whose config holds a filter,
 * then feeds messages through the ShadowfaxFCM singleton. A filter matches on a path of data keys
 * and an expected value, and only matching messages should reach its listener. The second tests
 * matching on a filter alone, including a path that steps into JSON. The third rotates a
 * notification manager's token and brings the app to the foreground. It then waits until the
 * manager has registered the new token and told its token-change listener.
 */
package com.quatador.mobile.shadowfax

import org.robolectric.RuntimeEnvironment
import com.google.firebase.messaging.RemoteMessage
import com.quatador.mobile.shadowfax.fcm.FCMNotificationListenerConfig
import com.quatador.mobile.shadowfax.fcm.ShadowfaxFCM
import com.quatador.mobile.shadowfax.fcm.ShadowfaxFCMNotificationFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Application
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShadowfaxPushTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Only the data map matters to the filters; the sender id is fixed.
     */
    private fun message(data: Map<String, String>) =
        RemoteMessage.Builder("sender@fcm").setData(data).build()

    @Test
    fun registeredModuleHandsMatchingMessagesToTheFilterListener() {
        val received = mutableListOf<RemoteMessage>()
        val filter = ShadowfaxFCMNotificationFilter()
        filter.withNextPath("YConfig")
        filter.withEqual("notification_trigger")
        filter.setNotificationListener { received.add(it) }
        val module = ShadowfaxFCM.getInstance(context)
            .createNotificationModule(FCMNotificationListenerConfig.Builder().addNotificationFilter(filter).build(), 1)
        var registered = false
        // registered is asserted straight after register() with no waiting, so the test expects
        // the success callback to run before register() returns.
        module.register(RegisterRequest.Builder().enableAppNotification(true).build(), object : IRequestCallback {
            override fun onSuccess() {
                registered = true
            }

            override fun onError(requestErrorCode: Int, errorMsg: String) {}
        })
        assertTrue(registered)
        assertTrue(module.pushToken.isNotEmpty())

        // Only the first message matches. The second has the right key with the wrong value, and
        // the third has the right value under another key. Each unmatched message returns false,
        // and the listener hears exactly once.
        assertTrue(ShadowfaxFCM.getInstance(context).onMessageReceived(message(mapOf("YConfig" to "notification_trigger"))))
        assertFalse(ShadowfaxFCM.getInstance(context).onMessageReceived(message(mapOf("YConfig" to "other"))))
        assertFalse(ShadowfaxFCM.getInstance(context).onMessageReceived(message(mapOf("other" to "notification_trigger"))))
        assertEquals(1, received.size)
    }

    @Test
    fun nestedFilterPathStepsIntoTheJsonOfTheEntry() {
        val filter = ShadowfaxFCMNotificationFilter()
        // "meta" is looked up in the data map, and its value is parsed as JSON to find "type". A
        // value that is not JSON is expected to give no match rather than throw.
        filter.withNextPath("meta").withNextPath("type")
        filter.withEqual("account")
        assertTrue(filter.matches(mapOf("meta" to """{"type":"account"}""")))
        assertFalse(filter.matches(mapOf("meta" to """{"type":"news"}""")))
        assertFalse(filter.matches(mapOf("meta" to "not json")))
    }

    @Test
    fun foregroundRegistersAgainOnlyWhenTheTokenChanged() {
        val manager = ShadowfaxNotificationManager(context, "test")
        val tokenChanges = mutableListOf<String>()
        manager.registerTokenChangeListener("t") { tokenChanges.add(it) }
        manager.register(RegisterRequest.Builder().build(), null)
        val first = manager.registeredToken!!
        val task = CheckAndRefreshRegistrationIdTask()

        // With the token unchanged, the task is expected to return false.
        assertFalse(task.run(manager, false))

        manager.onNewToken("test:rotated")
        // onStart stands for the app coming to the foreground. Re-registration finishes
        // asynchronously, so the loop sleeps and runs main-thread work for up to 30 seconds.
        AppLifecycleObserver(context, manager).onStart()
        val end = System.currentTimeMillis() + 30_000
        while (manager.registeredToken == first && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        assertNotEquals(first, manager.registeredToken)
        assertEquals("test:rotated", manager.registeredToken)
        // The listener's last two calls should be the first token, then the rotated one.
        assertEquals(listOf(first, "test:rotated"), tokenChanges.takeLast(2))
    }
}
