package com.valsatec.fireplace.core.repository

import com.valsatec.article.ArticleFireplaceAuth
import com.valsatec.fireplace.core.ServiceLocator
import com.valsatec.fireplace.core.config.NetworkConfig
import com.valsatec.fireplace.core.datamodel.DataFetchState
import com.valsatec.fireplace.core.repository.interfaces.IInteractivityRepository
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A poll as the article SDK starts Fireplace: the article cookie provider handed over, the
 * repository reading the experience through the Fireplace API from an in-process server.
 */
@RunWith(RobolectricTestRunner::class)
class InteractivityRepositoryTest {

    private val requested = mutableListOf<String>()

    private fun serving(body: String): OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
        requested += chain.request().url.encodedPath
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(body.toResponseBody("application/json".toMediaType())).build()
    }.build()

    private fun poll(type: String) = """
        {"activeEndTime":0,"activeStartTime":0,"experienceId":"poll-1","title":"Lunch",
         "experienceData":{"items":[{"itemId":"q1","type":"$type","displayItem":{"text":"Soup or salad?"},
           "selectableItems":[{"selectableItemId":"a","text":"Soup"},{"selectableItemId":"b","text":"Salad"}]}]}}
    """.trimIndent()

    private fun repository(body: String): IInteractivityRepository {
        ServiceLocator.interactivityRepository = null
        val auth = ArticleFireplaceAuth(null)
        return ServiceLocator.provideInteractivityRepository(auth, NetworkConfig(serving(body))).also { it.init() }
    }

    @After
    fun tearDown() {
        ServiceLocator.interactivityRepository = null
    }

    @Test
    fun fetchesAndCachesAPoll() = runBlocking {
        val repository = repository(poll("POLL"))

        repository.getExperienceById("poll-1")

        val cached = repository.getCachedExperienceById("poll-1")!!
        assertEquals(DataFetchState.DONE, cached.state)
        assertEquals("Lunch", cached.experience?.title)
        // Signed out (no cookies): no results call follows the experience call.
        assertEquals(listOf("/api/v1/user/interactiveExperience/poll-1"), requested)
    }

    @Test
    fun rejectsAnUnsupportedExperienceType() = runBlocking {
        val repository = repository(poll("QUIZ"))

        repository.getExperienceById("poll-1")

        val cached = repository.getCachedExperienceById("poll-1")!!
        assertEquals(DataFetchState.ERROR, cached.state)
        assertEquals(601, cached.error?.errorCode)
        assertNull(cached.experience)
    }
}
