/*
 * Carries a remote call's outcome as either Success holding the data or Error holding the
 * Throwable.
 */
package landaZo.core.data.remote.model.responses

sealed class LandaZoResponse<out T> private constructor(data: T?) {
    data class Success<out T>(val data: T) : LandaZoResponse<T>(data)
    data class Error<out T>(val error: Throwable) : LandaZoResponse<T>(null)
}
