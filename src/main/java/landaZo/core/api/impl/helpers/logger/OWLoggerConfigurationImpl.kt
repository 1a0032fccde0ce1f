/*
 * Holds the process-wide log level and output methods, and checks each log call against them
 * before handing it to every distinct method.
 */
package landaZo.core.api.impl.helpers.logger

import landaZo.common.api.helpers.logger.OWLoggerConfiguration
import landaZo.common.api.model.logger.OWLogLevel
import landaZo.common.api.model.logger.OWLogMethod
import landaZo.common.api.model.logger.toOWLogLevel

internal object OWLoggerConfigurationImpl : OWLoggerConfiguration {
    override var level: OWLogLevel = OWLogLevel.Medium
    override var methods: List<OWLogMethod> = listOf(OWLogMethod.Logcat)

    override fun sendLog(logLevel: Int, tag: String?, message: String, e: Throwable?) {
        if (level == OWLogLevel.None) return
        // distinct() stops a method that is listed twice from writing the same message twice; a
        // message goes out only when its level, converted by toOWLogLevel, compares at or above
        // the configured level.
        methods.distinct().forEach { method ->
            if (logLevel.toOWLogLevel() >= level) {
                method.sendLog(logLevel, tag, message, e)
            }
        }
    }
}
