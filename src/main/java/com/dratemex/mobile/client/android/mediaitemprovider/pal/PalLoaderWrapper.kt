package com.dratemex.mobile.client.android.mediaitemprovider.pal

/**
 * Makes the [PalManagerWrapper] each new player gets.
 */
interface PalLoaderWrapper {
    fun createManagerWrapper(): PalManagerWrapper
}
