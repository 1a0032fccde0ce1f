/*
 * Wraps the rating service calls in coroutines launched on the caller's scope. Each result is
 * stored in RatingViewHelper's shared states before the caller's callbacks run. A call that throws
 * is caught by runCatching: reading the state just drops the failure, while posting or deleting
 * reports it through onActionFailed.
 */
package com.yahoo.mobile.client.android.ratingview.api

import android.content.Context
import com.yahoo.mobile.client.android.ratingview.model.RatingState
import com.yahoo.mobile.client.android.ratingview.model.RatingType
import com.yahoo.mobile.client.android.ratingview.model.TargetType
import com.yahoo.mobile.client.android.ratingview.view.RatingViewHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs the rating calls for the rating views and puts their results in the shared rating states
 * of [RatingViewHelper].
 */
class RatingApiLoader private constructor(private val helper: RatingViewHelper) {
    /**
     * Called from the coroutine launched on the caller's scope, so they run on that scope's
     * dispatcher.
     */
    interface RatingCallbacks {
        fun onRating(newRatingState: RatingState)

        fun onActionFailed(ratingState: RatingState)

        fun onCancelRating(newRatingState: RatingState)
    }

    /**
     * Asks the service whether the user liked the target; without a rating of the user's it is
     * not liked.
     */
    fun getRatingState(scope: CoroutineScope, targetType: TargetType, targetId: String): Job = scope.launch {
        // A failed query stores nothing. A successful one that has no entry for this target stores
        // an UNLIKE state, so the view still gets a definite answer.
        runCatching { RatingApiClient.queryRatingState(mapOf(targetId to targetType.id)) }
            .onSuccess { states ->
                helper.setRatingState(
                    states.firstOrNull { it.targetId == targetId }
                        ?: RatingState(targetId = targetId, targetType = targetType, ratingType = RatingType.UNLIKE),
                )
            }
    }

    fun postRating(scope: CoroutineScope, ratingState: RatingState, callbacks: RatingCallbacks): Job = scope.launch {
        runCatching {
            RatingApiClient.postRating(ratingState.targetId, ratingState.targetType, ratingState.ratingType, ratingState.targetOwnerId)
        }.onSuccess { ratingId ->
            ratingState.ratingId = ratingId
            helper.setRatingState(ratingState)
            callbacks.onRating(ratingState)
        }.onFailure {
            callbacks.onActionFailed(ratingState)
        }
    }

    fun deleteRating(scope: CoroutineScope, ratingState: RatingState, callbacks: RatingCallbacks): Job = scope.launch {
        val ratingId = ratingState.ratingId
        // Without a rating id there is nothing to delete, so the call fails without reaching the
        // service.
        if (ratingId.isNullOrEmpty()) {
            callbacks.onActionFailed(ratingState)
            return@launch
        }
        runCatching { RatingApiClient.deleteRating(ratingId) }
            .onSuccess {
                // Clearing the id marks the target as no longer rated by the user.
                ratingState.ratingId = null
                helper.setRatingState(ratingState)
                callbacks.onCancelRating(ratingState)
            }.onFailure {
                callbacks.onActionFailed(ratingState)
            }
    }

    companion object {
        @Volatile
        private var instance: RatingApiLoader? = null

        @JvmStatic
        fun getInstance(context: Context): RatingApiLoader =
            instance ?: synchronized(this) {
                // Double-checked locking on the volatile field creates one loader. Only the first
                // caller's context reaches RatingViewHelper; later contexts are ignored.
                instance ?: RatingApiLoader(RatingViewHelper.getInstance(context)).also { instance = it }
            }
    }
}
