package com.valsatec.fireplace.viewmodel

/**
 * What an experience's widget shows.
 */
enum class InteractivityDisplayState {
    LOADING,
    UNANSWERED,
    FORCEUPDATE,
    ERROR
}
