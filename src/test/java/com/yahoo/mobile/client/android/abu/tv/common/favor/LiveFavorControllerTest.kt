/*
 * Exercises LiveFavorController against a LiveChat that is set up again before each test, with a
 * listener that records every state and favor count it receives. A room LiveChat has not opened
 * gets a disabled favor button and a count of zero. A room opened with a widget counts each
 * sendLike and pushes the total to registered listeners. Registering again after unregistering
 * replays the room's last count. Each test ends by unregistering its listener from the statically
 * called controller.
 */
package com.yahoo.mobile.client.android.abu.tv.common.favor

import com.yahoo.mobile.client.android.livechat.core.Configs
import com.yahoo.mobile.client.android.livechat.core.LiveChat
import com.yahoo.mobile.client.android.livechat.core.model.IWidget
import com.yahoo.mobile.client.android.livechat.core.model.firebase.ChatRoomInfo
import com.yahoo.mobile.client.android.livechat.core.tracking.TrackingManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LiveFavorControllerTest {
    /**
     * Every open flag passed to onStateChange, in order. Tests check either the whole list or its
     * last entry.
     */
    private val states = mutableListOf<Boolean>()
    /**
     * Every favor number passed to onFavorNumChanged, in order.
     */
    private val counts = mutableListOf<Long>()
    private val listener = object : LiveFavorController.FavorListener {
        override fun onFavorNumChanged(favorNum: Long) { counts.add(favorNum) }
        override fun onStateChange(open: Boolean) { states.add(open) }
    }

    @Before
    fun initChat() {
        // Runs before each test so that openRoom and the controller find a LiveChat instance. The
        // tracking delegate drops every event.
        LiveChat.init(RuntimeEnvironment.getApplication(), Configs.Builder().build(), object : TrackingManager.TrackingDelegate {
            override fun logEvent(name: String, spaceId: Long, fromUserInteraction: Boolean, params: Map<String, Any>?) = Unit
            override fun logScreenView(name: String, spaceId: Long, fromUserInteraction: Boolean) = Unit
        })
    }

    @Test
    fun roomTheChatCannotFindShowsNoFavorButton() {
        LiveFavorController.register("no-such-room", listener)
        // Both lists below must hold exactly one entry. So register reported once, and this like
        // on an unknown room produced no further callback and no count.
        LiveFavorController.sendLike("no-such-room")

        assertFalse(LiveFavorController.isEnable("no-such-room"))
        assertEquals(listOf(false), states)
        assertEquals(listOf(0L), counts)
        assertEquals(0L, LiveFavorController.getFavorNumber("no-such-room"))
        LiveFavorController.unRegister("no-such-room", listener)
    }

    @Test
    fun likesOnAnOpenRoomReachItsListeners() {
        val favorWidget = object : IWidget {
            override val widgetType = 0
        }
        // Opening the room in LiveChat before register is what separates this case from the
        // unknown room, which stays disabled.
        LiveChat.getInstance().openRoom(ChatRoomInfo("live-room", favorWidget, null, 0L))

        LiveFavorController.register("live-room", listener)
        LiveFavorController.sendLike("live-room")
        LiveFavorController.sendLike("live-room")

        assertTrue(LiveFavorController.isEnable("live-room"))
        // Two likes starting from zero give 2. The listener's last count matches the controller's
        // stored number.
        assertEquals(2L, LiveFavorController.getFavorNumber("live-room"))
        assertEquals(2L, counts.last())
        assertEquals(true, states.last())
        LiveFavorController.unRegister("live-room", listener)
    }

    @Test
    fun aViewBoundAgainToARoomStartsFromItsLastCount() {
        val favorWidget = object : IWidget {
            override val widgetType = 0
        }
        LiveChat.getInstance().openRoom(ChatRoomInfo("liked-room", favorWidget, null, 0L))
        LiveFavorController.register("liked-room", listener)
        LiveFavorController.sendLike("liked-room")
        LiveFavorController.unRegister("liked-room", listener)
        // Cleared so that only the callbacks from the second register are checked.
        counts.clear()

        LiveFavorController.register("liked-room", listener)

        // Registering again delivers the stored count of 1 twice instead of starting from 0, so
        // the count outlives the listener being unregistered.
        assertEquals(listOf(1L, 1L), counts)
        LiveFavorController.unRegister("liked-room", listener)
    }
}
