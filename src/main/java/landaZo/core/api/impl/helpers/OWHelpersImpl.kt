/*
 * Implements the public helper settings by holding a few configuration values and forwarding work
 * to the shared LandaZoSdkManager instance. Setting the language or locale strategy first reports
 * the new value as an analytics event and only then stores it, while orientation enforcement is
 * stored with no event. Conversation counters are fetched through the manager, and each response
 * is turned into a call to the caller's success or failure callback.
 */
package landaZo.core.api.impl.helpers

import landaZo.common.api.callbacks.SpotCallback
import landaZo.common.api.helpers.OWHelpers
import landaZo.common.api.helpers.logger.OWLoggerConfiguration
import landaZo.common.api.model.AdditionalConfiguration
import landaZo.common.api.model.ConversationCounters
import landaZo.common.api.model.localization.OWLanguageStrategy
import landaZo.common.api.model.localization.OWLocaleStrategy
import landaZo.common.api.model.orientation.OWOrientationEnforcement
import landaZo.core.LandaZoSdkManager
import landaZo.core.api.extras.toSpotException
import landaZo.core.android.configuration.AdditionalConfigurationProvider
import landaZo.core.api.impl.helpers.logger.OWLoggerConfigurationImpl
import landaZo.core.data.remote.analytics.OWConfigurationEventParams
import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.data.remote.model.responses.LandaZoResponse

internal class OWHelpersImpl : OWHelpers {
    /**
     * Returns the same logger object on every read, so settings changed through it are shared by
     * every OWHelpersImpl instance.
     */
    override val loggerConfiguration: OWLoggerConfiguration
        get() = OWLoggerConfigurationImpl

    override var orientationEnforcement: OWOrientationEnforcement =
        OWOrientationEnforcement.EnableAll

    override var languageStrategy: OWLanguageStrategy = OWLanguageStrategy.Device
        set(value) {
            val eventParams = OWConfigurationEventParams(languageStrategy = value)
            LandaZoSdkManager.instance.sendEvent(
                AnalyticEventType.CONFIGURE_LANGUAGE_STRATEGY,
                eventParams
            )
            field = value
        }

    override var localeStrategy: OWLocaleStrategy = OWLocaleStrategy.Device
        set(value) {
            val eventParams = OWConfigurationEventParams(localeStrategy = value)
            LandaZoSdkManager.instance.sendEvent(
                AnalyticEventType.LOCALE_STRATEGY,
                eventParams
            )
            field = value
        }

    override fun getConversationCounters(
        postIds: List<String>,
        callback: SpotCallback<Map<String, ConversationCounters>>
    ) {
        // A success passes the counters map straight through, while an error is converted with
        // toSpotException before it reaches onFailure.
        LandaZoSdkManager.instance.getConversationCounters(postIds) { response ->
            when (response) {
                is LandaZoResponse.Success -> callback.onSuccess(response.data)
                is LandaZoResponse.Error -> callback.onFailure(response.error.toSpotException())
            }
        }
    }

    override fun setAdditionalConfigurations(vararg configuration: AdditionalConfiguration) {
        // toList copies the vararg array into a list, so a call with no arguments passes an empty
        // list.
        AdditionalConfigurationProvider.setConfigurations(configuration.toList())
    }
}
