/*
 * Registered by StreamAdPlacement.loadAdForContainer when no stream ad is ready for the
 * placement's position. When the fetcher reports back, the placement stores the fetch status and
 * removes the placeholder from its native or classic ad view.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui;

import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.utils.TaboolaUtils;
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcher;
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd;

/**
 * StreamAdPlacement's Listener for TaboolaPlaceholderListener
 */
public final class StreamPlaceholderListener implements TaboolaUtils.TaboolaPlaceholderListener {
    public final StreamAdPlacement placement;

    public StreamPlaceholderListener(StreamAdPlacement placement) {
        this.placement = placement;

    }

    @Override
    public final void replaceTaboolaPlaceholderWithAd(SMAd placeholderAd, int pagePos, SMAdFetcher.AdFetchedStatus status) {
        // pagePos is unused; the placement is already bound to its own position.
        placement.removeTaboolaPlaceholderAdView(placeholderAd, status);
    }
}
