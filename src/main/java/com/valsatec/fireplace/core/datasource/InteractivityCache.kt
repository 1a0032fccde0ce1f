/*
 * Keeps interactive experiences in an in-memory map keyed by experience id, with their fetch
 * state, last results fetch time and per-item results holding the user's selections. Every method
 * is synchronized on the cache instance, so calls from different threads run one at a time.
 * Experiences enter only through cacheInteractiveExperience, or through getExperienceById with
 * creation on. The cacheDataFetchState, cacheInteractivityResults and cacheLastFetchTime setters
 * do nothing for an id not yet in the map.
 */
package com.valsatec.fireplace.core.datasource

import com.valsatec.fireplace.core.datamodel.ExperienceId
import com.valsatec.fireplace.core.datamodel.SelectableItemId
import android.util.Log
import com.valsatec.fireplace.core.datamodel.DataFetchState
import com.valsatec.fireplace.core.datamodel.InteractiveExperience
import com.valsatec.fireplace.core.datamodel.InteractivityResults
import com.valsatec.fireplace.core.datasource.interfaces.IInteractivityCache

internal class InteractivityCache : IInteractivityCache {

    private val experiences: HashMap<ExperienceId, InteractiveExperience> = HashMap()

    @Synchronized
    override fun cacheInteractiveExperience(experienceId: ExperienceId, interactiveExperience: InteractiveExperience) {
        // An existing entry is updated field by field instead of being replaced, so any caller
        // already holding that object sees the new values.
        if (experiences.containsKey(experienceId)) {
            experiences[experienceId]?.apply {
                state = interactiveExperience.state
                experience = interactiveExperience.experience
                lastResultsFetchTime = interactiveExperience.lastResultsFetchTime
                interactivityResultsMap = interactiveExperience.interactivityResultsMap
                error = interactiveExperience.error
            }
        } else {
            experiences[experienceId] = interactiveExperience
        }
    }

    @Synchronized
    override fun getExperienceById(id: ExperienceId, createIfNonExistent: Boolean): InteractiveExperience? {
        Log.e("ComposeVM-Cache", "getExperienceById: ")
        if (createIfNonExistent && !experiences.containsKey(id)) {
            // Creates an empty default experience so that later setters for this id take effect.
            experiences[id] = InteractiveExperience()
        }
        return experiences[id]
    }

    @Synchronized
    override fun cacheDataFetchState(experienceId: ExperienceId, state: DataFetchState) {
        experiences[experienceId]?.state = state
    }

    @Synchronized
    override fun cacheInteractivityResults(experienceId: ExperienceId, results: HashMap<String, InteractivityResults>) {
        // Records the current time as the last fetch time, then replaces the whole results map;
        // for an unknown id both steps do nothing.
        cacheLastFetchTime(experienceId, System.currentTimeMillis())
        experiences[experienceId]?.interactivityResultsMap = results
    }

    @Synchronized
    override fun getInteractivityResults(experienceId: ExperienceId, itemId: SelectableItemId): InteractivityResults? {
        return experiences[experienceId]?.interactivityResultsMap?.get(itemId)
    }

    @Synchronized
    override fun cacheLastFetchTime(experienceId: ExperienceId, time: Long) {
        experiences[experienceId]?.lastResultsFetchTime = time
    }

    @Synchronized
    override fun saveUserResponse(experienceId: ExperienceId, itemId: SelectableItemId, selectedItemId: SelectableItemId): InteractivityResults {
        var results = getInteractivityResults(experienceId, itemId)
        // When the item has no results yet, a new one is seeded with the selected id mapped to 0
        // and stored only if the experience is cached; otherwise it is still updated and returned
        // but not kept.
        if (results == null) {
            results = InteractivityResults(itemId, hashMapOf(selectedItemId to 0))
            experiences[experienceId]?.interactivityResultsMap?.put(itemId, results)
        }

        results.saveUserResponse(selectedItemId)
        return results
    }

    @Synchronized
    override fun clearUserResponse(experienceId: ExperienceId, itemId: SelectableItemId): SelectableItemId? {
        val results = experiences[experienceId]?.interactivityResultsMap?.get(itemId)
        return if (results != null && results.userSelections.isNotEmpty()) {
            // The first selection is read before clearing so the caller learns which id was
            // removed; null means nothing was selected or no results exist for the item.
            val cleared = results.userSelections[0]
            results.clearUserResponse()
            cleared
        } else {
            null
        }
    }

    @Synchronized
    override fun clearCachedUserData(): List<ExperienceId> {
        val updatedList = ArrayList<ExperienceId>()
        // Each experience id is added once per results entry it holds, so an experience with three
        // items appears three times and one with none is absent; every experience's fetch time is
        // reset to 0 either way.
        experiences.forEach { experience ->
            val experienceId = experience.key
            experience.value.interactivityResultsMap.forEach {
                it.value.clearUserResponse()
                updatedList.add(experienceId)
            }
            experience.value.lastResultsFetchTime = 0
        }

        return updatedList
    }
}
