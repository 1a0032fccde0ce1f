/*
 * Drives a sent chat message end to end under Robolectric. The test sets up space ids, cookies,
 * the account and LiveChat, opens a room, signs a user in, and then adds ChatPageFragment for that
 * room to an activity. Text typed into the input bar's EditText is sent with the IME send action
 * and the main looper is drained. The message list is then laid out by hand so its first row can
 * be checked for the text and the signed-in nickname. The room and user are in place before the
 * fragment is added.
 */
package com.yahoo.mobile.client.android.abu.tv.live

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.cookies.OathCookieManager
import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.livechat.core.Configs
import com.yahoo.mobile.client.android.livechat.core.LiveChat
import com.yahoo.mobile.client.android.livechat.core.model.firebase.ChatRoomInfo
import com.yahoo.mobile.client.android.livechat.core.model.firebase.LiveChannel
import com.yahoo.mobile.client.android.livechat.core.tracking.TrackingManager
import com.yahoo.mobile.client.android.livechat.core.user.UserInfo
import com.yahoo.mobile.client.android.livechat.core.user.YUserInfo
import com.yahoo.mobile.client.android.newsabu.i13n.SpaceIdsGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatPageFragmentTest {
    @Test
    fun aMessageSentInTheChatShowsInTheRoomsList() {
        val app = RuntimeEnvironment.getApplication()
        // AccountHelper takes the cookie manager's instance, so OathCookieManager.init has to run
        // before it.
        SpaceIdUtils.init(SpaceIdsGroup())
        OathCookieManager.init(app)
        AccountHelper.init(app, OathCookieManager.getInstance())
        LiveChat.init(app, Configs.Builder().build(), object : TrackingManager.TrackingDelegate {
            override fun logEvent(name: String, spaceId: Long, fromUserInteraction: Boolean, params: Map<String, Any>?) = Unit
            override fun logScreenView(name: String, spaceId: Long, fromUserInteraction: Boolean) = Unit
        })
        // "room-1" must match the room id passed to ChatPageFragment.newInstance below, or the
        // fragment would show a different room.
        LiveChat.getInstance().openRoom(ChatRoomInfo("room-1", null, null, 0L, LiveChannel("channel-1", "Channel One", "")))
        // What ChatLoginHelper does once the token service answers.
        LiveChat.getInstance().signInWithToken("token", object : YUserInfo() {
            override fun getCookies() = emptyMap<String, String>()
            // This nickname is the text the message row's tvUser view is expected to show.
            override fun nickName() = "Viewer"
            override fun id() = "guid-1"
            override fun avatar() = ""
        }, object : LiveChat.ValueCallBack<UserInfo> {
            // Both callbacks ignore their result. Sign-in is checked only through the sender name
            // on the sent message.
            override fun onGetValue(value: UserInfo) = Unit
            override fun getError() = Unit
        })
        // setup() takes the activity through create, start and resume, so commitNow can attach the
        // fragment's view right away.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ChatPageFragment.newInstance("room-1", IChatPageFragment.StreamOrientation.PORTRAIT, IChatPageFragment.ChatMode.MODE_USER)
        // commitNow adds the fragment synchronously, so requireView works on the lines that
        // follow.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val inputBar = fragment.requireView().findViewById<ViewGroup>(R.id.input_container)
        // single() fails the test unless the input bar has exactly one EditText among its direct
        // children.
        val input = (0 until inputBar.childCount).map { inputBar.getChildAt(it) }.filterIsInstance<EditText>().single()
        input.setText("hello live")
        // The send action submits the text. Idling the main looper then runs the posted work that
        // puts the message into the list.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND)
        shadowOf(Looper.getMainLooper()).idle()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvMessages)
        // Only rows that have been laid out exist as children, so the list is measured and laid
        // out at 720x1280 before getChildAt(0) is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        // Exactly one item: the sent message is the only row in the newly opened room.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("hello live", list.getChildAt(0).findViewById<TextView>(R.id.tvMessage).text.toString())
        assertEquals("Viewer", list.getChildAt(0).findViewById<TextView>(R.id.tvUser).text.toString())
    }
}
