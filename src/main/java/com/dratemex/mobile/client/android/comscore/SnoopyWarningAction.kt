/*
 * Callable action that reports the BehaviorGraphException it was built with as a warning through
 * the extent's snoopyLogger and to the Android warning log.
 */
package com.dratemex.mobile.client.android.comscore

import android.util.Log
import com.valsatec.behaviorgraph.exception.BehaviorGraphException

internal class SnoopyWarningAction(private val comscoreExtent: ComscoreExtent,
                                   private val exception: BehaviorGraphException) : (ComscoreExtent) -> Unit {
    override fun invoke(it: ComscoreExtent) {
        comscoreExtent.snoopyLogger.logSnoopyWarning(exception)
        Log.w("ComscoreExtent", "BehaviorGraphException: $exception")
    }
}
