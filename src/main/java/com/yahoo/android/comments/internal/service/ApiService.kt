/*
 * Runs a suspending Retrofit call and turns its Response into an ApiResponse.
 */
package com.yahoo.android.comments.internal.service

import retrofit2.Response

interface ApiService {
    suspend fun <T> fetch(api: suspend () -> Response<T>): ApiResponse<T>
}
