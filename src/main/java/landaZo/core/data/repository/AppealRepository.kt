/*
 * Wraps the appeal endpoints of the remote data source, which fetch appeal options for a post,
 * check whether a message may be appealed and post an appeal. Each method builds a suspend lambda
 * around one data-source call and hands it to the inherited remoteCall, which produces the
 * RepositoryResult.
 */
package landaZo.core.data.repository

import javax.inject.Inject
import landaZo.core.data.remote.datasource.AppealRemoteDataSource
import landaZo.core.data.remote.model.requests.AppealRequest
import landaZo.core.data.remote.model.responses.AppealOptionsResponse
import landaZo.core.data.remote.model.responses.EligibleToAppealResponse
import landaZo.core.sample.data.repositories.BaseRepository
import landaZo.core.sample.data.repositories.RepositoryResult

internal class AppealRepository
@Inject
constructor(
    val appealRemoteDataSource: AppealRemoteDataSource,
) : BaseRepository() {
    suspend fun getAppealOptions(postId: String): RepositoryResult<AppealOptionsResponse> {
        // The lambda is only built here, not run; the data-source call happens when remoteCall
        // invokes it.
        val request = suspend { appealRemoteDataSource.getAppealOptions(postId) }
        return remoteCall(request)
    }

    suspend fun isEligibleToAppeal(
        postId: String,
        messageId: String,
    ): RepositoryResult<EligibleToAppealResponse> {
        val request = suspend { appealRemoteDataSource.isEligibleToAppeal(postId, messageId) }
        return remoteCall(request)
    }

    suspend fun postCommentAppeal(
        postId: String,
        message: String,
        messageId: String,
        reason: String,
    ): RepositoryResult<Unit> {
        // AppealRequest takes its three strings by position as message, messageId, reason, so
        // swapped arguments would compile without error.
        val request = suspend {
            appealRemoteDataSource.postCommentAppeal(
                postId,
                AppealRequest(message, messageId, reason),
            )
        }
        return remoteCall(request)
    }
}
