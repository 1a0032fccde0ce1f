package com.dratemex.mobile.client.android.mediaitemprovider.pal

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem

/**
 * Used while the nonce service is off or could not be loaded: requests go without a nonce.
 */
class NoOpManagerWrapper : PalManagerWrapper {
    override fun loadNonce(mediaItem: MediaItem<*, *, *, *, *, *>): String? = null
}
