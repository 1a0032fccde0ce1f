package com.yahoo.mobile.client.android.newsabu.content

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quatador.mobile.platform.phoenix.core.Auth
import com.quatador.mobile.platform.phoenix.core.AuthActivity
import com.quatador.mobile.platform.phoenix.core.SignInPage
import com.valsatec.fireplace.Fireplace
import com.valsatec.fireplace.core.ServiceLocator
import com.valsatec.fireplace.core.repository.InteractivityRepository
import com.yahoo.mobile.client.android.newsabu.forgetAppStartup
import com.yahoo.mobile.client.android.newsabu.freshComposeDispatcher
import com.yahoo.mobile.client.android.newsabu.startAppStartup
import com.yahoo.mobile.client.android.newsabu.useTheProcessAccountStore
import kotlinx.coroutines.runBlocking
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
import server.StandInServer
import java.time.Duration

/**
 * The polls an article carries (the typhoon article of stubs/server/data/articles, its two polls in data/polls): opened
 * by the Intent the app builds for the story, the article page shows each poll's own question and choices with the
 * votes the polls service counts for it; a signed-in reader's tap is the reader's vote, which the service counts for
 * the poll tapped in.
 */
@RunWith(RobolectricTestRunner::class)
class ArticlePollTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private var server: StandInServer? = null
    private val poll = "poll-typhoon-prep"
    private val shelterPoll = "poll-typhoon-shelter"

    @Before
    fun setUp() {
        freshComposeDispatcher()
        useTheProcessAccountStore()
        server = StandInServer.start()
        startAppStartup()
    }

    @After
    fun tearDown() {
        server?.close()
        forgetAppStartup()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out; calls: ${server?.calls}", System.currentTimeMillis() < end)
            // The poll's loading holds its answer a second (on the main looper's clock).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** The screen's Compose nodes, each with its descendants' text merged in (a button with its label). */
    private fun nodes(root: View): List<SemanticsNode> = views(root).filterIsInstance<RootForTest>()
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    private fun texts(root: View): List<String> =
        nodes(root).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    @Test
    fun eachPollShowsItsOwnAndASignedInReadersVoteIsCountedForThePollTapped() {
        // Signed in through the sign-in screen and the stand-in sign-in service, as NewsJobsTest does.
        val auth = Robolectric.buildActivity(AuthActivity::class.java, Auth.SignIn().build(app)).setup().get()
        SignInPage.follow(auth, SignInPage.send(auth, "alice"))
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("action_account_sign_in"))
        shadowOf(Looper.getMainLooper()).idle()
        // The polls' cache and crumb (a crumb is the user's) are the process's, from earlier tests' users: forgotten
        // as the SDK asks its host to on a change of user.
        Fireplace.currentUserDidChange()

        val activity = Robolectric.buildActivity(NewsContentActivity::class.java,
            NewsContentActivity.getIntentForUUID(app, "e41a9b73-7c2d-4f18-a6e0-9b5d3c8f1e03")).setup().get()
        val root = activity.window.decorView
        waitFor { texts(root).containsAll(listOf("Are you ready for typhoon season?", "Ready", "Not yet", "11 votes",
            "Do you know where your nearest shelter is?", "I know it", "Not sure", "5 votes")) }
        // The reader's own results (read with the reader's cookies and crumb) are what a tap counts on.
        val repository = ServiceLocator.provideInteractivityRepository() as InteractivityRepository
        waitFor { repository.getInteractivityResults(shelterPoll, "typhoon-shelter-q") != null }

        nodes(root).single { "Not sure" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { "6 votes" in texts(root) }

        // The vote is sent in the background (and sent again after a refused crumb): the service's count is waited for.
        waitFor { runBlocking { repository.getTotalVotes(shelterPoll) } == 6L }
        assertEquals(11L, runBlocking { repository.getTotalVotes(poll) })
        assertTrue(texts(root).toString(), "11 votes" in texts(root))
        assertTrue(server!!.calls.toString(), server!!.calls.any { it.startsWith("POST /api/v1/user/response") })
    }
}
