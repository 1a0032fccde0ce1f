package landaZo.common.api.model.logger

import android.util.Log

/** Ordered from the most to the least verbose; None turns logging off. */
enum class OWLogLevel {
    DEBUG, Medium, ERROR, None,
}

/** Maps an android.util.Log priority to its OWLogLevel. */
fun Int.toOWLogLevel(): OWLogLevel = when (this) {
    Log.VERBOSE, Log.DEBUG -> OWLogLevel.DEBUG
    Log.INFO, Log.WARN -> OWLogLevel.Medium
    else -> OWLogLevel.ERROR
}
