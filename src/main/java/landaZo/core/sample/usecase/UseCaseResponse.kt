/*
 * Models a use-case outcome as Loading, Success with a result, or Failure with an optional error
 * type and exception.
 */
package landaZo.core.sample.usecase

sealed class UseCaseResponse<out R> {
    data class Success<out T>(val result: T) : UseCaseResponse<T>()
    data class Failure(val errorType: ErrorType? = null, val exception: Throwable? = null) : UseCaseResponse<Nothing>()

    data object Loading : UseCaseResponse<Nothing>()

    fun isSuccessful() = this is Success
}

/**
 * Gives the result only for Success; Loading and Failure both yield null.
 */
val <T : Any> UseCaseResponse<T?>.data: T?
    get() = when (this) {
        is UseCaseResponse.Failure -> null
        is UseCaseResponse.Success -> result
        UseCaseResponse.Loading -> null
    }
