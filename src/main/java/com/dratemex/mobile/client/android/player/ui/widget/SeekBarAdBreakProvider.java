/*
 * Gives a MarkedSeekBar fixed ad-break marks at 30, 60 and 90, and judges each one watched from
 * the bar's progress.
 */
package com.dratemex.mobile.client.android.player.ui.widget;

import java.util.Arrays;
import java.util.List;

public final class SeekBarAdBreakProvider implements MarkedSeekBar.AdBreaksProvider {
    public final MarkedSeekBar seekBar;

    public SeekBarAdBreakProvider(MarkedSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public final List<Integer> getAdBreaksTime() {
        return Arrays.asList(30, 60, 90);
    }

    @Override
    public final boolean hasWatchedAdBreak(Integer adBreakPosition) {
        // The comparison is strict: at progress 60 the break at 30 counts as watched and the one
        // at 60 does not.
        return adBreakPosition < seekBar.getProgress();
    }
}
