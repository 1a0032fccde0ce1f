/*
 * Takes each request's outcome (success, failure or HTTP error) and keeps a set of
 * NetworkErrorListener instances that can be added, removed or cleared.
 */
package landaZo.core.data.remote

import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.HttpException

internal interface NetworkErrorHandler {
    fun onNetworkRequestSuccess()

    fun onNetworkRequestFailed(exception: Exception)

    fun onHttpErrorReceived(exception: HttpException)

    fun addNetworkErrorListener(listener: NetworkErrorListener)

    fun removeNetworkErrorListener(listener: NetworkErrorListener)

    fun clearNetworkErrorListeners()
}
