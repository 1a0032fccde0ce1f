/*
 * Ties a NetworkErrorListener's registration on a NetworkErrorHandler to a Lifecycle. The listener
 * is added on ON_START and removed on ON_STOP. On ON_DESTROY it is removed, the handler reference
 * dropped and this observer detached. Observation begins only once setLifecycle is called.
 */
package landaZo.core.data.remote

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import landaZo.core.utils.logger.OWLogger

internal class AutoRemoveNetworkErrorListener(
    private var networkErrorHandler: NetworkErrorHandler?,
    private val networkErrorListener: NetworkErrorListener?
) : LifecycleEventObserver {

    private var lifecycle: Lifecycle? = null

    fun onDestroy() {
        if (networkErrorListener != null && networkErrorHandler != null) {
            networkErrorHandler?.removeNetworkErrorListener(networkErrorListener)
        }
        // With the handler null, any later ON_START registers nothing.
        networkErrorHandler = null
        lifecycle?.removeObserver(this)
        lifecycle = null
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        OWLogger.d("LifecycleObserver: ${AutoRemoveNetworkErrorListener::class.java.name}:$event")
        when (event) {
            Lifecycle.Event.ON_START -> {
                if (networkErrorListener != null && networkErrorHandler != null) {
                    // With GlobalNetworkErrorHandler, adding also replays the current connection
                    // state to the listener at once.
                    networkErrorHandler?.addNetworkErrorListener(networkErrorListener)
                }
            }
            Lifecycle.Event.ON_STOP -> {
                if (networkErrorListener != null && networkErrorHandler != null) {
                    networkErrorHandler?.removeNetworkErrorListener(networkErrorListener)
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                onDestroy()
            }
            else -> {
            }
        }
    }

    fun setLifecycle(lifecycle: Lifecycle) {
        // Detaching from the previous lifecycle first keeps this observer from receiving events
        // from two owners.
        if (this.lifecycle != null) {
            this.lifecycle?.removeObserver(this)
            this.lifecycle = null
        }
        this.lifecycle = lifecycle
        // Adding an observer to an already started lifecycle delivers catch-up events including
        // ON_START, so the listener registers immediately.
        this.lifecycle?.addObserver(this)
    }
}
