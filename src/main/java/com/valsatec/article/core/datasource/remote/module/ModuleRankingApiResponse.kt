package com.valsatec.article.core.datasource.remote.module

import okhttp3.Headers

/**
 * A generic class that contains data and status about loading this data.
 */
sealed class ModuleRankingApiResponse<T> {
    /**
     * Success requires non-null output. Error carries the status code and message, and its output
     * may be null.
     */
    data class Success<T : Any>(val output: T, val headers: Headers) : ModuleRankingApiResponse<T>()
    data class Error<T>(val output: T?, val errorCode: Int, val errorMessage: String) : ModuleRankingApiResponse<T>()
}
