package com.valsatec.article.core.datasource.remote.article

import okhttp3.Headers

/**
 * A generic class that contains data and status about loading this data.
 */
sealed class ApiResponse<T> {
  /**
   * Success needs a non-null output. Error may carry a null output beside its code.
   */
  data class Success<T : Any>(val output: T, val headers: Headers) : ApiResponse<T>()
  data class Error<T>(val output: T?, val errorCode: Int, val errorMessage: String) : ApiResponse<T>()
}
