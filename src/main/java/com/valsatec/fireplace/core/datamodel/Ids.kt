package com.valsatec.fireplace.core.datamodel

/** The id of an interactive experience (a poll). */
typealias ExperienceId = String

/** The id of one answer a user can select in an experience. */
typealias SelectableItemId = String
