package landaZo.core.data.cache.datasource

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import landaZo.core.data.source.ads.AbTestGroupContract
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.model.AbTestData
import landaZo.core.domain.model.AbTestVersionData

/**
 * Keeps A/B test data in memory, backed by JSON in shared preferences.
 */
internal class AbTestGroupLocalDataSourceImpl @Inject constructor(private val sharedPreferences: SharedPreferencesProvider) :
    AbTestGroupContract.Local {

    private val cachedTestGroups: MutableList<AbTestData> = mutableListOf()
    private val cachedTestVersions: MutableSet<AbTestVersionData> = mutableSetOf()

    override suspend fun getAbTestGroups(): List<AbTestData> {
        // if empty - try load from sp
        return cachedTestGroups.ifEmpty {
            sharedPreferences.getAbTestGroups()?.let {
                val type = object : TypeToken<List<AbTestData>>() {}.type
                Gson().fromJson(it, type)
            } ?: mutableListOf()
        }
    }

    /**
     * Ensures at most one group per testName. This changes memory only and is not written to
     * shared preferences.
     */
    override suspend fun updateAbTestGroups(abTestData: AbTestData) {
        // delete from caches all testName with old group
        cachedTestGroups.removeAll { it.testName == abTestData.testName }
        // add test group to cache list
        cachedTestGroups.add(abTestData)
    }

    /**
     * Removes groups from memory and storage. Versions are left as they are.
     */
    override fun clearTestGroups() {
        // delete cache list
        cachedTestGroups.clear()
        // delete test group from sp
        sharedPreferences.removeAbTestGroups()
    }

    /**
     * Uses the same fallback as getAbTestGroups: storage is read only while the memory set is
     * empty.
     */
    override suspend fun getAbTestVersions(): Set<AbTestVersionData> {
        return cachedTestVersions.ifEmpty {
            sharedPreferences.getAbTestVersions()?.let {
                val type = object : TypeToken<Set<AbTestVersionData>>() {}.type
                Gson().fromJson(it, type)
            } ?: mutableSetOf()
        }
    }

    /**
     * Replaces the whole list. An empty list is stored as "[]" and reads back as empty.
     */
    override suspend fun saveAbTestGroups(abTestGroups: List<AbTestData>) {
        // clear data and set to cache list
        cachedTestGroups.apply {
            clear()
            addAll(abTestGroups)
        }
        // save to sharedPreferences
        val json = Gson().toJson(abTestGroups)
        sharedPreferences.saveAbTestGroups(json)
    }

    override suspend fun saveAbTestVersions(newAbTestVersions: Set<AbTestVersionData>) {
        // clear data and set to cache set
        cachedTestVersions.apply {
            clear()
            addAll(newAbTestVersions)
        }
        // save to sharedPreferences
        val json = Gson().toJson(newAbTestVersions)
        sharedPreferences.saveAbTestVersions(json)
    }
}
