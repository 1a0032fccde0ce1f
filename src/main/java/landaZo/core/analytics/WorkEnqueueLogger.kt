/*
 * A Runnable that writes one debug log line; it is used as the listener on the enqueue result.
 */
package landaZo.core.analytics

import landaZo.core.utils.logger.OWLogger

class WorkEnqueueLogger : Runnable {
    override fun run() {
        OWLogger.d("Event upload worker enqueued..")
    }
}
