/*
 * Checks that TvModule.init keeps the live chat config from its first call: a second call with
 * different values leaves TvModule.liveChatConfig unchanged, and LiveChat has an instance
 * afterwards.
 */
package com.yahoo.mobile.client.android.abu.tv

import com.yahoo.mobile.client.android.livechat.core.LiveChat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TvModuleTest {
    @Test
    fun theStartSetsUpTheLiveChatOnce() {
        val app = RuntimeEnvironment.getApplication()
        val first = TvModule.LiveChatConfig("app-first", "key-first", "https://chat-first.example")
        val later = TvModule.LiveChatConfig("app-later", "key-later", "https://chat-later.example")

        TvModule.init(app, first, "agent", "TW")
        // Read between the two calls so the second call's effect can be compared against it.
        val started = TvModule.liveChatConfig
        TvModule.init(app, later, "agent-later", "HK")

        // The first assert shows the later config was not stored. The second shows the stored
        // value did not change at all.
        assertNotEquals(later, TvModule.liveChatConfig)
        assertEquals(started, TvModule.liveChatConfig)
        LiveChat.getInstance()
    }
}
