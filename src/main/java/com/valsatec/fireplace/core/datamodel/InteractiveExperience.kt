/*
 * Mutable holder grouping an experience with its results map, fetch state, error and last results
 * fetch time, which starts at zero.
 */
package com.valsatec.fireplace.core.datamodel

import java.util.HashMap

data class InteractiveExperience(
    var experience: Experience? = null,
    var interactivityResultsMap: HashMap<String, InteractivityResults> = HashMap(),
    var state: DataFetchState = DataFetchState.UNKNOWN,
    var error: DataFetchError? = null,
    var lastResultsFetchTime: Long = 0
)
