/*
 * Keeps the outcome of the most recent network request and sends each outcome to registered
 * listeners. Success marks it connected and clears the stored exception. A failure or HTTP error
 * marks it disconnected and keeps that exception. New listeners are told the current state as they
 * are added.
 */
package landaZo.core.data.remote

import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.HttpException

internal class GlobalNetworkErrorHandler : NetworkErrorHandler {

    private var lastException: Exception? = null

    /**
     * Being a set, a listener added twice is still notified once per event.
     */
    private val listeners: MutableSet<NetworkErrorListener> = mutableSetOf()

    private val connected = AtomicBoolean(true)

    override fun onNetworkRequestSuccess() {
        connected.set(true)
        lastException = null
        listeners.forEach {
            it.onErrorHasGone()
        }
    }

    override fun onNetworkRequestFailed(exception: Exception) {
        connected.set(false)
        lastException = exception
        listeners.forEach {
            it.onErrorOccurs(exception)
        }
    }

    override fun onHttpErrorReceived(exception: HttpException) {
        connected.set(false)
        lastException = exception
        listeners.forEach {
            it.onErrorOccurs(exception)
        }
    }

    override fun addNetworkErrorListener(listener: NetworkErrorListener) {
        // Starts connected, so a listener added before any request hears onErrorHasGone. When
        // disconnected it receives the stored exception, which every failure path sets.
        if (connected.get()) {
            listener.onErrorHasGone()
        } else {
            lastException?.let {
                listener.onErrorOccurs(it)
            }
        }
        listeners.add(listener)
    }

    override fun removeNetworkErrorListener(listener: NetworkErrorListener) {
        listeners.remove(listener)
    }

    override fun clearNetworkErrorListeners() {
        listeners.clear()
    }
}
