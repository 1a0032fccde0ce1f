/*
 * Pairs an experience, null until it is fetched, with the display state the UI shows for it.
 */
package com.valsatec.fireplace.viewmodel

import com.valsatec.fireplace.core.datamodel.InteractiveExperience

data class ExperienceViewModel(
    var interactiveExperience: InteractiveExperience? = null,
    var interactivityState: InteractivityDisplayState
)
