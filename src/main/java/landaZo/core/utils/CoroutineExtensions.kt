/*
 * Runs a request up to times attempts with capped exponential backoff. With the defaults it waits
 * 1000 ms, then 2000 ms, before the third call.
 */
package landaZo.core.utils

import kotlinx.coroutines.delay
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.domain.exceptions.SdkDisabledException

internal suspend inline fun <T> executeWithRetry(
    times: Int = 3,
    initialDelay: Long = 1_000,
    maxDelay: Long = 2_000,
    factor: Double = 2.0,
    block: () -> LandaZoResponse<T>
): LandaZoResponse<T> {
    var currentDelay = initialDelay
    // A success or an SdkDisabledException returns at once; the last attempt's result is returned
    // as is. A times of 1 or less means a single call.
    repeat(times - 1) {
        val response = block()
        if (response !is LandaZoResponse.Error) {
            return response
        }
        if (response.error is SdkDisabledException) {
            return response
        }
        delay(currentDelay)
        currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
    }
    return block()
}
