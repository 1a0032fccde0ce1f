/*
 * Chooses the ad provider and the web-view ad value for a post from A/B test groups, which are
 * cached locally and refetched from the remote source when needed. getRelevantAbTestData and
 * getRelevantAdsWebViewData both go through getAbTestGroups, which reads the cache, decides
 * whether to refetch, and saves new groups under a mutex. getAbTestGroups does not store
 * configAbTestVersions itself. The stored versions it compares against are written here only by
 * saveAbTestVersions.
 */
package landaZo.core.data.repository

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import landaZo.core.data.cache.datasource.AbTestGroupLocalDataSource
import landaZo.core.data.remote.datasource.AbTestGroupsRemoteDataSource
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.domain.appenum.AdProviderType
import landaZo.core.domain.model.AbTestData
import landaZo.core.domain.model.AbTestVersionData
import landaZo.core.utils.logger.OWLogger
import javax.inject.Inject

internal class AbTestGroupRepository @Inject constructor(
    abTestGroupRemoteDataSource: AbTestGroupsRemoteDataSource,
    abTestGroupLocalDataSource: AbTestGroupLocalDataSource
) {
    private val remoteDataSource = abTestGroupRemoteDataSource
    private val localDataSource = abTestGroupLocalDataSource
    private val mutex = Mutex()

    suspend fun saveAbTestGroups(listAbTestGroups: List<AbTestData>) {
        localDataSource.saveAbTestGroups(listAbTestGroups)
    }

    suspend fun updateAbTestGroup(testGroup: AbTestData) {
        localDataSource.updateAbTestGroups(testGroup)
    }

    suspend fun getAbTestGroups(
        postId: String,
        configAbTestVersions: Set<AbTestVersionData>
    ): LandaZoResponse<List<AbTestData>> {
        // The whole read, compare, fetch and save sequence runs under the lock, so concurrent
        // callers cannot both fetch and overwrite each other's saved groups. Returning from inside
        // withLock still releases the lock.
        mutex.withLock {
            val previousAbTestGroups = localDataSource.getAbTestGroups()
            val previousAbTestVersions = localDataSource.getAbTestVersions()

            // A refetch happens when either cache is empty or the version sets differ. Set
            // equality ignores order. For example, stored versions {v1} against config versions
            // {v1, v2} are unequal, so the groups are fetched again.
            val shouldRefetchAbTestConfig =
                previousAbTestGroups.isEmpty()
                    ||
                    previousAbTestVersions.isEmpty()
                    ||
                    configAbTestVersions != previousAbTestVersions

            OWLogger.d("Should I refetch ab test configuration? - $shouldRefetchAbTestConfig")

            return if (shouldRefetchAbTestConfig) {
                OWLogger.d("Fetching new test info from server")
                val newAbTestGroupResponse =
                    remoteDataSource.getAbTestGroupData(postId)
                // A successful response replaces the cached groups. The versions passed in are not
                // saved here.
                if (newAbTestGroupResponse is LandaZoResponse.Success) {
                    OWLogger.d("Got all new test data from server, saving it locally")
                    val newAbTestGroups = newAbTestGroupResponse.data
                    localDataSource.saveAbTestGroups(newAbTestGroups)
                    newAbTestGroupResponse
                } else {
                    // If the fetch fails and older groups exist, those groups are returned as a
                    // success. If the cache was empty, the failed response goes back to the
                    // caller.
                    if (previousAbTestGroups.isNotEmpty()) {
                        // use what is cached and discard failed remote result
                        LandaZoResponse.Success(previousAbTestGroups)
                    } else {
                        newAbTestGroupResponse
                    }
                }
            } else {
                // Both caches are non-empty and the versions match, so no network call is made.
                LandaZoResponse.Success(previousAbTestGroups)
            }
        }
    }

    suspend fun getRelevantAbTestData(
        postId: String,
        isWebAdsEnabled: Boolean,
        configAbTestVersions: Set<AbTestVersionData>
    ): AdProviderType {
        val response = getAbTestGroups(postId, configAbTestVersions)
        if (response is LandaZoResponse.Success) {
            // The first group whose testName equals AD_TEST_NAME is used. If there is no such
            // group, the result is null and every branch below falls through to NO_ADS.
            val abTestGroupInfo = response.data.find { it.testName == AD_TEST_NAME }
            return when {
                // The web-view group only yields web-view ads when isWebAdsEnabled is true. For
                // example, group SHOW_WEBVIEW_ADS with isWebAdsEnabled false gives GOOGLE_ADS.
                abTestGroupInfo?.group == SHOW_GOOGLE_ADS || (
                    abTestGroupInfo?.group ==
                        SHOW_WEBVIEW_ADS && !isWebAdsEnabled
                    ) -> {
                    AdProviderType.GOOGLE_ADS
                }
                abTestGroupInfo?.group == SHOW_WEBVIEW_ADS && isWebAdsEnabled ->
                    AdProviderType.WEB_VIEW_ADS
                abTestGroupInfo?.group == SHOW_PUBMATIC_ADS ->
                    AdProviderType.PUBMATIC_ADS
                else -> AdProviderType.NO_ADS
            }
        }
        // Any non-success response from getAbTestGroups means no ads.
        return AdProviderType.NO_ADS
    }

    suspend fun getRelevantAdsWebViewData(
        postId: String,
        configAbTestVersions: Set<AbTestVersionData>
    ): String? {
        val response = getAbTestGroups(postId, configAbTestVersions)
        if (response is LandaZoResponse.Success) {
            val abTestGroupInfo = response.data.find { it.testName ==
                AD_WEBVIEW_TEST_NAME
            }
            // The raw group string is returned unmapped, or null when the test is absent or the
            // lookup failed.
            return abTestGroupInfo?.group
        }
        return null
    }

    fun clearTestGroups() {
        localDataSource.clearTestGroups()
    }

    suspend fun saveAbTestVersions(testVersions: Set<AbTestVersionData>) {
        OWLogger.d("Saving test versions: $testVersions")
        localDataSource.saveAbTestVersions(testVersions)
    }

    /**
     * The SHOW_ values are compared against AbTestData.group, and the test-name values against
     * AbTestData.testName.
     */
    companion object {
        private const val SHOW_GOOGLE_ADS = "A"
        private const val SHOW_WEBVIEW_ADS = "B"
        private const val SHOW_PUBMATIC_ADS = "C"
        private const val AD_TEST_NAME = "55"
        private const val AD_WEBVIEW_TEST_NAME = "56"
    }
}
