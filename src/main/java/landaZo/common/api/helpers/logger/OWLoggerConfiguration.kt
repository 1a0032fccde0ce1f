/*
 * Logging settings the host can change (minimum level and output methods), plus a method to send a
 * log entry directly.
 */
package landaZo.common.api.helpers.logger

import landaZo.common.api.model.logger.OWLogLevel
import landaZo.common.api.model.logger.OWLogMethod

interface OWLoggerConfiguration {
    var level: OWLogLevel
    var methods: List<OWLogMethod>

    fun sendLog(logLevel: Int, tag: String?, message: String, e: Throwable?)
}
