/*
 * These tests drive LandaZo's static calls against a CommentsStandIn server built fresh for each
 * test. Each callback is captured by Result and awaited on the main looper. Tests check both what
 * comes back and which requests the server recorded. Some tests reach below the static API: the
 * login use case is run on configs built by hand, and the analytics upload is run with WorkManager
 * and a shadowed ConnectivityManager. LandaZo and LandaZoSdkManager.instance live for the whole
 * process, so any delegate a test sets is cleared before it ends.
 */
package landaZo.sdk

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.WorkManagerInitializer
import com.google.gson.Gson
import java.util.concurrent.atomic.AtomicReference
import landaZo.CommentsStandIn
import landaZo.CommentsStandIn.Companion.SPOT
import landaZo.CommentsStandIn.Companion.awaitOnMain
import landaZo.common.api.callbacks.SpotCallback
import landaZo.common.api.callbacks.SpotVoidCallback
import landaZo.common.api.exceptions.SpotException
import landaZo.common.api.model.ConversationCounters
import landaZo.common.api.model.StartSSOResponse
import landaZo.common.api.model.UserStatus
import landaZo.common.api.ui.authentication.LoginDelegate
import landaZo.common.internal.exceptions.OWMissingSpotIdException
import landaZo.core.LandaZoSdkManager
import landaZo.core.data.remote.analytics.OWConfigurationEventParams
import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.data.remote.RemoteMapper
import landaZo.core.data.remote.model.config.ConfigRemote
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.domain.exceptions.GuestUserCannotPostCommentException
import landaZo.core.domain.exceptions.NoSuchLoginFlowException
import landaZo.core.domain.usecase.StartLoginUIFlowUseCase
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
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The host's calls on the comments SDK's static API (LandaZo), through the SDK's own graph, to the
 * comments API's stand-in: init, sign-in, sign-out, the reader's status, comment counters, and where a
 * guest is sent to log in.
 */
@RunWith(RobolectricTestRunner::class)
class LandaZoTest {

    private lateinit var server: CommentsStandIn

    /**
     * One class serves both the valued callbacks and the void ones (init, logout), so every test
     * awaits the same way.
     */
    private class Result<T> : SpotCallback<T>, SpotVoidCallback {
        val value = AtomicReference<Any?>()
        /**
         * A null response is stored as Unit, so the wait still ends; await then returns Unit for
         * that success.
         */
        override fun onSuccess(response: T) = value.set(response ?: Unit)
        override fun onSuccess() = value.set(Unit)
        override fun onFailure(exception: SpotException) = value.set(exception)
        /**
         * Returns the response, Unit, or the SpotException, and callers tell them apart with is or
         * equals.
         */
        fun await(): Any? {
            awaitOnMain { value.get() != null }
            return value.get()
        }
    }

    @Before
    fun startServer() {
        server = CommentsStandIn()
    }

    @After
    fun stopServer() = server.close()

    private fun init() = server.initSdk()

    @Test
    fun initAnswersAfterTheSpotsConfigAndASpotWithNoConfigFails() {
        val unknown = Result<Unit>()
        // The server has no config for "sp_none", so init reports a failure.
        LandaZo.init(RuntimeEnvironment.getApplication(), "sp_none", unknown)
        assertTrue(unknown.await() is SpotException)

        val known = Result<Unit>()
        LandaZo.init(RuntimeEnvironment.getApplication(), SPOT, known)
        assertEquals(Unit, known.await())
        // Exactly one config request was made for the spot that was initialised.
        assertEquals(1, server.callsTo("/config/get/$SPOT/$SPOT").size)
    }

    @Test
    fun aScreenAskedForBeforeInitFailsWithMissingSpotId() {
        val result = Result<android.content.Intent>()
        // The SDK gets a context but never a spot id, so the screen request fails on the missing
        // id and not on something else.
        LandaZoSdkManager.instance.initContext(RuntimeEnvironment.getApplication())

        LandaZo.getConversationIntent(RuntimeEnvironment.getApplication(), "post-1", result)

        assertTrue(result.await() is OWMissingSpotIdException)
    }

    @Test
    fun startThenCompleteSsoSignsTheReaderIn() {
        init()
        val before = Result<UserStatus>()
        LandaZo.getUserLoginStatus(before)
        assertTrue(before.await() == UserStatus.Guest)

        val started = Result<StartSSOResponse>()
        LandaZo.startSSO(started)
        // The server's start codes carry this prefix.
        assertTrue((started.await() as StartSSOResponse).codeA!!.startsWith("code-a-"))

        // The host's sign-in hands back its own code for its user, here u2.
        val completed = Result<String>()
        // The server answers completion with the user id that the code names.
        LandaZo.completeSSO("u2", completed)
        assertEquals("u2", completed.await())

        val status = Result<UserStatus>()
        LandaZo.getUserLoginStatus(status)
        assertEquals(UserStatus.SSOLoggedIn("u2"), status.await())
    }

