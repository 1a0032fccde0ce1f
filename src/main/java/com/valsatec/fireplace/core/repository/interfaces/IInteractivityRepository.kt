package com.valsatec.fireplace.core.repository.interfaces

import com.valsatec.fireplace.core.config.FireplaceEnvironment
import com.valsatec.fireplace.core.datamodel.InteractiveExperience
import com.valsatec.fireplace.core.datamodel.InteractivityResults
import com.valsatec.fireplace.core.interfaces.IDataUpdateListener

/**
 * Repository for all interactivity data.
 */
interface IInteractivityRepository {
    /**
     * Initializes the repository and its dependencies.
     */
    fun init()

    /**
     * Suspending function to fetch an experience by ID and environment.
     */
    suspend fun getExperienceById(id: String,
                                  environment: FireplaceEnvironment = FireplaceEnvironment.PROD,
                                  prefetch: Boolean = false): InteractiveExperience?

    /**
     * Pre-fetches/warm-up cache for sync access later.
     */
    fun prefetch(ids: List<String>, environment: FireplaceEnvironment = FireplaceEnvironment.PROD)

    /**
     * Returns the interactivity results for the given experience and item.
     */
    fun getInteractivityResults(id: String, itemId: String?): InteractivityResults?

    /**
     * Saves the user response to a poll.
     *
     * @return the current interactivity results
     */
    fun saveUserResponse(id: String, itemId: String, selectedItemId: String): InteractivityResults?

    /**
     * Clears the response gathered from [saveUserResponse]
     */
    fun clearUserResponse(experienceId: String, itemId: String)

    /**
     * Returns an [InteractiveExperience] from the current cache state.
     */
    fun getCachedExperienceById(id: String): InteractiveExperience?

    /**
     * Refreshes the interactivity results of the given experience id.
     * Updates are also delivered through [IDataUpdateListener].
     */
    suspend fun refreshInteractivityResults(id: String)

    /**
     * Register for Results refresh callback on [IDataUpdateListener]
     */
    fun registerDataUpdateListener(listener: IDataUpdateListener)

    /**
     * Unregister for Results refresh callback on [IDataUpdateListener]
     */
    fun unregisterDataUpdateListener(listener: IDataUpdateListener)

    /**
     * Clears all user data.
     */
    fun clearUserData()
}
