/*
 * Retrofit endpoints for comment work in a conversation: create, edit, delete, status, typing,
 * upload signing, share links, reporting, mention lookup, muting and ranking. Every call sends the
 * x-post-id header. Methods that return a plain model throw on a non-2xx status, while those
 * declared with Response return it so the caller can read the status code.
 */
package landaZo.core.data.api.service

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import landaZo.core.data.remote.model.CommentRemote
import landaZo.core.data.remote.model.requests.ActionCommentRequest
import landaZo.core.data.remote.model.requests.CloudinaryLoginRequest
import landaZo.core.data.remote.model.requests.CreateCommentRequest
import landaZo.core.data.remote.model.requests.EditCommentRequest
import landaZo.core.data.remote.model.requests.MuteUserRequest
import landaZo.core.data.remote.model.requests.RankCommentRequest
import landaZo.core.data.remote.model.requests.TypingCommentRequest
import landaZo.core.data.remote.model.responses.CloudinaryLoginResponse
import landaZo.core.data.remote.model.responses.DeleteCommentResponse
import landaZo.core.data.remote.model.responses.RankCommentResponse
import landaZo.core.data.remote.model.responses.ReportCommentResponse
import landaZo.core.data.remote.model.responses.ShareLinkResponse
import landaZo.core.data.remote.model.responses.UserMentionResponse

internal interface CommentService {

    @POST("conversation/comment")
    suspend fun createCommentAsync(
        @Header("x-post-id") postId: String,
        @Body commentRequest: CreateCommentRequest
    ): CommentRemote

    @PATCH("conversation/comment")
    suspend fun editCommentAsync(
        @Header("x-post-id") postId: String,
        @Body editCommentRequest: EditCommentRequest
    ): CommentRemote

    /**
     * The status comes back as a raw string-to-string map and not as a typed model.
     */
    @GET("message/{commentId}/status")
    suspend fun commentStatusAsync(
        @Header("x-post-id") postId: String,
        @Path("commentId") commentId: String
    ): Map<String, String>

    /**
     * A leading slash makes Retrofit resolve this path from the host root and drop any path in the
     * base URL, unlike the relative paths here.
     */
    @POST("/conversation/typing/create")
    suspend fun typingCommentAsync(
        @Header("x-post-id") postId: String,
        @Body commentCommentRequest: TypingCommentRequest
    ): Response<Unit>

    @POST("/conversation/sign-upload")
    suspend fun cloudinarySignAsync(
        @Header("x-post-id") postId: String,
        @Body cloudinarySignRequest: CloudinaryLoginRequest
    ): CloudinaryLoginResponse

    @HTTP(method = "DELETE", path = "conversation/comment", hasBody = true)
    suspend fun deleteCommentAsync(
        @Header("x-post-id") postId: String,
        @Body commentActionRequest: ActionCommentRequest
    ): DeleteCommentResponse

    @POST("conversation/message/share")
    suspend fun getShareLinkAsync(
        @Header("x-post-id") postId: String,
        @Body commentActionRequest: ActionCommentRequest
    ): ShareLinkResponse

    /**
     * Wrapped in Response, so a failed report gives a status the caller can check and does not
     * throw.
     */
    @POST("conversation/report/message")
    suspend fun reportCommentAsync(
        @Header("x-post-id") postId: String,
        @Body commentActionRequest: ActionCommentRequest
    ): Response<ReportCommentResponse>

    /**
     * Both values go into the query string, for example name=ann and count=5 become
     * ?name=ann&count=5 on this path.
     */
    @GET("user/find-user/name")
    suspend fun getUserMentionsAsync(
        @Header("x-post-id") postId: String,
        @Query("name") query: String,
        @Query("count") count: Int
    ): UserMentionResponse

    @HTTP(method = "POST", path = "/user/mute-user", hasBody = true)
    suspend fun muteUserAsync(
        @Header("x-post-id") postId: String,
        @Body muteUserRequest: MuteUserRequest
    ): Response<Unit>

    @POST("rank/rank/message")
    suspend fun rankCommentAsync(
        @Header("x-post-id") postId: String,
        @Body rankCommentRequest: RankCommentRequest
    ): RankCommentResponse
}
