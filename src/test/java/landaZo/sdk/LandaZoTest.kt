package landaZo.sdk

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.WorkManagerInitializer
import com.google.gson.Gson
import java.util.concurrent.atomic.AtomicReference
import landaZo.CommentsLoopbackServer
import landaZo.CommentsLoopbackServer.Companion.CONFIG
import landaZo.CommentsLoopbackServer.Companion.SPOT
import landaZo.CommentsLoopbackServer.Companion.awaitOnMain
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
 * comments API on loopback: init, sign-in, sign-out, the reader's status, comment counters, and where a
 * guest is sent to log in.
 */
@RunWith(RobolectricTestRunner::class)
class LandaZoTest {

    private lateinit var server: CommentsLoopbackServer

    private class Result<T> : SpotCallback<T>, SpotVoidCallback {
        val value = AtomicReference<Any?>()
        override fun onSuccess(response: T) = value.set(response ?: Unit)
        override fun onSuccess() = value.set(Unit)
        override fun onFailure(exception: SpotException) = value.set(exception)
        fun await(): Any? {
            awaitOnMain { value.get() != null }
            return value.get()
        }
    }

    @Before
    fun startServer() {
        server = CommentsLoopbackServer()
        server.answer("/config/get/$SPOT/$SPOT", CONFIG)
    }

    @After
    fun stopServer() = server.stop()

    private fun init() {
        val result = Result<Unit>()
        LandaZo.init(RuntimeEnvironment.getApplication(), SPOT, result)
        assertEquals(Unit, result.await())
        server.awaitConfigRequested()
    }

    @Test
    fun initFetchesTheSpotsConfigWithTheSpotAndDeviceHeaders() {
        init()

        val request = server.requestsTo("/config/get/$SPOT/$SPOT").first()
        assertEquals("GET", request.method)
        assertEquals(SPOT, request.headers["x-spot-id"])
        assertTrue(request.headers["x-guid"].orEmpty().isNotEmpty())
    }

    @Test
    fun aScreenAskedForBeforeInitFailsWithMissingSpotId() {
        val result = Result<android.content.Intent>()
        LandaZoSdkManager.instance.initContext(RuntimeEnvironment.getApplication())

        LandaZo.getConversationIntent(RuntimeEnvironment.getApplication(), "post-1", result)

        assertTrue(result.await() is OWMissingSpotIdException)
    }

    @Test
    fun startThenCompleteSsoSignsTheReaderIn() {
        server.answer("/user/data", CommentsLoopbackServer.user("g1", registered = false))
        server.answer("/user/sso/start", """{"auto_complete":false,"code_a":"code-a-1","success":true}""")
        server.answer(
            "/user/sso/complete",
            """{"auto_complete":true,"network_id":"net","success":true,"token":"tok",
            "user":${CommentsLoopbackServer.user("u42", registered = true)}}"""
        )
        init()

        val started = Result<StartSSOResponse>()
        LandaZo.startSSO(started)
        assertEquals("code-a-1", (started.await() as StartSSOResponse).codeA)

        val completed = Result<String>()
        LandaZo.completeSSO("code-b-1", completed)
        assertEquals("u42", completed.await())
        assertTrue(server.requestsTo("/user/sso/complete").single().body.contains("\"code_b\":\"code-b-1\""))
        assertTrue(server.requestsTo("/user/sso/start").single().body.contains("\"spot_id\":\"$SPOT\""))
    }

    @Test
    fun aRegisteredReaderIsReportedAsSignedIn() {
        server.answer("/user/data", CommentsLoopbackServer.user("u7", registered = true))
        init()

        val status = Result<UserStatus>()
        LandaZo.getUserLoginStatus(status)

        assertEquals(UserStatus.SSOLoggedIn("u7"), status.await())
    }

    @Test
    fun logoutTellsTheServerAndReportsSuccess() {
        init()

        val result = Result<Unit>()
        LandaZo.logout(result)

        assertEquals(Unit, result.await())
        assertEquals(1, server.requestsTo("/user/logout").size)
    }

    @Test
    fun aFailedLogoutReachesTheHostAsFailure() {
        server.answer("/user/logout", """{"error":"down"}""", status = 500)
        init()

        val result = Result<Unit>()
        LandaZo.logout(result)

        assertTrue(result.await() is SpotException)
    }

    @Test
    fun countersAreAskedForEncodedIdsAndComeBackUnderTheHostsIds() {
        server.answer("/conversation/count", """{"counts":{"news%2Fpost+1":{"comments":5,"replies":2}}}""")
        init()

        val result = Result<Map<String, ConversationCounters>>()
        LandaZo.getConversationCounters(listOf("news/post 1"), result)

        assertEquals(mapOf("news/post 1" to ConversationCounters(5, 2)), result.await())
        assertTrue(server.requestsTo("/conversation/count").single().body.contains("news%2Fpost+1"))
    }

    @Test
    fun aGuestIsSentToTheHostsLoginOnlyWhenTheSpotUsesSsoAndTheHostGaveADelegate() {
        fun config(json: String) = RemoteMapper.ConfigMapper.toDomain(Gson().fromJson(json, ConfigRemote::class.java))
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
        val noLoginFlow = startLogin.execute(activity, "post-1", config("{}"))
        LandaZo.setLoginDelegate(null)

        assertTrue((withoutDelegate as LandaZoResponse.Error).error is GuestUserCannotPostCommentException)
        assertTrue(withDelegate is LandaZoResponse.Success)
        assertEquals(listOf<Context>(activity), asked)
        assertTrue((noLoginFlow as LandaZoResponse.Error).error is NoSuchLoginFlowException)
    }

    @Test
    fun theTenthStoredEventIsUploadedInOneBatchOnceTheDeviceIsOnline() {
        // What the manifest's App Startup provider runs at the program's start (Robolectric runs no providers).
        val app = RuntimeEnvironment.getApplication()
        com.yahoo.mobile.client.android.newsabu.forgetWorkManager()
        WorkManagerInitializer().create(app)
        init()

        repeat(10) { stored ->
            LandaZoSdkManager.instance.sendEvent(AnalyticEventType.FULL_CONVERSATION_LOADED, OWConfigurationEventParams())
            awaitOnMain { LandaZoSdkManager.instance.analyticsRepository.getLocalEvents().size > stored }
        }
        // The upload waits for a connected network; the device goes online.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        val online = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(network, online)
        awaitOnMain { shadowOf(connectivity).networkCallbacks.isNotEmpty() }
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(network, online) }

        awaitOnMain { server.requestsTo("/events/batch").isNotEmpty() }
        val batch = server.requestsTo("/events/batch").single()
        assertEquals("default", batch.headers["x-post-id"])
        assertEquals(10, Regex("fullConversationLoaded").findAll(batch.body).count())
    }
}
