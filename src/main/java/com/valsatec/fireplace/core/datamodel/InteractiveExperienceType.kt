/*
 * String constants for the two experience kinds, QUIZ and POLL.
 */
package com.valsatec.fireplace.core.datamodel

object InteractiveExperienceType {
    const val QUIZ = "QUIZ"
    const val POLL = "POLL"
}
