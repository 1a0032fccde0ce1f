/*
 * A set of host settings: logging, orientation, language and locale strategies, extra switches,
 * and a batch lookup of comment counts. The strategy properties are vars that hold sealed-class
 * values, so the host assigns Device, ServerConfig or a Custom value, and for orientation either
 * EnableAll or one Enable orientation.
 */
package landaZo.common.api.helpers

import landaZo.common.api.callbacks.SpotCallback
import landaZo.common.api.helpers.OWHelpers
import landaZo.common.api.helpers.logger.OWLoggerConfiguration
import landaZo.common.api.model.AdditionalConfiguration
import landaZo.common.api.model.ConversationCounters
import landaZo.common.api.model.localization.OWLanguageStrategy
import landaZo.common.api.model.localization.OWLocaleStrategy
import landaZo.common.api.model.orientation.OWOrientationEnforcement
import landaZo.core.LandaZoSdkManager
import landaZo.core.android.configuration.AdditionalConfigurationProvider
import landaZo.core.api.extras.toSpotException
import landaZo.core.api.impl.helpers.*
import landaZo.core.api.impl.helpers.logger.OWLoggerConfigurationImpl
import landaZo.core.data.remote.analytics.OWConfigurationEventParams
import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.data.remote.model.responses.LandaZoResponse

interface OWHelpers {
    val loggerConfiguration: OWLoggerConfiguration

    var orientationEnforcement: OWOrientationEnforcement

    var languageStrategy: OWLanguageStrategy

    var localeStrategy: OWLocaleStrategy

    /**
     * Looks up many posts in one call; on success it delivers a map from String keys to comment
     * and reply counts.
     */
    fun getConversationCounters(
        postIds: List<String>,
        callback: SpotCallback<Map<String, ConversationCounters>>
    )

    /**
     * A vararg, so it accepts none, one or several values, and the type does not stop duplicates.
     */
    fun setAdditionalConfigurations(vararg configuration: AdditionalConfiguration)
}
