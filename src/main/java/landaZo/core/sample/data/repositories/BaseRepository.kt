/*
 * Runs a suspending Retrofit call and wraps the outcome in a RepositoryResult. A successful status
 * becomes Success with the response body. An unsuccessful status or an unexpected exception
 * becomes a generic Failure, and an unknown-host exception becomes a network Failure that keeps
 * the exception.
 */
package landaZo.core.sample.data.repositories

import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Response
import landaZo.core.sample.usecase.ErrorType

abstract class BaseRepository {
    suspend fun <T> remoteCall(call: suspend () -> Response<T>): RepositoryResult<T> {
        return try {
            val response = call.invoke()
            if (response.isSuccessful) {
                RepositoryResult.Success(response.body() as T)
            } else {
                RepositoryResult.Failure(ErrorType.ANOTHER_ERROR)
            }
        } catch (e: UnknownHostException) {
            e.printStackTrace()
            RepositoryResult.Failure(ErrorType.NETWORK_ERROR, e)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates and is not turned into a Failure
            // by the catch-all below.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            RepositoryResult.Failure(ErrorType.ANOTHER_ERROR)
        }
    }
}
