package com.valsatec.fireplace.core.repository

import com.valsatec.article.ArticleFireplaceAuth
import com.valsatec.article.ui.interfaces.ICookieProvider
import com.valsatec.fireplace.core.ServiceLocator
import com.valsatec.fireplace.core.config.NetworkConfig
import com.valsatec.fireplace.core.datamodel.DataFetchState
import com.valsatec.fireplace.core.repository.interfaces.IInteractivityRepository
import java.net.HttpCookie
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer

/**
 * A poll as the article SDK starts Fireplace: the article cookie provider handed over, the repository reading the
 * experience through the Fireplace API from the stand-in polls service (stubs/server/PollsService, data/polls) at the
 * fireplace_api_base_url settings. An experience of another type than a poll, and an unknown id, end in the error
 * state with the code the widget reads. A vote the service refuses is sent again.
 */
@RunWith(RobolectricTestRunner::class)
class InteractivityRepositoryTest {

    private var server: StandInServer? = null
    /** The process's repository (made by the article SDK's start), put back after the test. */
    private var processRepository: IInteractivityRepository? = null

    /** The cookie provider handed over, held here as Fireplace holds it (the repository's remote keeps it weakly). */
    private var auth: ArticleFireplaceAuth? = null

    private fun repository(cookies: ICookieProvider? = null): IInteractivityRepository {
        ServiceLocator.interactivityRepository = null
        return ServiceLocator.provideInteractivityRepository(ArticleFireplaceAuth(cookies).also { auth = it }, NetworkConfig()).also { it.init() }
    }

    @Before
    fun setUp() {
        processRepository = ServiceLocator.interactivityRepository
        server = StandInServer.start()
    }

    @After
    fun tearDown() {
        server?.close()
        ServiceLocator.interactivityRepository = processRepository
    }

    @Test
    fun fetchesAndCachesAPoll() = runBlocking {
        val repository = repository()

        repository.getExperienceById("poll-night-market")

        val cached = repository.getCachedExperienceById("poll-night-market")!!
        assertEquals(DataFetchState.DONE, cached.state)
        assertEquals("Would you pay without cash at the night market?", cached.experience?.experienceData?.items?.single()?.displayItem?.text)
        // Signed out (no cookies): no results call follows the experience call.
        assertEquals(listOf("GET /api/v1/user/interactiveExperience/poll-night-market"),
            server!!.calls.filter { "poll-night-market" in it })
    }

    @Test
    fun anUnsupportedExperienceTypeAndAnUnknownIdEndInErrors() = runBlocking {
        val repository = repository()

        repository.getExperienceById("quiz-harbour-bridge")
        repository.getExperienceById("poll-nobody-made")

        val quiz = repository.getCachedExperienceById("quiz-harbour-bridge")!!
        assertEquals(DataFetchState.ERROR, quiz.state)
        assertEquals(601, quiz.error?.errorCode)
        assertNull(quiz.experience)
        val unknown = repository.getCachedExperienceById("poll-nobody-made")!!
        assertEquals(DataFetchState.ERROR, unknown.state)
        assertEquals(400, unknown.error?.errorCode)
    }

    @Test
    fun aVoteSentWithAnotherReadersCrumbIsSentAgainWithTheReadersOwn() = runBlocking {
        var user = "alice"
        val repository = repository(object : ICookieProvider {
            override suspend fun getCookies() = listOf(HttpCookie("Y", user), HttpCookie("T", "token-$user"))
            override fun getCurrentAccountGUID() = user
        }) as InteractivityRepository
        // alice's results are read with her crumb, which the remote keeps when bob signs in after her.
        repository.getExperienceById("poll-night-market")
        user = "bob"

        repository.saveUserResponse("poll-night-market", "night-market-q", "night-market-no")

        // The service refuses alice's crumb for bob (403): after a cookie refresh the vote goes again with bob's.
        val end = System.currentTimeMillis() + 10_000
        while (repository.getTotalVotes("poll-night-market") != 3L && System.currentTimeMillis() < end) delay(100)
        assertEquals(3L, repository.getTotalVotes("poll-night-market"))
    }
}
