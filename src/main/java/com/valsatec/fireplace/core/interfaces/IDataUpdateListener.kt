package com.valsatec.fireplace.core.interfaces

/**
 * Listener for data updates
 */
interface IDataUpdateListener {
    /**
     * Called when the experience data updates
     */
    fun onDataUpdated()
}
