/*
 * Collects placement details and arbitrary key-value pairs into a string map for tracking.
 */
package com.valsatec.fireplace.config

import java.util.HashMap

class TrackingParamsBuilder {
    private var placementSection: String?= null
    private var placementSubsection: String?= null
    private var placementPosition: Int = 0
    private val customParams: HashMap<String, String> = HashMap()

    fun placementSection(placementSection: String): TrackingParamsBuilder {
        this.placementSection = placementSection
        return this
    }

    fun placementSubsection(placementSubsection: String): TrackingParamsBuilder {
        this.placementSubsection = placementSubsection
        return this
    }

    fun placementPosition(placementPosition: Int): TrackingParamsBuilder {
        this.placementPosition = placementPosition
        return this
    }

    fun customParam(key: String, value: String): TrackingParamsBuilder {
        this.customParams[key] = value
        return this
    }

    /**
     * Placement values overwrite custom params with the same keys, and cpos is always written,
     * defaulting to "0". The internal map itself is returned, so later calls change it. Example:
     * section "news", position 3 and customParam("a","b") give a=b, p_sec=news, cpos=3.
     */
    fun build(): HashMap<String, String> {
        placementSection?.let { customParams["p_sec"] = it }
        placementSubsection?.let { customParams["p_subsec"] = it }
        customParams["cpos"] = placementPosition.toString()

        return customParams
    }
}
