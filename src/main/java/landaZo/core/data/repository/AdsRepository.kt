/*
 * Serves a post's ad configuration from the local cache while ConfigValidationTimeHandler accepts
 * its lastRefreshedTime; otherwise it fetches the configuration remotely and caches any success.
 * It also records, per post ID, whether an interstitial was shown.
 */
package landaZo.core.data.repository

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import landaZo.core.data.cache.datasource.AdsLocalDataSource
import landaZo.core.data.remote.datasource.AdsRemoteDataSource
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.domain.model.AdConfig
import javax.inject.Inject

internal class AdsRepository
    @Inject
    constructor(
        adsRemoteDataSourceImpl: AdsRemoteDataSource,
        adsLocalDataSource: AdsLocalDataSource,
        private val configValidationTimeHandler: ConfigValidationTimeHandler
    ) {
        private val remoteDataSource = adsRemoteDataSourceImpl
        private val localDataSource = adsLocalDataSource
        private val mutex = Mutex()

        suspend fun getAdConfigData(postId: String): LandaZoResponse<AdConfig> {
            // The lock keeps concurrent callers from each seeing an expired cache and fetching and
            // saving at the same time.
            mutex.withLock {
                val localConfig = localDataSource.getAdConfigLocal()
                // A missing or expired local config triggers the remote call. A cached config that
                // is still valid is returned directly.
                return if (localConfig == null ||
                    !configValidationTimeHandler.isDataValid(
                        localConfig.lastRefreshedTime
                    )
                ) {
                    remoteDataSource.getAdConfigData(postId)
                        .also {
                            // Only a success is cached. A failure is returned as is, and an
                            // expired local config is not used as a fallback.
                            if (it is LandaZoResponse.Success) {
                                localDataSource.saveAdConfigLocal(it.data)
                            }
                        }
                } else {
                    LandaZoResponse.Success(localConfig)
                }
            }
        }

        // Marks the post ID so wasInterstitialShowForConversation can report it later. Cached
        // interstitial marks are kept separately from the config that clearAdConfig removes.
        fun saveConversationForShownInterstitial(postId: String) {
            localDataSource.saveConversationForShownInterstitial(postId)
        }

        fun wasInterstitialShowForConversation(postId: String): Boolean {
            return localDataSource.wasInterstitialShowForConversation(postId)
        }

        fun clearAdConfig() {
            localDataSource.clearAdConfig()
        }
    }
