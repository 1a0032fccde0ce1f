/*
 * Checks that the push listener wrapper passes a notification on only once when it arrives twice,
 * and drops a message that has no meta data.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Application
import com.google.firebase.messaging.RemoteMessage
import com.quatador.mobile.shadowfax.fcm.ShadowfaxFCMNotificationFilter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushMessageDedupTest {

    /**
     * For null no meta key is added at all.
     */
    private fun message(meta: String?) = RemoteMessage.Builder("phoenix@push").apply {
        meta?.let { addData("meta", it) }
    }.build()

    @Test
    fun aNotificationIsPassedOnOnceAndOnesWithoutMetadataNotAtAll() {
        val received = mutableListOf<RemoteMessage>()
        val inner = object : ShadowfaxFCMNotificationFilter.INotificationListener {
            override fun onNotificationReceived(message: RemoteMessage) {
                received.add(message)
            }
        }
        val decorator = PushMessageListenerDedupDecorator(inner, RuntimeEnvironment.getApplication())

        decorator.onNotificationReceived(message("{\"id\":\"n-1\"}"))
        decorator.onNotificationReceived(message("{\"id\":\"n-1\"}"))
        decorator.onNotificationReceived(message("{\"id\":\"n-2\"}"))
        decorator.onNotificationReceived(message(null))

        // Four messages in, two out: the first n-1 and n-2; the repeated n-1 and the message
        // without meta are dropped.
        assertEquals(2, received.size)
    }
}
