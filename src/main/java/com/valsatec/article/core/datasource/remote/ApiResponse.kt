/*
 * Wraps a call outcome: Success holds the parsed output with the response headers, and Error holds
 * a code, a message and an optional output.
 */
package com.valsatec.article.core.datasource.remote

import okhttp3.Headers

sealed class ApiResponse<out T> {

    data class Success<out T>(
        val output: T,
        val headers: Headers
    ) : ApiResponse<T>()

    data class Error<out T>(
        val output: T?,
        val errorCode: Int,
        val errorMessage: String
    ) : ApiResponse<T>()
}
