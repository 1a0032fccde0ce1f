/*
 * Caches the ad config in memory, backed by shared preferences as JSON. It also tracks in memory
 * which posts have already shown an interstitial. That post set is never persisted, so each new
 * instance starts with it empty.
 */
package landaZo.core.data.cache.datasource

import javax.inject.Inject
import landaZo.core.data.cache.datasource.AdsLocalDataSource
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.model.AdConfig

internal class AdsLocalDataSourceImpl @Inject constructor(
    private val sharedPreferences: SharedPreferencesProvider
) : AdsLocalDataSource {

    private var adConfig: AdConfig? = null
    private val interstitialShownConversations = mutableSetOf<String>()

    override suspend fun wasInterstitialShowForConversation(postId: String): Boolean =
        postId in interstitialShownConversations

    override suspend fun saveConversationForShownInterstitial(postId: String) {
        interstitialShownConversations.add(postId)
    }

    override suspend fun saveAdConfigLocal(config: AdConfig) {
        adConfig = config
        sharedPreferences.saveAdConfig(config.toJson())
    }

    /**
     * While the field is null, each call parses the stored JSON again, because the parsed result
     * is not written back to the field.
     */
    override suspend fun getAdConfigLocal(): AdConfig? {
        return adConfig ?: AdConfig.fromJson(sharedPreferences.getAdConfig())
    }

    /**
     * Clears both the memory copy and the stored JSON, so neither source keeps the old config.
     */
    override fun clearAdConfig() {
        adConfig = null
        sharedPreferences.removeAdConfig()
    }
}
