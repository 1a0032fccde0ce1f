package com.valsatec.fireplace.core.remote

import com.valsatec.fireplace.core.datamodel.ExperienceId
import com.valsatec.fireplace.core.datamodel.SelectableItemId
import com.google.gson.JsonObject
import com.valsatec.fireplace.core.datamodel.Experience
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit API
 */
interface FireplaceApi {
    /**
     * Calls return Deferred through the coroutine call adapter. Wrapping bodies in Response
     * exposes HTTP status and headers rather than only the body. The crumb fetched here with the
     * Cookie header is sent as X-CSRF-Token on the calls that need cookies.
     */
    @GET("v1/user/crumb")
    fun getCrumbAsync(@Header("Cookie") cookieString: String): Deferred<Response<ResponseBody>>

    /**
     * Get fireplace InteractiveExperience by experience id
     *
     * @param id Experience id
     */
    @GET("v1/user/interactiveExperience/{id}")
    fun getInteractiveExperienceByIdAsync(
        @Path("id") id: String
    ): Deferred<Response<Experience?>>

    /**
     * Get fireplace InteractivityResults by selectable item id or list of ids.
     *
     * @param selectableItemId Selectable item ids
     */
    @GET("v1/user/results")
    fun getInteractivityResultsAsync(
        @Query("selectableItemIds") selectableItemId: String
    ): Deferred<Response<JsonObject>>

    /**
     * Same endpoint as getInteractivityResultsWithResponseAsync, but sent without Cookie or
     * X-CSRF-Token headers.
     */
    @GET("v1/user/results-with-response")
    fun getInteractivityResultsVotesAsync(
        @Query("experienceId") experienceUuid: String
    ): Deferred<Response<JsonObject>>

    /**
     * Get fireplace InteractivityResults by experience Uuid.
     *
     * @param experienceUuid Experience uuid
     */
    @GET("v1/user/results-with-response")
    fun getInteractivityResultsWithResponseAsync(
        @Header("Cookie") cookieString: String,
        @Header("X-CSRF-Token") crumbString: String,
        @Query("experienceId") experienceUuid: String
    ): Deferred<Response<JsonObject>>

    /**
     * Save user response for given selections
     *
     * @param cookieString Cookies for API authentication
     * @param crumbString Crumb for API authentication
     * @param contentType Content-Type header for body
     * @param body List of [SelectableItemId] to be saved as user response
     */
    @POST("v1/user/response")
    fun saveUserResponseAsync(
        @Header("Cookie") cookieString: String,
        @Header("X-CSRF-Token") crumbString: String,
        @Header("Content-Type") contentType: String,
        @Body body: List<SelectableItemId>
    ): Deferred<Response<ResponseBody>>

    /**
     * Delete user response for given selections
     *
     * @param cookieString Cookies for API authentication
     * @param crumbString Crumb for API authentication
     * @param itemType specifies the type of item
     * @param options [SelectableItemId]s to be deleted
     */
    @DELETE("v1/user/response")
    fun deleteUserResponseAsync(
        @Header("Cookie") cookieString: String,
        @Header("X-CSRF-Token") crumbString: String,
        @Query("itemType") itemType: String,
        @Query("selectableItemIds") options: String
    ): Deferred<Response<ResponseBody>>
}
