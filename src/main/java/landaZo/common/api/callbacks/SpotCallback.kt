/*
 * Async result channel: a value on success, a SpotException on failure.
 */
package landaZo.common.api.callbacks

import landaZo.common.api.exceptions.SpotException

interface SpotCallback<T> {
    fun onSuccess(response: T)

    fun onFailure(exception: SpotException)
}
