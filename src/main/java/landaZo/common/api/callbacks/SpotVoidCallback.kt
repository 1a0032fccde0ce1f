package landaZo.common.api.callbacks

import landaZo.common.api.exceptions.SpotException

/**
 * A callback interface for handling void operations with success and failure outcomes.
 */
interface SpotVoidCallback {

    /**
     * Called when the operation succeeds.
     */
    fun onSuccess()

    /**
     * Called when the operation fails.
     *
     * @param exception The exception that occurred during the operation.
     */
    fun onFailure(exception: SpotException)
}
