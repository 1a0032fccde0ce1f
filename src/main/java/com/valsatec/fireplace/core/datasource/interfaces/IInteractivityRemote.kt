package com.valsatec.fireplace.core.datasource.interfaces

import com.valsatec.fireplace.core.datamodel.ExperienceId
import com.valsatec.fireplace.core.datamodel.SelectableItemId
import com.valsatec.fireplace.core.config.FireplaceEnvironment
import com.valsatec.fireplace.core.datamodel.Experience
import com.valsatec.fireplace.core.datamodel.InteractiveExperience
import com.valsatec.fireplace.core.datamodel.InteractivityResults

/**
 * Interface for InteractivityRemote
 */
interface IInteractivityRemote {
    /**
     *  API call to fetch Experience by its ID
     *
     * @param id Experience uuid to identify experience which needs to be fetched
     *
     * @return InteractiveExperience with the given id, or null
     */
    suspend fun getExperienceById(id: ExperienceId): InteractiveExperience

    /**
     * API call to fetch Experience results for an InteractiveExperience
     *
     * @param experience Experience object for which votes needs to be added up
     *
     * @return Experience results with the given id, or null
     */
    suspend fun getInteractivityResults(experience: Experience?): HashMap<SelectableItemId, InteractivityResults>

    /**
     * API call to fetch Experience results and total votes for an InteractiveExperience
     *
     * @param experience Experience object for which votes needs to be added up
     *
     * @return Experience results, or null
     */
    suspend fun getInteractivityResultsTotalVotes(experience: ExperienceId?): Long

    /**
     * API call to save user response to given experience query
     *
     * @param selectedItems SelectableItemIds response saved from user
     *
     */
    fun saveUserResponse(selectedItems: List<SelectableItemId>)
    
    /**
     * Save user's response with retry.
     *
     * @param selectedItems SelectableItemIds response saved from user
     */
    suspend fun saveUserResponseWithRetry(selectedItems: List<SelectableItemId>)

    /**
     * API call to remove user response for the given experience query
     *
     * @param selectedItem SelectableItemId response deleted from user
     *
     */
    fun clearUserResponse(selectedItem: SelectableItemId)

    /**
     * Fetches a new crumb from the server
     *
     * @param cookieString Cookie string to fetch the crumb
     * @return a generated crumb (long string), or null
     */
    fun getCrumb(cookieString: String): String?

    /**
     * Clears user data from remote
     */
    fun clearCachedUserData()

    /**
     * Set the Fireplace backend environments
     *
     * @param environment [FireplaceEnvironment]
     *
     */
    fun setEnvironment(environment: FireplaceEnvironment)
}
