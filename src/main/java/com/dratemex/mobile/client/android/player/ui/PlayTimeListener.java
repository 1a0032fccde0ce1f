/*
 * Drives the skip-ad label from playback time updates: each tick first hides the view and drops
 * its click handler, then, while a break item with a positive skip offset is playing, shows either
 * a countdown or a clickable skip prompt.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.res.Resources;
import android.view.View;

import com.dratemex.mobile.client.android.mediaitemprovider.data.BreakItem;
import com.dratemex.mobile.client.android.mediaitemprovider.data.InteractionConfig;
import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.listeners.PlaybackPlayTimeChangedListener;

import java.util.concurrent.TimeUnit;

public final class PlayTimeListener extends PlaybackPlayTimeChangedListener.Base {
    public final SkippableAdControlView view;

    public PlayTimeListener(SkippableAdControlView view) {
        this.view = view;
    }

    @Override
    public final void onPlayTimeChanged(long timeMillis, long durationMillis) {
        SkippableAdControlView view = this.view;
        // Resetting first means every path that falls through below leaves the control hidden and
        // not clickable, e.g. once time reaches duration or no player is bound.
        view.setVisibility(View.GONE);
        view.setOnClickListener(null);
        if (durationMillis > timeMillis) {
            VDMSPlayer player = view.player;
            if (player != null) {
                BreakItem breakItem = player.getCurrentBreakItem();
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (breakItem != null && breakItem.getConfig() != null) {
                    InteractionConfig config = breakItem.getConfig();
                    // The skip offset is scaled by 1000 into milliseconds, so 5.0 becomes 5000.
                    long timeMs = (long)(1000.0F * config.getAllowSkipOffset());
                    if (config.getAllowSkipOffset() > 0.0F) {
                        if (timeMillis < timeMs) {
                            // Whole seconds rounded down, plus one: with a 5000 ms offset at 2300
                            // ms, 2700 ms remain, giving 2 + 1 = 3.
                            long timeRemainingInSeconds = TimeUnit.MILLISECONDS.toSeconds(timeMs - timeMillis) + 1L;
                            Resources resources = view.getResources();
                            view.setText(resources.getString(R.string.vdms_skip_ad_in, timeRemainingInSeconds));
                            view.setVisibility(View.VISIBLE);
                        } else {
                            view.setText(R.string.vdms_skip_ad);
                            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_skip_next, 0);
                            view.setVisibility(View.VISIBLE);
                            // Only this branch attaches a click listener, so skipping works only
                            // once the offset has passed.
                            view.setOnClickListener(new SkipClickListener(this));
                        }
                    }
                }
            }
        }
    }
}
