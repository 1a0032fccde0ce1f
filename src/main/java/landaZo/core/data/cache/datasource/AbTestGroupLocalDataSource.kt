/*
 * Stores A/B test groups and versions in memory and as Gson JSON in shared preferences. Reads
 * check the in-memory collection first and fall back to parsing the stored JSON. The save methods
 * fill both layers, and updateAbTestGroups changes only memory.
 */
package landaZo.core.data.cache.datasource

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.model.AbTestData
import landaZo.core.domain.model.AbTestVersionData

internal class AbTestGroupLocalDataSource @Inject constructor(
    private val sharedPreferencesProvider: SharedPreferencesProvider
) {
    private val abTestGroupsCache = mutableListOf<AbTestData>()
    private val abTestVersionsCache = mutableSetOf<AbTestVersionData>()

    /**
     * An empty cache looks the same as one never loaded, so a saved empty list always falls
     * through to preferences. Parsed data is not put back into the cache, so each call re-parses
     * until a save. On a cache hit the live mutable list is returned, and callers see later
     * changes to it.
     */
    fun getAbTestGroups(): List<AbTestData> {
        val localABTestGroups = abTestGroupsCache
        if (localABTestGroups.isNotEmpty()) return localABTestGroups
        return sharedPreferencesProvider.getAbTestGroups()?.let { jsonData ->
            val type = object : TypeToken<List<AbTestData>>() {}.type
            // The !! throws if Gson returns null for the stored text.
            Gson().fromJson<List<AbTestData>>(jsonData, type)!!
        } ?: mutableListOf()
    }

    fun saveAbTestGroups(abTestGroups: List<AbTestData>) {
        abTestGroupsCache.clear()
        abTestGroupsCache.addAll(abTestGroups)
        val abTestGroupsJson = Gson().toJson(abTestGroups)
        sharedPreferencesProvider.saveAbTestGroups(abTestGroupsJson)
    }

    fun getAbTestVersions(): Set<AbTestVersionData> {
        val localAbTestVersions = abTestVersionsCache
        if (localAbTestVersions.isNotEmpty()) return localAbTestVersions

        return sharedPreferencesProvider.getAbTestVersions()?.let { jsonData ->
            val type = object : TypeToken<Set<AbTestVersionData>>() {}.type
            Gson().fromJson<Set<AbTestVersionData>>(jsonData, type)!!
        } ?: mutableSetOf()
    }

    /**
     * Replaces the whole set, in memory and in storage, and does not merge with the old entries.
     */
    fun saveAbTestVersions(newAbTestVersions: Set<AbTestVersionData>) {
        abTestVersionsCache.clear()
        abTestVersionsCache.addAll(newAbTestVersions)
        val abTestVersionsJson = Gson().toJson(newAbTestVersions)
        sharedPreferencesProvider.saveAbTestVersions(abTestVersionsJson)
    }

    /**
     * Clears only the groups; the stored versions and their cache stay as they are.
     */
    fun clearTestGroups() {
        abTestGroupsCache.clear()
        sharedPreferencesProvider.removeAbTestGroups()
    }

    /**
     * Replaces any group with the same testName, so the cache holds one entry per name. Nothing is
     * written to preferences, and the change is lost on restart.
     */
    fun updateAbTestGroups(abTestData: AbTestData) {
        abTestGroupsCache.removeAll { it.testName == abTestData.testName }
        abTestGroupsCache.add(abTestData)
    }
}
