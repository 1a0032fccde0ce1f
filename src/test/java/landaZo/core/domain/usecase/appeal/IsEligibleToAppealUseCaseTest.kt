package landaZo.core.domain.usecase.appeal

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import landaZo.CommentsStandIn
import landaZo.CommentsStandIn.Companion.awaitOnMain
import landaZo.core.LandaZoSdkManager
import landaZo.core.di.DaggerCoreComponent
import landaZo.core.sample.usecase.UseCaseResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The appeal eligibility step of the comment-clarity job (J8): the use case asks the comments API (the stand-in's
 * CommentsService), through the SDK's repository and remote data source, whether a rejected comment may be
 * appealed; the reader is the host's signed-in user u3, whose comment c3 on post-1 the data holds as blocked.
 */
@RunWith(RobolectricTestRunner::class)
class IsEligibleToAppealUseCaseTest {

    private lateinit var server: CommentsStandIn

    @Before
    fun startServer() {
        server = CommentsStandIn()
        server.initSdk()
        server.signIn("u3")
    }

    @After
    fun stopServer() = server.close()

    /** What the use case, as the SDK's graph builds it, emits for [commentId] on post-1. */
    private fun eligibility(commentId: String): List<UseCaseResponse<Boolean>> {
        val graph = LandaZoSdkManager.instance.coreComponent as DaggerCoreComponent.CoreComponentImpl
        val useCase = IsEligibleToAppealUseCase(graph.provideAppealRepositoryProvider.get())
        val responses = CompletableFuture.supplyAsync {
            runBlocking { useCase.execute(IsEligibleToAppealUseCase.InParams("post-1", commentId)).toList() }
        }
        awaitOnMain { responses.isDone }
        return responses.get()
    }

    @Test
    fun eligibleCommentAnswersTrueAfterLoading() {
        // The service finds c3 only on the post the call's x-post-id header names.
        assertEquals(listOf(UseCaseResponse.Loading, UseCaseResponse.Success(true)), eligibility("c3"))
        assertEquals(listOf("GET /conversation/appeal/eligible/c3"), server.callsTo("/conversation/appeal/eligible/c3"))
    }

    @Test
    fun aCommentTheServiceDoesNotHoldAnswersFailure() {
        val responses = eligibility("c9")

        assertEquals(UseCaseResponse.Loading, responses.first())
        assertTrue(responses.last() is UseCaseResponse.Failure)
    }
}
