/*
 * Builds a flow that emits Loading, waits one second, then emits either the experience or an
 * Error, preferring the cached copy over getExperienceById.
 */
package com.valsatec.fireplace.usecases

import com.valsatec.fireplace.core.common.UiState
import com.valsatec.fireplace.core.datamodel.InteractiveExperience
import com.valsatec.fireplace.core.repository.InteractivityRepository

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetExperienceUseCase(
    private val interactivityRepository: InteractivityRepository
) {

    operator fun invoke(experienceId: String): Flow<UiState<InteractiveExperience>> = flow {
        emit(UiState.Loading())
        // The flow runs anew for each collector, so every collection waits a full second before
        // any result.
        delay(1000)
        val result: UiState<InteractiveExperience> = try {
            // getExperienceById is called only when the cached lookup returns null.
            val localExperience = interactivityRepository.getCachedExperienceById(experienceId)
                ?: interactivityRepository.getExperienceById(experienceId)

            UiState.Success(localExperience)
        } catch (e: Exception) {
            // Rethrowing lets cancellation of the collecting coroutine end the flow instead of
            // turning into an Error emission.
            if (e is CancellationException) throw e
            // Any exception other than cancellation from either lookup becomes Error, and a null
            // message falls back to the fixed text.
            UiState.Error(message = e.localizedMessage ?: "Oops, Something went wrong...")
        }
        emit(result)
    }

}
