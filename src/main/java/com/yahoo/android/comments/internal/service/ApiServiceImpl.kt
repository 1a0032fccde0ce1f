package com.yahoo.android.comments.internal.service

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

open class ApiServiceImpl : ApiService {

    override suspend fun <T> fetch(api: suspend () -> Response<T>): ApiResponse<T> {
        return try {
            val response = api()
            if (response.isSuccessful) {
                val rawBody = response.body()
                // A successful status with no body, such as 204, is still reported as Error and
                // keeps the status code.
                if (rawBody != null) {
                    ApiResponse.Success(rawBody)
                } else {
                    ApiResponse.Error(
                        ApiException(response.code(), "Response body is null")
                    )
                }
            } else {
                // Reading the error body is blocking I/O
                val errorResponse = withContext(Dispatchers.IO) { response.errorBody()?.string() ?: "" }
                ApiResponse.Error(ApiException(response.code(), errorResponse))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception from api() or from reading the error body maps to the fixed code 1337.
            // A null message becomes an empty string.
            ApiResponse.Error(
                ApiException(
                    1337,
                    e.message ?: ""
                )
            )
        }
    }
}
