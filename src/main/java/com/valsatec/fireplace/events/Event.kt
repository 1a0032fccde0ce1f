/*
 * Sealed event hierarchy whose single case carries a clicked item's id.
 */
package com.valsatec.fireplace.events

sealed class Event {
    data class OnItemClicked(
        val selectableItemId: String
    ) : Event()
}
