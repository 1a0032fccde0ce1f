package com.valsatec.fireplace.core.remote

/**
 * Class that represents the response of any operation that the [FireplaceApi] interface supports
 */
internal sealed class ApiResponse<out T> {
    data class Success<T : Any>(val output: T) : ApiResponse<T>()
    /**
     * Error carries no payload, so it is typed ApiResponse<Nothing>.
     */
    data class Error(val exception: Exception, val errorCode: Int, val errorMessage: String) : ApiResponse<Nothing>()
}