    @Test
    fun theReadersStatusOnASpotWithNoConfigIsAFailure() {
        val unknown = Result<Unit>()
        LandaZo.init(RuntimeEnvironment.getApplication(), "sp_none", unknown)
        assertTrue(unknown.await() is SpotException)

        val status = Result<UserStatus>()
        // After a failed init there is no usable config, so the status request fails as well.
        LandaZo.getUserLoginStatus(status)
        assertTrue(status.await() is SpotException)
    }

    @Test
    fun logoutTellsTheServerAndReportsSuccessAndWithNoServerAFailure() {
        init()

        val result = Result<Unit>()
        LandaZo.logout(result)
        assertEquals(Unit, result.await())
        assertEquals(1, server.callsTo("/user/logout").size)

        // With the server closed, the second logout cannot reach it and reports a SpotException.
        server.close()
        val failed = Result<Unit>()
        LandaZo.logout(failed)
        assertTrue(failed.await() is SpotException)
    }

    @Test
    fun countersAreAskedForEncodedIdsAndComeBackUnderTheHostsIds() {
        init()

        val result = Result<Map<String, ConversationCounters>>()
        // "news/post 2" holds a slash and a space. The answer must still be keyed by the host's
        // original strings, with zeros for the post that has no counters.
        LandaZo.getConversationCounters(listOf("post-1", "news/post 2"), result)

        assertEquals(mapOf("post-1" to ConversationCounters(2, 3), "news/post 2" to ConversationCounters(0, 0)), result.await())
    }

    @Test
    fun aGuestIsSentToTheHostsLoginOnlyWhenTheSpotUsesSsoAndTheHostGaveADelegate() {
        // The spot's real config is read from the server's data folder, and then mapped the way
        // the SDK maps a fetched config.
        val CONFIG = java.io.File(server.server.data, "comments/config/$SPOT.json").readText()
        fun config(json: String) = RemoteMapper.ConfigMapper.toDomain(Gson().fromJson(json, ConfigRemote::class.java))
        // The use case reads the login delegate that was set through LandaZo on the shared
        // manager.
        val startLogin = StartLoginUIFlowUseCase(LandaZoSdkManager.instance)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val asked = mutableListOf<Context>()

        LandaZo.setLoginDelegate(null)
        val withoutDelegate = startLogin.execute(activity, "post-1", config(CONFIG))
        LandaZo.setLoginDelegate(object : LoginDelegate {
            override fun startLoginUIFlow(activity: Context) {
                asked += activity
            }
        })
        val withDelegate = startLogin.execute(activity, "post-1", config(CONFIG))
        // An empty config offers no login flow, so it fails even with a delegate set.
        val noLoginFlow = startLogin.execute(activity, "post-1", config("{}"))
        // Cleared before the asserts, so a failing assert cannot leave the delegate behind.
        LandaZo.setLoginDelegate(null)

        assertTrue((withoutDelegate as LandaZoResponse.Error).error is GuestUserCannotPostCommentException)
        assertTrue(withDelegate is LandaZoResponse.Success)
        // The delegate was called once, with the activity; the run on the empty config never
        // reached it.
        assertEquals(listOf<Context>(activity), asked)
        assertTrue((noLoginFlow as LandaZoResponse.Error).error is NoSuchLoginFlowException)
    }

    @Test
    fun theTenthStoredEventIsUploadedInOneBatchOnceTheDeviceIsOnline() {
        // What the manifest's App Startup provider runs at the program's start (Robolectric runs no providers).
        val app = RuntimeEnvironment.getApplication()
        com.yahoo.mobile.client.android.newsabu.forgetWorkManager()
        // WorkManager must exist before init, so that the SDK's analytics can schedule their
        // upload.
        WorkManagerInitializer().create(app)
        init()

        repeat(10) { stored ->
            LandaZoSdkManager.instance.sendEvent(AnalyticEventType.FULL_CONVERSATION_LOADED, OWConfigurationEventParams())
            // Each send waits until the stored count passes its count before this send, so after
            // ten rounds at least ten events are stored.
            awaitOnMain { LandaZoSdkManager.instance.analyticsRepository.getLocalEvents().size > stored }
        }
        // The upload waits for a connected network; the device goes online.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        // INTERNET and VALIDATED together mark the network as connected.
        val online = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(network, online)
        // The change is announced only after a network callback has been registered, because
        // otherwise no one would hear it.
        awaitOnMain { shadowOf(connectivity).networkCallbacks.isNotEmpty() }
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(network, online) }

        awaitOnMain { server.callsTo("/events/batch").isNotEmpty() }
        // Exactly one batch request means all the stored events went up together.
        assertEquals(1, server.callsTo("/events/batch").size)
    }
}
