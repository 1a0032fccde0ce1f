/*
 * Fetches interactive experiences (polls) and their vote results from a Retrofit API, and saves or
 * deletes a user's selections. Writes and result reads send the cookies from a weakly held cookie
 * provider plus a crumb, which getCrumb fetches once and caches. apiCall turns each HTTP reply
 * into an ApiResponse, mapping 401 to 403 to AuthException and other failures to APIException.
 * throwHttpFailure rethrows those inside runWithRetry, which asks the provider to refresh cookies
 * and pauses attempts until cookieRefreshListener clears authRetryWait. Saves and deletes run
 * detached on GlobalScope, so their callers never learn the outcome.
 */
package com.valsatec.fireplace.core.datasource

import android.util.Log
import androidx.annotation.VisibleForTesting
import com.google.gson.JsonObject
import com.valsatec.fireplace.core.config.FireplaceEnvironment
import com.valsatec.fireplace.core.datamodel.DataFetchError
import com.valsatec.fireplace.core.datamodel.DataFetchState
import com.valsatec.fireplace.core.datamodel.Experience
import com.valsatec.fireplace.core.datamodel.InteractiveExperience
import com.valsatec.fireplace.core.datamodel.InteractivityResults
import com.valsatec.fireplace.core.datasource.interfaces.IInteractivityRemote
import com.valsatec.fireplace.core.interfaces.ICookieProvider
import com.valsatec.fireplace.core.interfaces.ICookieRefreshListener
import com.valsatec.fireplace.core.remote.ApiAccessType
import com.valsatec.fireplace.core.remote.ApiResponse
import com.valsatec.fireplace.core.remote.interfaces.IApiFactory
import com.valsatec.fireplace.core.tracking.interfaces.IFireplaceAnalytics
import java.io.IOException
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * The environment parameter picks which API getRetrofitApi is asked for. ioDispatcher is where
 * detached jobs and the blocking crumb fetch run.
 */
