/*
 * Repository outcome: Success holds the value, Failure holds an ErrorType and an optional
 * exception. The data extension turns either case into a nullable value.
 */
package landaZo.core.sample.data.repositories

import landaZo.core.sample.usecase.ErrorType

sealed class RepositoryResult<T> {
    data class Success<T>(val result: T) : RepositoryResult<T>()
    data class Failure<T>(val errorType: ErrorType,
                          val exception: Exception? = null) : RepositoryResult<T>()
}

val <T> RepositoryResult<T>.data: T?
    get() =
        when (this) {
            is RepositoryResult.Success -> result
            is RepositoryResult.Failure -> null
        }
