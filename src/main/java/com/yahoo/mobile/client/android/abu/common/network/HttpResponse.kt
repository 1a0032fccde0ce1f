package com.yahoo.mobile.client.android.abu.common.network

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response

/**
 * Equality compares the wrapped Response, so two wrappers of one response are equal.
 */
data class HttpResponse(
    private val response: Response,
) {
    /**
     * Get body as string from response.
     * Must call from suspend function.
     *
     * @param dispatcher Coroutine Dispatcher, default = [kotlinx.coroutines.Dispatchers.IO]
     */
    suspend fun getBody(dispatcher: CoroutineDispatcher = Dispatchers.IO): String? {
        // string() reads the whole body and consumes it, so call this once per response and keep
        // the result.
        return withContext(dispatcher) {
            response.body?.string()
        }
    }

    /**
     * Get header from response.
     * Must call from suspend function.
     *
     * @param name Header name to fetch
     * @param dispatcher Coroutine Dispatcher, default = [kotlinx.coroutines.Dispatchers.IO]
     */
    suspend fun getHeader(
        name: String,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
    ): String? {
        return withContext(dispatcher) {
            // Returns the last value for name, or null when the header is absent.
            response.header(name)
        }
    }
}