internal class InteractivityRemote(
    cookieProvider: ICookieProvider,
    private val apiFactory: IApiFactory,
    fireplaceIAnalytics: IFireplaceAnalytics,
    environment: FireplaceEnvironment = FireplaceEnvironment.PROD,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : IInteractivityRemote {

    /**
     * The provider is held weakly, so once it is collected every cookie lookup yields null and the
     * methods that need cookies return early without calling the API.
     */
    private val cookieProviderRef: WeakReference<ICookieProvider>? = WeakReference(cookieProvider)

    /**
     * apiCall throws this with its defaults, so every non-auth HTTP failure reaches callers as
     * code 400 whatever the server sent.
     */
    class APIException(val errorCode: Int = 400, override val message: String = "API Exception") : Exception()

    /**
     * Carries the real status from apiCall: 401, 402 or 403.
     */
    class AuthException(val error: Int = 403, override val message: String = "Auth Exception") : Exception()

    private val analytics = fireplaceIAnalytics

    @get:VisibleForTesting
    internal var environment: FireplaceEnvironment = environment
    @VisibleForTesting
    internal var crumb: String? = null
    /**
     * True while a cookie refresh is in flight. runWithRetry counts no attempts while it is set,
     * and only cookieRefreshListener resets it.
     */
    var authRetryWait = false

    private suspend fun <T> apiCall(error: String, apiFunction: suspend () -> Response<T>): ApiResponse<T> {
        // The exceptions thrown below are caught by this same try, so the function never throws
        // them. It returns them in an ApiResponse.Error for throwHttpFailure to rethrow.
        try {
            val response = apiFunction()
            if (response.isSuccessful) {
                return ApiResponse.Success(response.body()!!)
            } else {
                ApiResponse.Error(IOException("Oops .. Something went wrong due to  $error"), response.code(), response.message())

                when (response.code()) {
                    in 401..403 -> throw AuthException(response.code())
                    else -> throw APIException()
                }
            }
        } catch (e: IOException) {
            // Transport failures get the code 600 with a fixed message.
            return ApiResponse.Error(IOException("Oops .. Something went wrong due to  $error"), 600, "Network Connection Error")
        } catch (e: APIException) {
            return ApiResponse.Error(e, e.errorCode, e.message)
        } catch (e: AuthException) {
            return ApiResponse.Error(e, e.error, e.message)
        }
    }

    // Retries the block with a doubling delay; attempts are skipped while cookies are being refreshed.
    private suspend fun <T> runWithRetry(maxAttempts: Int, block: suspend () -> T) {
        var currentAttempts = 0
        var delayMillis = 500L
        val maxDelay = 5000L
        var isCompleted = false
        // The delay cap also bounds the loop: waits go 500, 1000, 2000 and 4000 ms, then the delay
        // becomes 8000 and the loop stops. So there are at most four tries, and even fewer when
        // authRetryWait skips some. With maxAttempts 3 and every try failing, the tries are 500
        // and 1000 ms apart, and a final 2000 ms wait still follows the third.
        while (currentAttempts < maxAttempts && !isCompleted && delayMillis <= maxDelay) {
            if (!authRetryWait) {
                currentAttempts++
                try {
                    // Any exception other than AuthException or APIException escapes the loop and
                    // reaches the caller.
                    block()
                    isCompleted = true
                } catch (e: AuthException) {
                    Log.d(TAG, " Authentication failed ")
                    // Only the first auth failure starts a refresh. Later failures wait for the
                    // listener to reset the flag.
                    if (!authRetryWait) {
                        authRetryWait = true
                        cookieProviderRef?.get()?.refreshCookies(cookieRefreshListener)
                    }
                } catch (e: APIException) {
                    Log.d(TAG, " API exception ")
                }
            }
            if (!isCompleted) {
                delay(delayMillis)
                delayMillis = (delayMillis * 2.0).toLong()
            }
        }
    }

    // An HTTP or auth failure is thrown on, so runWithRetry refreshes the cookies or sends the call again.
    private fun ApiResponse<*>?.throwHttpFailure() {
        (this as? ApiResponse.Error)?.exception?.let { if (it is AuthException || it is APIException) throw it }
    }

    private suspend fun <T : Any> safeApiCall(error: String, apiFunction: suspend () -> Response<T>): T? {
        // Any error is logged and collapsed to null, so callers cannot tell a network failure from
        // an HTTP error.
        val response = apiCall(error, apiFunction)
        if (response is ApiResponse.Success) {
            return response.output
        } else if (response is ApiResponse.Error) {
            Log.d("Error", "The $error and the ${response.exception}")
        }
        return null
    }

    override fun clearCachedUserData() {
        crumb = null
    }

    override fun clearUserResponse(selectedItem: String) {
        // Fire-and-forget: the job is not tied to any lifecycle and its result is dropped.
        GlobalScope.launch(ioDispatcher) {
            runWithRetry(3) { deleteResponse(selectedItem) }
        }
    }

    private suspend fun deleteResponse(
        selectedItem: String
    ) {
        // No cookies or no crumb ends the attempt quietly, and runWithRetry counts it as
        // completed.
        val cookies = cookieProviderRef?.get()?.getCookies() ?: return
        val crumb = getCrumb(cookies) ?: return
        apiCall(
            error = "Error deleting user selection",
            apiFunction = { apiFactory.getRetrofitApi(environment, ApiAccessType.RW).deleteUserResponseAsync(cookies, crumb, "POLL", selectedItem).await() }
        ).throwHttpFailure()
    }

    @Synchronized
    override fun getCrumb(cookieString: String): String? {
        crumb?.let { return it }

        // runBlocking blocks the calling thread until the fetch finishes, even when called from a
        // coroutine such as deleteResponse.
        runBlocking {
            withContext(ioDispatcher) {
                // A failed fetch leaves crumb null, so the next call tries again.
                crumb = safeApiCall(
                    error = "Error fetching crumb",
                    apiFunction = { apiFactory.getRetrofitApi(environment, ApiAccessType.RO).getCrumbAsync(cookieString).await() }
                )?.string()
            }
        }

        return crumb
    }

    override suspend fun getExperienceById(id: String): InteractiveExperience {
        val interactiveExperience = InteractiveExperience()
        // This stays null only if no attempt ran, which happens when authRetryWait stays set for
        // the whole retry window. That case is reported below as error 600.
        var experience: ApiResponse<Experience?>? = null

        runWithRetry(2) {
            analytics.logPollRequestTime(id, true)
            experience = apiCall(
                error = "Error experience data",
                apiFunction = { apiFactory.getRetrofitApi(environment, ApiAccessType.RO).getInteractiveExperienceByIdAsync(id).await() }
            )
            analytics.logPollRequestTime(id, false)
            // The last failure stays in experience.
            experience.throwHttpFailure()
        }

        experience?.let {
            when (it) {
                is ApiResponse.Success -> {
                    // validateData returns null when the data is usable and an error message
                    // otherwise.
                    val validationError = if (it.output != null) it.output.validateData() else "Empty response"
                    if (validationError == null) {
                        // getInteractivityResults reports failures as empty maps rather than
                        // throwing, so this block normally completes on its first run.
                        runWithRetry(2) {
                            interactiveExperience.experience = it.output
                            interactiveExperience.state = DataFetchState.DONE
                            interactiveExperience.interactivityResultsMap = getInteractivityResults(it.output)
                        }
                    } else {
                        interactiveExperience.state = DataFetchState.ERROR
                        interactiveExperience.error = DataFetchError(errorMessage = "Data Validation Error", errorCode = 601)
                        analytics.logError(id, validationError)
                    }
                }
                is ApiResponse.Error -> {
                    interactiveExperience.state = DataFetchState.ERROR
                    // Non-auth HTTP failures arrive here as code 400, and auth failures with their
                    // 401 to 403 code, once the retries are used up.
                    interactiveExperience.error = DataFetchError(errorCode = it.errorCode, errorMessage = it.errorMessage)
                }
            }
        } ?: run {
            interactiveExperience.state = DataFetchState.ERROR
            interactiveExperience.error = DataFetchError(errorCode = 600, errorMessage = "Network Connection Error")
        }

        return interactiveExperience
    }

    override suspend fun getInteractivityResults(experience: Experience?): HashMap<String, InteractivityResults> {
        val cookies = cookieProviderRef?.get()?.getCookies()
        // Each missing precondition gives an empty map, so callers see the results as absent
        // rather than failed.
        if (cookies.isNullOrBlank()) return hashMapOf()
        val crumb = getCrumb(cookies)
        if (crumb.isNullOrEmpty()) return hashMapOf()
        if (experience == null || experience.experienceId.isBlank()) return hashMapOf()
        analytics.logPollResultsRequestTime(experience.experienceId, true)
        val resultsResponseAsString: JsonObject? = safeApiCall(
            error = "Error fetching interactivity results",
            apiFunction = { apiFactory.getRetrofitApi(environment, ApiAccessType.RO).getInteractivityResultsWithResponseAsync(cookies, crumb, experience.experienceId).await() }
        )
        analytics.logPollResultsRequestTime(experience.experienceId, false)
        val interactivityResultsMap = hashMapOf<String, InteractivityResults>()

        // Every item present in the reply gets an entry, even with no votes. For item q1 with
        // choices a and b and the reply {"q1":{"selectionCounts":{"a":3},"userSelections":["b"]}},
        // the entry holds counts a=3 and b=0 and user selections [b]. Items absent from the reply
        // get empty maps.
        if (resultsResponseAsString != null && experience.experienceData.items != null) {
            experience.experienceData.items.forEach {
                val selectionCountsMap: HashMap<String, Int> = hashMapOf()
                val selectedIdList: ArrayList<String> = arrayListOf()
                val resultItemObject = resultsResponseAsString.getAsJsonObject(it.itemId)
                resultItemObject?.let { resultItem ->
                    val selectionCounts = resultItem.getAsJsonObject("selectionCounts")
                    val userSelections = resultItem.getAsJsonArray("userSelections")

                    it.selectableItems?.forEach {
                        val selectionCount = (selectionCounts.get(it.selectableItemId)?.asInt) ?: 0
                        // Reply ids that match no selectable item are ignored, and selectedIdList
                        // follows the order of the item's choices.
                        userSelections.forEach { selectedId ->
                            if (selectedId.asString == it.selectableItemId)
                                selectedIdList.add(it.selectableItemId)
                        }
                        selectionCountsMap[it.selectableItemId] = selectionCount
                    }
                }
                interactivityResultsMap.put(it.itemId, InteractivityResults(it.itemId, selectionCounts = selectionCountsMap, userSelections = selectedIdList))
            }
        }

        return interactivityResultsMap
    }

    override suspend fun getInteractivityResultsTotalVotes(experience: String?): Long {
        if (experience.isNullOrEmpty()) return 0L
        val resultsResponseAsString: JsonObject? = safeApiCall(
            error = "Error Fetching Votes",
            apiFunction = { apiFactory.getRetrofitApi(environment, ApiAccessType.RO).getInteractivityResultsVotesAsync(experience).await() }
        )
        var voteCount = 0L
        resultsResponseAsString?.let {
            // Only the first key of the reply is read, so when the reply holds several questions
            // only one question's votes are summed. For {"q1":{"selectionCounts":{"a":3,"b":5}}}
            // the result is 8.
            val firstElement = it.keySet()?.firstOrNull()?.let { key -> it.get(key) }?.asJsonObject
            if (firstElement != null && firstElement.has("selectionCounts")) {
                val votes = firstElement.get("selectionCounts").asJsonObject
                votes.keySet().forEach { voteCount += votes.get(it).asLong }
            }
        }
        return voteCount
    }

    override fun saveUserResponse(selectedItems: List<String>) {
        GlobalScope.launch(ioDispatcher) {
            runWithRetry(3) { saveUserResponseWithRetry(selectedItems) }
        }
    }

    /**
     * When called directly rather than through saveUserResponse, an auth or HTTP failure is thrown
     * to the caller instead of being retried.
     */
    override suspend fun saveUserResponseWithRetry(selectedItems: List<String>) {
        val cookies = cookieProviderRef?.get()?.getCookies()
        if (cookies.isNullOrBlank()) return
        val crumb: String? = getCrumb(cookies)
        if (crumb.isNullOrEmpty()) return
        apiCall(
            error = "Error while saving user response",
            apiFunction = { apiFactory.getRetrofitApi(environment, ApiAccessType.RW).saveUserResponseAsync(cookies, crumb, "application/json", selectedItems).await() }
        ).throwHttpFailure()
        return
    }

    /**
     * Later calls use the new environment, but the cached crumb is kept.
     */
    override fun setEnvironment(environment: FireplaceEnvironment) {
        this.environment = environment
    }

    private val cookieRefreshListener = object : ICookieRefreshListener {
        override fun onSuccess() {
            // Clearing the crumb makes the next attempt fetch one that matches the new cookies.
            crumb = null
            authRetryWait = false
        }

        override fun onError() {
            Log.d(TAG, " Failed to refresh cookies")
            // Attempts resume with the old cookies, so the next try may fail auth again and start
            // another refresh.
            authRetryWait = false
        }
    }

    companion object {
        /**
         * Exposed as a plain static field for Java callers and used as the log tag.
         */
        @JvmField
        val TAG: String = InteractivityRemote::class.java.name
    }
}
