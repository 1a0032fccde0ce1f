/*
 * Exposes an experience's total vote count as a cold Flow that emits one value each time it is
 * collected.
 */
package com.valsatec.fireplace.usecases

import android.util.Log

import com.valsatec.fireplace.core.repository.InteractivityRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class VotesUseCase(private val interactivityRepository: InteractivityRepository){
    fun getVotes(experienceId: String): Flow<Long> = flow {
        Log.d("TAG", "getInteractivityResultsTotalVotes invoke: VotesUseCase")
        // Runs only when collection starts, so nothing is fetched earlier.
        val votes = interactivityRepository.getTotalVotes(experienceId)
        Log.d(this@VotesUseCase::class.simpleName, "getVotes: " + votes)
        emit(votes)
    }
}
