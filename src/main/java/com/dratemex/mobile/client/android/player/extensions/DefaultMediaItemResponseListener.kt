package com.dratemex.mobile.client.android.player.extensions

import android.util.Log
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem
import java.lang.ref.WeakReference

/**
 * The listener a player uses until the app sets its own: it logs results and offers no
 * replacement item.
 */
class DefaultMediaItemResponseListener : MediaItemResponseListener {
    override fun onLoadSuccess(mediaItem: MediaItem<*, *, *, *, *, *>?) {
        Log.d(TAG, "loaded ${mediaItem?.breadcrumb}")
    }

    override fun onLoadError(mediaItem: MediaItem<*, *, *, *, *, *>?, updateMediaItem: WeakReference<MediaItemResponseCallback>) {
        Log.w(TAG, "failed to load ${mediaItem?.breadcrumb}")
    }

    companion object {
        private const val TAG = "MediaItemResponse"
    }
}
