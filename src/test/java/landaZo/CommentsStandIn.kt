package landaZo

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.yahoo.mobile.client.android.newsabu.R as AppR
import java.time.Duration
import landaZo.common.api.callbacks.SpotVoidCallback
import landaZo.common.api.exceptions.SpotException
import landaZo.core.LandaZoSdkManager
import landaZo.core.android.preferences.LocalPreferences
import landaZo.core.android.preferences.SharedPreferencesManager
import landaZo.sdk.LandaZo
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StandInServer

/**
 * The comments API as the stand-in server (stubs/server, CommentsService) answers it at the address of the
 * landazo_core_api_base_url setting, with the SDK set up afresh for each test's application.
 */
class CommentsStandIn : AutoCloseable {

    val server: StandInServer = StandInServer.start()

    init {
        // The SDK's graph and its preferences are built once per process, from the first
        // application; each test's application gets its own.
        LandaZoSdkManager.instance.coreComponent = null
        val preferences = SharedPreferencesManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        // An earlier test's SDK work may still be running and read the spot from its own preferences,
        // caching it process-wide (LocalPreferences): that spot is cleared before they are dropped.
        (preferences.get(null) as SharedPreferencesManager?)?.saveSpotId("")
        preferences.set(null, null)
        LocalPreferences.spotId = ""
        LocalPreferences.pageViewId = ""
    }

    /** The calls the stand-in had on [path] (method and path with its query), in order. */
    fun callsTo(path: String) = server.calls.filter { it.substringAfter(' ').substringBefore('?') == path }

    /** The host's init of the SDK for the spot; returns once the SDK has its config. */
    fun initSdk(spot: String = SPOT) {
        val done = java.util.concurrent.atomic.AtomicBoolean()
        LandaZo.init(RuntimeEnvironment.getApplication(), spot, object : SpotVoidCallback {
            override fun onSuccess() = done.set(true)
            override fun onFailure(exception: SpotException) = throw exception
        })
        awaitOnMain { done.get() }
    }

    /** The host's sign-in of its user [userId], handed to the SDK (startSSO, then completeSSO with the host's code). */
    fun signIn(userId: String) {
        val signedIn = java.util.concurrent.atomic.AtomicReference<Any?>()
        LandaZo.startSSO(object : landaZo.common.api.callbacks.SpotCallback<landaZo.common.api.model.StartSSOResponse> {
            override fun onSuccess(response: landaZo.common.api.model.StartSSOResponse) =
                LandaZo.completeSSO(userId, object : landaZo.common.api.callbacks.SpotCallback<String> {
                    override fun onSuccess(response: String) = signedIn.set(response)
                    override fun onFailure(exception: SpotException) = signedIn.set(exception)
                })
            override fun onFailure(exception: SpotException) = signedIn.set(exception)
        })
        awaitOnMain { signedIn.get() != null }
        check(signedIn.get() == userId) { "not signed in: ${signedIn.get()}" }
    }

    /** How many comments the stand-in now holds on [postId], as the host reads them (LandaZo.getConversationCounters). */
    fun commentsOn(postId: String): Int {
        val counts = java.util.concurrent.atomic.AtomicReference<Map<String, landaZo.common.api.model.ConversationCounters>>()
        LandaZo.getConversationCounters(listOf(postId), object : landaZo.common.api.callbacks.SpotCallback<Map<String, landaZo.common.api.model.ConversationCounters>> {
            override fun onSuccess(response: Map<String, landaZo.common.api.model.ConversationCounters>) = counts.set(response)
            override fun onFailure(exception: SpotException) = throw exception
        })
        awaitOnMain { counts.get() != null }
        return counts.get().getValue(postId).comments
    }

    /** What another reader (a guest of the service's) posts on [postId], straight to the service. */
    fun postAsAnotherReader(postId: String, text: String) {
        val base = RuntimeEnvironment.getApplication().getString(landaZo.core.R.string.landazo_core_api_base_url)
        val connection = java.net.URL(base + "conversation/comment").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("x-post-id", postId)
        connection.outputStream.use { it.write("""{"content":[{"id":"t","type":"text","text":"$text"}]}""".toByteArray()) }
        check(connection.responseCode == 200) { "post failed: ${connection.responseCode}" }
    }

    /** The screens a test opened through [shown]: closed with the stand-in (an open composer keeps telling the server
     *  that its user types). */
    private val screens = mutableListOf<ActivityController<*>>()

    /** [controller]'s screen, set up; it is closed when the stand-in is. */
    fun <A : Activity> shown(controller: ActivityController<A>): A = controller.setup().also { screens += it }.get()

    override fun close() {
        screens.forEach { it.pause().stop().destroy() }
        server.close()
    }

    /** An activity of the host app, in the app's own theme, to hold the SDK's fragments. */
    fun hostActivity(): FragmentActivity =
        Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(AppR.style.Theme_NewsAbu) }.setup().get()

    companion object {
        /** The spot of the stand-in's data (stubs/server/data/comments/config/sp_test.json). */
        const val SPOT = "sp_test"

        /** The texts a view shows, itself or in its children. */
        fun texts(view: android.view.View): List<String> = when (view) {
            is android.widget.TextView -> listOf(view.text.toString())
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        /** The row of [list] that shows [text], scrolled into view (the screen holds only a few rows). */
        fun rowOf(list: androidx.recyclerview.widget.RecyclerView, text: String): android.view.View {
            for (position in 0 until (list.adapter?.itemCount ?: 0)) {
                list.scrollToPosition(position)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                (0 until list.childCount).map { list.getChildAt(it) }
                    .firstOrNull { list.getChildAdapterPosition(it) >= 0 && texts(it).contains(text) }?.let { return it }
            }
            throw AssertionError("no row shows \"$text\"; the list shows ${texts(list)}")
        }

        /** What a host's call hands its callback: the response, or the SpotException of a failure. */
        fun <T> await(call: (landaZo.common.api.callbacks.SpotCallback<T>) -> Unit): T {
            val result = java.util.concurrent.atomic.AtomicReference<Any?>()
            call(object : landaZo.common.api.callbacks.SpotCallback<T> {
                override fun onSuccess(response: T) = result.set(response)
                override fun onFailure(exception: SpotException) = result.set(exception)
            })
            awaitOnMain { result.get() != null }
            @Suppress("UNCHECKED_CAST")
            return result.get() as T
        }

        /** Runs the main looper until [done] holds (the SDK's replies come on the main thread or IO). */
        fun awaitOnMain(timeoutMs: Long = 15_000, done: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                // A frame's worth of main-looper time, so layout passes run as well.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                Thread.sleep(10)
            }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
