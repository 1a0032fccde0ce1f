/*
 * Pages through a user's posts, keeping the paging cursor and the last user id between calls.
 * getPosts requests with the stored cursor and stores the returned cursor on success; loadNext
 * reuses the last user id and returns an error without any request once the cursor has no next
 * page.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.repository.ProfileRepository
import landaZo.core.domain.model.Cursor
import landaZo.core.domain.model.Post

internal class GetPostsUseCase @Inject constructor(
    private val profileRepository: ProfileRepository
) {

    /**
     * This is not reset when getPosts gets a new user id, so each call continues from the cursor
     * that the last success stored.
     */
    private var cursor: Cursor = Cursor(0, 8, true)
    private var userId: String = ""

    suspend fun getPosts(params: InParams): LandaZoResponse<List<Post>> {
        userId = params.userId
        val response = profileRepository.getPosts(
            postId = params.postId,
            userId = params.userId,
            cursor = cursor
        )
        return when (response) {
            is LandaZoResponse.Success -> {
                cursor = response.data.cursor
                LandaZoResponse.Success(response.data.posts)
            }
            is LandaZoResponse.Error -> LandaZoResponse.Error(response.error)
        }
    }

    suspend fun loadNext(postId: String): LandaZoResponse<List<Post>> {
        if (cursor.hasNext) {
            val params = InParams(postId = postId, userId = userId)
            return getPosts(params)
        }
        return LandaZoResponse.Error(Exception("hasNext==false -> There is no posts!"))
    }

    class InParams(val postId: String, val userId: String)
}
