/*
 * Routes SDK log messages to LandaZoSdkManager.sendLog, with one short helper for each level.
 * Every helper goes through dispatchLog, except trace, which writes straight to logcat.
 */
package landaZo.core.utils.logger

import android.util.Log
import landaZo.core.LandaZoSdkManager
import landaZo.core.domain.exceptions.NoInternetConnectionIOException

internal object OWLogger {

    /**
     * Only verbose, debug, info, warn and error are forwarded. Any other level, such as
     * Log.ASSERT, is dropped without output.
     */
    @Suppress("ComplexMethod")
    fun dispatchLog(level: Int, tag: String?, message: String, exception: Throwable?) {
        when (level) {
            Log.ERROR -> {
                // An error caused by NoInternetConnectionIOException is sent at warning level
                // instead, so offline failures are not reported as errors.
                val logLevel = if (exception is NoInternetConnectionIOException) {
                    Log.WARN
                } else {
                    level
                }
                LandaZoSdkManager.instance.sendLog(logLevel, tag, message, exception)
            }

            Log.VERBOSE,
            Log.DEBUG,
            Log.WARN,
            Log.INFO -> {
                LandaZoSdkManager.instance.sendLog(level, tag, message, exception)
            }

            else -> {
                // do nothing
            }
        }
    }

    fun d(message: String, tag: String? = null, throwable: Throwable? = null) =
        dispatchLog(Log.DEBUG, tag, message, throwable)

    fun e(message: String, tag: String? = null, throwable: Throwable? = null) =
        dispatchLog(Log.ERROR, tag, message, throwable)

    fun i(message: String, tag: String? = null, throwable: Throwable? = null) =
        dispatchLog(Log.INFO, tag, message, throwable)

    /**
     * Prints up to maxLine frames of the current thread's stack at debug level; the first frames
     * are the stack-walking calls and this method.
     */
    fun trace(maxLine: Int = 10) {
        val trace = Thread.currentThread().stackTrace
        Log.d("OpenWebSDK", trace.take(maxLine).joinToString(separator = "\n"))
    }

    fun v(message: String, tag: String? = null, throwable: Throwable? = null) =
        dispatchLog(Log.VERBOSE, tag, message, throwable)

    fun w(message: String, tag: String? = null, throwable: Throwable? = null) =
        dispatchLog(Log.WARN, tag, message, throwable)
}
