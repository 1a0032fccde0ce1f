/*
 * Runs the shared visibility check, StreamAdPlacement.trackVisibility, on every scroll of the ad
 * view. Its one-element arrays are the same ones VisibilityPollTask uses, so scroll and poll
 * checks update one visible-since time and one visible flag. An impression fires once the view
 * stays at least half visible for 1000 ms.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui;

import android.view.View;

import com.quatador.mobile.ads.sponsoredmoments.listener.helper.ListenScrollChangesHelper;

/**
 * StreamAdPlacement's Listener for onScrollChange
 */
public final class ScrollVisibilityListener implements ListenScrollChangesHelper.OnScrollChangeListenerCompat {
    public final StreamAdPlacement placement;
    public final long[] lastVisibleTimes;
    public final boolean[] wasVisible;

    public ScrollVisibilityListener(StreamAdPlacement placement, long[] lastVisibleTimes, boolean[] wasVisible) {
        super();
        this.placement = placement;
        this.lastVisibleTimes = lastVisibleTimes;
        this.wasVisible = wasVisible;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scroll offsets are ignored; only the view's current on-screen rectangle matters.
        StreamAdPlacement.trackVisibility(this.placement, this.lastVisibleTimes, this.wasVisible);
    }
}
