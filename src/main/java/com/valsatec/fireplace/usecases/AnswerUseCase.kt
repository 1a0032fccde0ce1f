/*
 * Holds no state of its own and forwards answer saving, result lookup, result refresh and response
 * clearing to the interactivity repository.
 */
package com.valsatec.fireplace.usecases

import android.util.Log

import com.valsatec.fireplace.core.datamodel.InteractivityResults
import com.valsatec.fireplace.core.repository.InteractivityRepository

class AnswerUseCase(
    private val interactivityRepository: InteractivityRepository
) {
    operator fun invoke(id: String, itemId: String, selectedItemId: String) {
        interactivityRepository.saveUserResponse(id, itemId, selectedItemId)
    }

    /**
     * Operator form, so useCase[id, itemId] returns the repository's results for that item, which
     * may be null.
     */
    operator fun get(id: String, itemId: String): InteractivityResults? {
        return interactivityRepository.getInteractivityResults(id, itemId)
    }

    suspend fun refresh(id: String) {
        interactivityRepository.refreshInteractivityResults( id)
    }


    fun clearUserResponse(experienceId: String, itemId: String) {
        // Writes an error-level log with an empty message on every clear.
        Log.e("ComposeVM-AnswerUseCase", "clearUserResponse: ", )
        interactivityRepository.clearUserResponse(experienceId, itemId)
    }
}
