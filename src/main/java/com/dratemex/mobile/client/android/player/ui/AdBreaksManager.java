/*
 * Adapts the player's ad-break source to the interface the marked seek bar reads, forwarding both
 * the break-time list and the watched check unchanged to the wrapped provider.
 */
package com.dratemex.mobile.client.android.player.ui;

import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.ui.widget.MarkedSeekBar;

import java.util.List;

/**
 * AdBreaksProvider implementation that wraps a VDMSPlayer AdBreaksProvider.
 */
public final class AdBreaksManager implements MarkedSeekBar.AdBreaksProvider {
    /**
     * Not null-checked here; both methods dereference it directly.
     */
    public final VDMSPlayer.AdBreaksProvider provider;

    public AdBreaksManager(VDMSPlayer.AdBreaksProvider provider) {
        this.provider = provider;
    }

    @Override
    public final List<Integer> getAdBreaksTime() {
        return this.provider.getAdBreaksTime();
    }

    @Override
    public final boolean hasWatchedAdBreak(Integer time) {
        return this.provider.hasWatchedAdBreak(time);
    }
}
