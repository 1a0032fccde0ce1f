/*
 * Works out which A/B test groups apply to a post and maps them to ad choices. getAbTestGroups
 * serves groups from local storage when the stored groups and versions match the configured
 * versions. Otherwise it fetches the groups remotely, saves a successful result and falls back to
 * stored groups on failure. Both lookup methods call getAbTestGroups and then pick one test by
 * name. They return either a web-view group string or an ad provider.
 */
package landaZo.core.data.repository

import javax.inject.Inject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.source.ads.AbTestGroupContract
import landaZo.core.domain.appenum.AdProviderType
import landaZo.core.domain.model.AbTestData
import landaZo.core.domain.model.AbTestVersionData
import landaZo.core.domain.repository.AbTestGroupsRepository
import landaZo.common.api.model.logger.OWLogLevel
import landaZo.core.utils.logger.OWLogger

internal class AbTestGroupRepositoryImpl @Inject constructor(
    private val remoteDataSource: AbTestGroupContract.Remote,
    private val localDataSource: AbTestGroupContract.Local
) : AbTestGroupsRepository {

    /**
     * Held across the whole read, check, fetch and save sequence in getAbTestGroups, so concurrent
     * callers run it one after another; the save, update and clear methods do not take it.
     */
    private val accessMutex = Mutex()

    override suspend fun saveAbTestGroups(listAbTestGroups: List<AbTestData>) {
        localDataSource.saveAbTestGroups(listAbTestGroups)
    }

    override suspend fun saveAbTestVersions(testVersions: Set<AbTestVersionData>) {
        OWLogger.log(OWLogLevel.DEBUG, "Saving test versions: $testVersions")
        localDataSource.saveAbTestVersions(testVersions)
    }

    override suspend fun updateAbTestGroup(testGroup: AbTestData) {
        localDataSource.updateAbTestGroups(testGroup)
    }

    override fun clearTestGroups() {
        localDataSource.clearTestGroups()
    }

    override suspend fun getAbTestGroups(
        postId: String,
        configAbTestVersions: Set<AbTestVersionData>
    ): LandaZoResponse<List<AbTestData>> {
        return accessMutex.withLock {
            val locallyStoredData = localDataSource.getAbTestGroups()
            val locallyStoredVersions = localDataSource.getAbTestVersions()
            // Refetch unless all three hold. For example, stored groups non-empty, stored versions
            // {v1} and config {v1} gives false, while config {v2} or an empty stored list gives
            // true.
            val shouldRefetch = !(locallyStoredData.isNotEmpty() && locallyStoredVersions.isNotEmpty() && configAbTestVersions == locallyStoredVersions)
            OWLogger.log(OWLogLevel.DEBUG, "Should I refetch ab test configuration? - $shouldRefetch")
            var response: LandaZoResponse<List<AbTestData>>
            if (shouldRefetch) {
                OWLogger.log(OWLogLevel.DEBUG, "Fetching new test info from server")
                response = remoteDataSource.getAbTestGroupData(postId)
                response = if (response is LandaZoResponse.Success) {
                    OWLogger.log(OWLogLevel.DEBUG, "Got all new test data from server, saving it locally")
                    // Only the groups are saved here; stored versions change only through
                    // saveAbTestVersions.
                    localDataSource.saveAbTestGroups(response.data)
                    response
                } else {
                    // Fall back to the locally stored groups when the server call fails
                    if (locallyStoredData.isNotEmpty()) {
                        response = LandaZoResponse.Success(locallyStoredData)
                        // Returns from getAbTestGroups itself out of the inline withLock block,
                        // and the mutex is still released. With no stored groups, the error
                        // response falls through unchanged.
                        return response
                    }
                    response
                }
            } else {
                response = LandaZoResponse.Success(locallyStoredData)
            }
            response
        }
    }

    override suspend fun getRelevantAdsWebViewData(
        postId: String,
        configAbTestVersions: Set<AbTestVersionData>
    ): String? {
        val groups = getAbTestGroups(postId = postId, configAbTestVersions = configAbTestVersions)
        return when (groups) {
            is LandaZoResponse.Success -> {
                // Null when the fetch failed or no group carries this test name.
                val testData = groups.data.firstOrNull { it.testName == ADS_WEBVIEW_TEST }
                testData?.group
            }
            is LandaZoResponse.Error -> null
        }
    }

    override suspend fun getRelevantAbTestData(
        postId: String,
        isWebAdsEnabled: Boolean,
        configAbTestVersions: Set<AbTestVersionData>
    ): AdProviderType {
        val groups = getAbTestGroups(postId = postId, configAbTestVersions = configAbTestVersions)
        return when (groups) {
            is LandaZoResponse.Success -> {
                val testData = groups.data.find { it.testName == ADS_TEST }
                when {
                    // "A" gives Google ads. "B" gives web-view ads only when isWebAdsEnabled,
                    // otherwise Google ads. "C" gives PubMatic, and a missing test or any other
                    // group gives NO_ADS.
                    testData?.group == "A" || (testData?.group == "B" && !isWebAdsEnabled) -> AdProviderType.GOOGLE_ADS
                    testData?.group == "B" && isWebAdsEnabled -> AdProviderType.WEB_VIEW_ADS
                    testData?.group == "C" -> AdProviderType.PUBMATIC_ADS
                    else -> AdProviderType.NO_ADS
                }
            }
            is LandaZoResponse.Error -> AdProviderType.NO_ADS
        }
    }

    companion object {
        /**
         * Compared against AbTestData.testName in the two lookup methods.
         */
        private const val ADS_WEBVIEW_TEST = "56"
        private const val ADS_TEST = "55"
    }
}
