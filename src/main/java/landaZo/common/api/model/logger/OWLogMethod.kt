/*
 * Defines how SDK log entries are delivered: each subclass implements sendLog, and Logcat writes
 * them to Android's Log at the matching priority, using its own tag when the caller passes none.
 */
package landaZo.common.api.model.logger

import android.util.Log

public sealed class OWLogMethod {

    public data object Logcat : OWLogMethod() {
        private const val LOG_TAG = "OpenWebSDK"

        override fun sendLog(logLevel: Int, tag: String?, message: String, e: Throwable?) {
            // Levels other than these five, such as Log.ASSERT, are dropped silently.
            when (logLevel) {
                Log.VERBOSE -> Log.v(tag ?: LOG_TAG, message, e)
                Log.DEBUG -> Log.d(tag ?: LOG_TAG, message, e)
                Log.INFO -> Log.i(tag ?: LOG_TAG, message, e)
                Log.WARN -> Log.w(tag ?: LOG_TAG, message, e)
                Log.ERROR -> Log.e(tag ?: LOG_TAG, message, e)
                else -> return
            }
        }
    }

    abstract fun sendLog(logLevel: Int, tag: String?, message: String, e: Throwable?)
}
