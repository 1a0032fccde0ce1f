/*
 * Wraps ProfileService network calls for posts, follow state, single-use tokens and profiles,
 * turning each remote result into domain types through RemoteMapper and wrapping it in
 * LandaZoResponse.Success. Each method either builds a request object or passes its ids straight
 * through, awaits the service, maps the result and returns it. The methods share no state beyond
 * the injected service, so they can be called in any order.
 */
package landaZo.core.data.remote.datasource

import javax.inject.Inject
import landaZo.core.data.api.service.ProfileService
import landaZo.core.data.remote.RemoteMapper
import landaZo.core.data.remote.model.requests.FollowRequest
import landaZo.core.data.remote.model.requests.SingleUseTokenRequest
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.source.LandaZoBaseDataSource
import landaZo.core.domain.model.Cursor
import landaZo.core.domain.model.PostsResponse
import landaZo.core.domain.model.Profile

/**
 * Every call here catches Exception and returns it as a LandaZoResponse via debugHandlingException,
 * so callers check the result instead of catching.
 */
internal class ProfileRemoteDataSource @Inject constructor(private val profileService: ProfileService) : LandaZoBaseDataSource {

    suspend fun getPosts(postId: String, userId: String, cursor: Cursor): LandaZoResponse<PostsResponse> {
        return try {
            val postsRemote = profileService.getPostsAsync(postId, userId, cursor.offset, cursor.pageSize)
            // The response's users list goes to the mapper with every item, and any post that maps
            // to null is dropped, so the returned list can be shorter than the remote items.
            val posts = postsRemote.items
                .map { RemoteMapper.PostMapper.toDomain(it, postsRemote.users) }
                .filterNotNull()
            val cursord = RemoteMapper.CursorMapper.toDomain(postsRemote.cursor)
            LandaZoResponse.Success(PostsResponse(posts, cursord))
        } catch (e: Exception) {
            this.debugHandlingException<PostsResponse>(e)
        }
    }


    suspend fun follow(postId: String, userId: String): LandaZoResponse<Unit> {
        return try {
            val followRequest = FollowRequest(userId)
            // The service's return value is not read, so success here means only that the call did
            // not throw.
            profileService.followAsync(postId, followRequest)
            LandaZoResponse.Success(Unit)
        } catch (e: Exception) {
            this.debugHandlingException<Unit>(e)
        }
    }

    suspend fun unFollow(postId: String, userId: String): LandaZoResponse<Unit> {
        return try {
            profileService.unFollowAsync(postId, userId)
            LandaZoResponse.Success(Unit)
        } catch (e: Exception) {
            this.debugHandlingException<Unit>(e)
        }
    }

    suspend fun getSingleUseToken(postId: String, accessToken: String, owToken: String?): LandaZoResponse<String> {
        return try {
            // owToken is nullable and goes into the request unchanged.
            val singleUseTokenRequest = SingleUseTokenRequest(accessToken, owToken)
            val singleUseTokenRemote = profileService.getSingleUseTokenAsync(postId, singleUseTokenRequest)
            LandaZoResponse.Success(singleUseTokenRemote.singleUseToken)
        } catch (e: Exception) {
            this.debugHandlingException<String>(e)
        }
    }

    suspend fun getProfile(postId: String, userId: String): LandaZoResponse<Profile> {
        return try {
            val profileRemote = profileService.getProfileAsync(postId, userId)
            // The mapping runs inside the try, so a mapping failure is reported the same way as a
            // network failure.
            val profile = RemoteMapper.ProfileMapper.toDomain(profileRemote)
            LandaZoResponse.Success(profile)
        } catch (e: Exception) {
            this.debugHandlingException<Profile>(e)
        }
    }
}
