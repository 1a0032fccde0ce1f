/*
 * Keeps the ad config in memory and as JSON in shared preferences, and also tracks, in memory
 * only, which conversations have already shown an interstitial.
 */
package landaZo.core.data.cache.datasource

import javax.inject.Inject
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.model.AdConfig

internal class AdsLocalDataSource @Inject constructor(
    private val sharedPreferencesProvider: SharedPreferencesProvider
) {

    private var adConfig: AdConfig? = null
    private val shownInterstitialConversationIds = mutableSetOf<String>()

    fun saveAdConfigLocal(config: AdConfig) {
        this.adConfig = config
        val adConfigJson = config.toJson()
        sharedPreferencesProvider.saveAdConfig(adConfigJson)
    }

    fun getAdConfigLocal(): AdConfig? {
        // Memory is read first. The fallback parses the stored JSON on each call and does not
        // cache the result.
        this.adConfig?.let { return it }
        return AdConfig.fromJson(sharedPreferencesProvider.getAdConfig())
    }

    fun clearAdConfig() {
        this.adConfig = null
        sharedPreferencesProvider.removeAdConfig()
    }

    /**
     * The set lives only in memory, so after a process restart every conversation counts as not
     * yet shown.
     */
    fun saveConversationForShownInterstitial(postId: String) {
        shownInterstitialConversationIds.add(postId)
    }

    fun wasInterstitialShowForConversation(postId: String): Boolean =
        postId in shownInterstitialConversationIds
}
