package landaZo.core.domain.usecase.appeal

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import landaZo.core.data.api.service.AppealService
import landaZo.core.data.remote.datasource.AppealRemoteDataSource
import landaZo.core.data.repository.AppealRepository
import landaZo.core.sample.usecase.UseCaseResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The appeal eligibility step of the comment-clarity job (J8): the use case asks the appeal
 * server, through the repository and remote data source, whether a rejected comment may be
 * appealed. The server is a loopback stand-in that answers from what the test gives it.
 */
class IsEligibleToAppealUseCaseTest {

    private lateinit var server: HttpServer
    private var status = 200
    private var body = ""
    private val requestedPaths = mutableListOf<String>()
    private val postIds = mutableListOf<String?>()

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            requestedPaths += exchange.requestURI.path
            postIds += exchange.requestHeaders.getFirst("x-post-id")
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun useCase(): IsEligibleToAppealUseCase {
        val retrofit = Retrofit.Builder()
            .baseUrl("http://${server.address.hostString}:${server.address.port}/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        val dataSource = AppealRemoteDataSource(retrofit.create(AppealService::class.java))
        return IsEligibleToAppealUseCase(AppealRepository(dataSource))
    }

    @Test
    fun eligibleCommentAnswersTrueAfterLoading() = runBlocking {
        body = """{"appeals_count":0,"appeals_limit":3,"can_appeal":true,"can_report_appeal":false,""" +
            """"report_appeals_count":0,"report_appeals_limit":3}"""

        val responses = useCase().execute(IsEligibleToAppealUseCase.InParams("post-1", "comment-9")).toList()

        assertEquals(listOf(UseCaseResponse.Loading, UseCaseResponse.Success(true)), responses)
        assertTrue(requestedPaths.single().endsWith("comment-9"))
        assertEquals("post-1", postIds.single())
    }

    @Test
    fun serverErrorAnswersFailure() = runBlocking {
        status = 500

        val responses = useCase().execute(IsEligibleToAppealUseCase.InParams("post-1", "comment-9")).toList()

        assertEquals(UseCaseResponse.Loading, responses.first())
        assertTrue(responses.last() is UseCaseResponse.Failure)
    }
}
