/*
 * Holds the config validity window in seconds, 30 minutes by default, and checks whether data
 * refreshed at a given epoch-millisecond time is still inside it.
 */
package landaZo.core.data.repository

internal class ConfigValidationTimeHandler {
    var validationTimeSeconds: Long = VALIDATION_TIME_SECONDS_DEFAULT
        private set

    fun updateConfigValidationTimeSeconds(seconds: Long?) {
        this.validationTimeSeconds = seconds ?: VALIDATION_TIME_SECONDS_DEFAULT
    }

    fun isDataValid(lastRefreshedTime: Long): Boolean {
        val validationTimeMillis = validationTimeSeconds * 1000L

        // The comparison is strictly greater, so data is stale at the exact expiry millisecond.
        return validationTimeMillis + lastRefreshedTime > System.currentTimeMillis()
    }

    companion object {
        private const val VALIDATION_TIME_SECONDS_DEFAULT: Long = 30 * 60 // 30 min.
    }
}
