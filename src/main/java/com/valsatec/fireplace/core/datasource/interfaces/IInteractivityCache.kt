package com.valsatec.fireplace.core.datasource.interfaces

import com.valsatec.fireplace.core.datamodel.ExperienceId
import com.valsatec.fireplace.core.datamodel.SelectableItemId
import com.valsatec.fireplace.core.datamodel.DataFetchState
import com.valsatec.fireplace.core.datamodel.InteractiveExperience
import com.valsatec.fireplace.core.datamodel.InteractivityResults

/**
 * Interface for InteractivityCache
 */
interface IInteractivityCache {
    /**
     * Insert/update InteractiveExperience to/in the cache
     *
     * @param experienceId Experience uuid
     * @param interactiveExperience interactiveExperience to insert/update
     *
     */
    fun cacheInteractiveExperience(experienceId: ExperienceId, interactiveExperience: InteractiveExperience)

    /**
     * Get InteractiveExperience by ExperienceId
     *
     * @param id Experience uuid to identify experience which needs to be fetched
     * @param createIfNonExistent create the experience object if it doesn't exist in the cache
     *
     * @return InteractiveExperience object by id, or null if it doesn't exist
     */
    fun getExperienceById(id: ExperienceId, createIfNonExistent: Boolean = false): InteractiveExperience?

    /**
     * Cache fetch state in specified InteractiveExperiences
     *
     * @param experienceId Experience uuid to identify experience to cache the fetch state
     * @param state DataFetchState which needs to be cached
     *
     */
    fun cacheDataFetchState(experienceId: ExperienceId, state: DataFetchState)

    /**
     * Cache the interactivity results for given ExperienceId
     *
     * @param experienceId Experience uuid to identify experience which needs to be cached
     * @param results Interactivityresults for the experience which needs to be cached
     */
    fun cacheInteractivityResults(experienceId: ExperienceId, results: HashMap<String, InteractivityResults>)

    /**
     * Cache the last fetch time for given ExperienceId
     *
     * @param experienceId Experience uuid to identify experience
     * @param time Time at which last fetch was done [System.currentTimeMillis]
     *
     */
    fun cacheLastFetchTime(experienceId: ExperienceId, time: Long)

    /**
     * Get InteractivityResults for given ExperienceId and ItemId
     *
     * @param experienceId Experience uuid to identify experience
     * @param itemId item id for the user selection
     * @return InteractivityResults stored in the cache
     */
    fun getInteractivityResults(experienceId: ExperienceId, itemId: SelectableItemId): InteractivityResults?

    /**
     * Save User Response in the cache
     *
     * @param experienceId Experience uuid to identify experience
     * @param itemId item id for the user selection
     * @param selectedItemId user selection for the given item id. [itemId]
     *
     * @return InteractivityResults updated results in cache
     */
    fun saveUserResponse(experienceId: ExperienceId, itemId: SelectableItemId, selectedItemId: SelectableItemId): InteractivityResults

    /**
     * Remove Users response
     *
     * @param experienceId Experience uuid to identify experience
     * @param itemId item id for the user selection to be removed
     *
     * @return SelectableItemId removed item id
     */
    fun clearUserResponse(experienceId: ExperienceId, itemId: SelectableItemId): SelectableItemId?

    /**
     * Clear cached User Data in this cache
     * remove user selected votes in each poll
     */
    fun clearCachedUserData(): List<ExperienceId>
}
