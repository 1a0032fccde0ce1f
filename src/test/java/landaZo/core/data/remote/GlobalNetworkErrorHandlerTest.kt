package landaZo.core.data.remote

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The conversation screens learn from this handler when requests fail for want of a network and
 * when they work again; a screen that subscribes late must still learn the current state.
 */
class GlobalNetworkErrorHandlerTest {

    private class RecordingListener : NetworkErrorListener {
        val events = mutableListOf<String>()
        override fun onErrorOccurs(exception: Exception) {
            events += "error:${exception.message}"
        }

        override fun onErrorHasGone() {
            events += "gone"
        }
    }

    @Test
    fun lateListenerGetsTheLastErrorThenTheRecovery() {
        val handler = GlobalNetworkErrorHandler()
        handler.onNetworkRequestFailed(Exception("offline"))

        val listener = RecordingListener()
        handler.addNetworkErrorListener(listener)
        handler.onNetworkRequestSuccess()

        assertEquals(listOf("error:offline", "gone"), listener.events)
    }

    @Test
    fun removedListenerHearsNothingMore() {
        val handler = GlobalNetworkErrorHandler()
        val listener = RecordingListener()
        handler.addNetworkErrorListener(listener)
        handler.removeNetworkErrorListener(listener)

        handler.onNetworkRequestFailed(Exception("offline"))

        assertEquals(listOf("gone"), listener.events)
    }
}
