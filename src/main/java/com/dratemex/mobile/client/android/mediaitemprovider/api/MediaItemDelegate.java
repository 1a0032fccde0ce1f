package com.dratemex.mobile.client.android.mediaitemprovider.api;

/**
 * The type a media item's provider hands along with the item (see MediaItem.getMediaItemDelegate);
 * it names the provider's own delegate type and adds no members of its own.
 */
public interface MediaItemDelegate {
}
