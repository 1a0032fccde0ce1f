package com.quatador.mobile.ads.sponsoredmoments.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/**
 * TaboolaNativeAdViewModel
 *
 * @Desc SMTaboolaNativeAdViewModel to manage UI state
 */

class SMTaboolaNativeAdViewModel : ViewModel() {
    // Track whether the layout which hosts the Taboola ad is visible
    private val layoutVisibleState = mutableStateOf(true)
    /**
     * This is exposed as MutableState, so callers can also write it directly without going through
     * setLayoutVisibility. It starts as true.
     */
    val isLayoutVisible: MutableState<Boolean> = layoutVisibleState
    fun setLayoutVisibility(isVisible: Boolean) {
        layoutVisibleState.value = isVisible
    }
}
