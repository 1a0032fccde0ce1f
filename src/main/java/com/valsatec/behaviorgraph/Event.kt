/*
 * Defines an immutable event record and a shared starting event.
 */
package com.valsatec.behaviorgraph

import com.valsatec.behaviorgraph.platform.BehaviorGraphInternalApi

/**
 * Information about events flowing within a graph.
 */
@BehaviorGraphInternalApi
data class Event(
    val sequence: Long,
    val timestamp: Long,
    val impulse: String?
) {

    @BehaviorGraphInternalApi
    companion object {
        /**
         * The starting event has sequence and timestamp 0.
         */
        val initialEvent = Event(0, 0, "InitialEvent")
    }
}
