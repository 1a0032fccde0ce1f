/*
 * Keeps vote tallies for one experience together with the current user's selections, so one vote
 * can be added and later withdrawn. The constructor folds existing counts into totalVotes, and
 * both response methods adjust tallies and total together.
 */
package com.valsatec.fireplace.core.datamodel

import java.util.ArrayList
import java.util.LinkedHashMap

class InteractivityResults {
    val experienceId: String
    val selectionCounts: MutableMap<String, Int>
    val userSelections: MutableList<String>
    var totalVotes: Int = 0

    /**
     * For counts {a=2, b=3} and totalVotes 1, totalVotes ends at 6.
     */
    constructor(experienceId: String,
                selectionCounts: MutableMap<String, Int> = LinkedHashMap(),
                userSelections: MutableList<String> = ArrayList(),
                totalVotes: Int = 0) {
        this.experienceId = experienceId
        this.selectionCounts = selectionCounts
        this.userSelections = userSelections
        this.totalVotes = totalVotes
        // Add the votes already counted per selection to the given total
        for ((_, count) in selectionCounts) {
            this.totalVotes += count
        }
    }

    fun clearUserResponse() {
        userSelections.forEach {
            val updatedCount = (selectionCounts[it] ?: 0) - 1
            // Keeps counts from going negative: a selection missing from selectionCounts yields -1
            // and is skipped, leaving totalVotes unchanged.
            if (updatedCount >= 0) {
                selectionCounts[it] = updatedCount
                totalVotes--
            }
        }
        userSelections.clear()
    }

    fun saveUserResponse(selectedItem: String) {
        // Only the first vote counts; later calls do nothing until clearUserResponse empties
        // userSelections.
        if (userSelections.isEmpty()) {
            userSelections.add(selectedItem)

            // Only known selections are counted
            val selectionCount = selectionCounts[selectedItem]
            if (selectionCount != null) {
                selectionCounts[selectedItem] = selectionCount + 1
                totalVotes++
            }
        }
    }
}
