/*
 * Converts values to and from JSON with a new Gson instance on each call; null input gives null
 * output.
 */
package landaZo.core.utils.general

import com.google.gson.Gson
import landaZo.core.utils.logger.OWLogger

/**
 * Returns null when json is null or parsing throws. A parse failure is logged as a warning that
 * includes the raw json and the exception.
 */
internal fun <T> deserialize(json: String?, type: Class<T>): T? {
    var result: T? = null
    try {
        if (json != null) {
            result = Gson().fromJson(json, type)
        }
    } catch (exception: Exception) {
        OWLogger.w("Failed to deserialize:$json", throwable = exception)
    }

    return result
}

internal fun <T> serialize(data: T?): String? {
    return if (data != null) {
        Gson().toJson(data)
    } else {
        null
    }
}
