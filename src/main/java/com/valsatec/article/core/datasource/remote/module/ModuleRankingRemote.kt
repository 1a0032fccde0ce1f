/*
 * Fetches a module ranking from a remote content service and stores the first returned module's
 * slot and name in ModuleRankingCache. getModuleRanking builds fixed query parameters and passes
 * them to getModuleRankingResponse, which adds a User-Agent header, switches to the injected
 * dispatcher and runs the Retrofit call through apiCall. apiCall wraps each result in a
 * ModuleRankingApiResponse, and rethrows cancellation so the caller's coroutine still cancels.
 */
package com.valsatec.article.core.datasource.remote.module

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.valsatec.article.core.datamodel.ModuleRankingResponse
import com.valsatec.article.core.utils.UserAgentUtils
import com.valsatec.article.ui.viewmodel.ModuleRankingCache
import java.util.HashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Response

class ModuleRankingRemote(context: Context, okHttpClient: OkHttpClient?, private val dispatcher: CoroutineDispatcher) {

    private val apiFactory = ApiFactory("https://content-host.example/", okHttpClient)
    private val gson = Gson()
    /**
     * Built once from the context and sent as the User-Agent header on each ranking request.
     */
    private val userAgent = UserAgentUtils.createUserAgentString(context)

    companion object {
        const val HEADER_NAME_USER_AGENT = "User-Agent"
    }

    private suspend fun <T : Any> apiCall(
            nwCall: suspend () -> Response<T>,
            clazz: Class<T>
    ): ModuleRankingApiResponse<T> {
        try {
            val response = nwCall()
            return if (response.isSuccessful) {
                // A successful response with a null body throws here, which the Throwable catch
                // below turns into the code-600 error.
                ModuleRankingApiResponse.Success<T>(response.body()!!, response.headers())
            } else {
                // The error body is parsed as the same type as a success body; if parsing throws,
                // the error object is just null.
                val error: T? = try {
                    gson.fromJson(response.errorBody()?.charStream(), clazz)
                } catch (e: java.lang.Exception) {
                    null
                }
                ModuleRankingApiResponse.Error(error, response.code(), response.message())
            }
        }
        catch (e: CancellationException) {
            throw e
        }
        catch (e:Throwable){
            Log.e("ModuleRankingRemote" , "apiCall exception" + e.message)
        }
        // Code 600 marks a call that failed before any HTTP response was read
        return ModuleRankingApiResponse.Error(null, 600, "Network Connection Error")
    }

    suspend fun getModuleRankingResponse(queryParams: HashMap<String, String>) {
        // Taken before the dispatcher switch, so the logged duration also covers any wait for the
        // dispatcher.
        val startTime: Long = System.currentTimeMillis()
        val headers = HashMap<String, String>()
        headers[HEADER_NAME_USER_AGENT] = userAgent
        withContext(dispatcher) {
            val response = apiCall({
                apiFactory.getModuleRankingApi().getModuleRankingAsync(
                    queryParams,
                    headers
                ).await()
            }, ModuleRankingResponse::class.java)
            when (response) {
                is ModuleRankingApiResponse.Success -> {
                    Log.d("ModuleRankingRemote", "Module Ranking Response:")
                    // Only the first module of the first package is used; if either list is empty,
                    // the block returns without changing the cache.
                    val module = response.output.container.regions.main.packages.firstOrNull()?.modules?.firstOrNull()
                        ?: return@withContext
                    Log.d("ModuleRankingRemote", "Response Module Size: ${module.name}")
                    Log.d("ModuleRankingRemote", "Response Module slot number: ${module.atts.slot}")
                    Log.d("ModuleRankingRemote", "Experience Request fetch duration: ${System.currentTimeMillis() - startTime}")

                    ModuleRankingCache.addSlot(module.atts.slot, module.name)
                }
                is ModuleRankingApiResponse.Error -> {
                    Log.d(
                        "ModuleRankingRemote",
                        "Error: ModuleRankingResponse ${response.errorCode} ${response.errorMessage}"
                    )
                }
            }
        }
    }

    suspend fun getModuleRanking (){
        val queryParams = HashMap<String, String>()
        // This is the only query parameter sent.
        queryParams["product"] = "articleKit"

        getModuleRankingResponse(queryParams)
    }

}
