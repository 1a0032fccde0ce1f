/*
 * Retrofit endpoints in which every call sends the post id in the x-post-id header. The bodies
 * come back unwrapped, so a non-2xx status throws an HttpException.
 */
package landaZo.core.data.api.service

import landaZo.core.data.remote.model.PostsRemote
import landaZo.core.data.remote.model.ProfileRemote
import landaZo.core.data.remote.model.SingleUseTokenRemote
import landaZo.core.data.remote.model.requests.FollowRequest
import landaZo.core.data.remote.model.requests.SingleUseTokenRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** A user's profile, their posts, following them, and the single-use token for profile pages. */
internal interface ProfileService {

    /**
     * Paging goes through query parameters. For example, user u1 with offset 20 and count 10
     * requests profile/user/u1/posts?offset=20&count=10.
     */
    @GET("profile/user/{userId}/posts")
    suspend fun getPostsAsync(
        @Header("x-post-id") postId: String,
        @Path("userId") userId: String,
        @Query("offset") offset: Int,
        @Query("count") count: Int
    ): PostsRemote

    /**
     * Follow sends the target in a request body, while unfollow below puts the user id in the
     * path.
     */
    @POST("follow/follow")
    suspend fun followAsync(
        @Header("x-post-id") postId: String,
        @Body followRequest: FollowRequest
    )

    /**
     * No return type is declared, so success means only that no exception was thrown.
     */
    @POST("follow/unfollow/{userId}")
    suspend fun unFollowAsync(
        @Header("x-post-id") postId: String,
        @Path("userId") userId: String
    )

    /**
     * The token comes from a POST whose body is a SingleUseTokenRequest.
     */
    @POST("user/single-use-token")
    suspend fun getSingleUseTokenAsync(
        @Header("x-post-id") postId: String,
        @Body singleUseTokenRequest: SingleUseTokenRequest
    ): SingleUseTokenRemote

    @GET("profile/user/{userId}")
    suspend fun getProfileAsync(
        @Header("x-post-id") postId: String,
        @Path("userId") userId: String
    ): ProfileRemote
}
