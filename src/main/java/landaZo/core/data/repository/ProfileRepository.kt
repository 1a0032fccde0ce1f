/*
 * Provides profile actions for a user: following, unfollowing, loading the profile and paging
 * through the user's posts. It also fetches a single-use token in exchange for an access token.
 */
package landaZo.core.data.repository

import javax.inject.Inject
import landaZo.core.data.remote.datasource.ProfileRemoteDataSource
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.domain.model.Cursor
import landaZo.core.domain.model.PostsResponse
import landaZo.core.domain.model.Profile

/**
 * Every call forwards to the remote source and returns its LandaZoResponse as is; nothing is
 * cached.
 */
internal class ProfileRepository @Inject constructor(
    val remote: ProfileRemoteDataSource,
) {
    suspend fun follow(
        postId: String,
        userId: String
    ): LandaZoResponse<Unit> {
        return remote.follow(postId, userId)
    }

    suspend fun getPosts(
        postId: String,
        userId: String,
        cursor: Cursor,
    ): LandaZoResponse<PostsResponse> {
        // The Cursor is forwarded as given, so which page comes back depends entirely on the
        // cursor the caller supplies.
        return remote.getPosts(postId, userId, cursor)
    }

    suspend fun getProfile(
        postId: String,
        userId: String
    ): LandaZoResponse<Profile> {
        return remote.getProfile(postId, userId)
    }

    suspend fun getSingleUseToken(
        postId: String,
        accessToken: String,
        owToken: String?
    ): LandaZoResponse<String> {
        // owToken may be null and is forwarded as null. The token comes back as a plain String
        // inside the response.
        return remote.getSingleUseToken(postId, accessToken, owToken)
    }

    suspend fun unFollow(
        postId: String,
        userId: String
    ): LandaZoResponse<Unit> {
        return remote.unFollow(postId, userId)
    }
}
