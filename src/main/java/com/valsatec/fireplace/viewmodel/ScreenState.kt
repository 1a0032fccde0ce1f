/*
 * Holds the immutable UI state of one poll widget: the loading and answered flags, the login
 * state, the loaded experience and results, error text, and a vote count.
 */
package com.valsatec.fireplace.viewmodel

import com.valsatec.fireplace.core.common.AuthState
import com.valsatec.fireplace.core.datamodel.InteractiveExperience
import com.valsatec.fireplace.core.datamodel.InteractivityResults

data class ScreenState(
    val isLoading: Boolean = false,
    val answered: Boolean = false,
    val loggedIn: AuthState =  AuthState.LoggedOut,
    val interactiveExperience: InteractiveExperience? = null,
    val interactiveResults: InteractivityResults? = null,
    val error: String = "",
    val votes: Long = 0
)
