package com.dratemex.mobile.client.android.mediaitemprovider.api;

/**
 * The type of a media item's ads delegate (see MediaItem.getAdsDelegate); it names the provider's
 * own delegate type and adds no members of its own.
 */
public interface AdsDelegate {
    /**
     * Called when the ad server had an opportunity for the item but answered with no ad.
     */
    void handleNoAd(com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem mediaItem);
}
