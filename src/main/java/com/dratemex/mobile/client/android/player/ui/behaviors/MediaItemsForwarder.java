/*
 * Passes a media item response on to a static method of BaseAutoManagedPlayerViewBehavior,
 * together with the player view, behavior, content id and item list captured at construction. When
 * items arrive, the captured list and the newly delivered list both go to that call.
 */
package com.dratemex.mobile.client.android.player.ui.behaviors;

import com.dratemex.mobile.client.android.mediaitemprovider.api.MediaItemResponseListener;
import com.dratemex.mobile.client.android.player.ui.PlayerView;

import java.util.List;

/**
 * Forwards media item responses to {@link BaseAutoManagedPlayerViewBehavior}.
 */
public final class MediaItemsForwarder implements MediaItemResponseListener {
    /**
     * This is the list captured at construction. It is passed ahead of the list that the callback
     * delivers.
     */
    public final List mediaItems;
    public final BaseAutoManagedPlayerViewBehavior behavior;
    public final String contentId;
    public final PlayerView playerView;

    public MediaItemsForwarder(final PlayerView playerView,
                        final BaseAutoManagedPlayerViewBehavior behavior,
                        final String contentId,
                        final List mediaItems) {
        this.mediaItems = mediaItems;
        this.behavior = behavior;
        this.playerView = playerView;
        this.contentId = contentId;
    }

    @Override
    public final void onMediaItemsAvailable(final List mediaItems) {
        // The parameter hides the field, so the stored list is reached through this.mediaItems and
        // the delivered list goes last.
        BaseAutoManagedPlayerViewBehavior.registerCallback(this.mediaItems, behavior, playerView,
                contentId, mediaItems);
    }
}
