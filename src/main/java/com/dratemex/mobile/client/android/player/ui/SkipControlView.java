/*
 * Image button that seeks the bound player forward or back by skipAmountMs when tapped, and logs
 * the skip. Visibility is computed in updateVisibility, which runs on bind and from
 * SkipVisibilityListener on content change and playback start. The view is hidden with no player,
 * when it is permanently invisible, or for live streams. The setVisibility override also refuses
 * to show the view over a live stream.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.dratemex.mobile.client.android.mediaitemprovider.data.BreakItem;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.listeners.VDMSPlayerListener;

import io.embrace.android.embracesdk.internal.instrumentation.bytecode.OnClickBytecodeEntrypoint;

/**
 * A view that renders playback skip control. When no player is bound the view
 * remains in invisible state. The control fires a skip command of specified length when user taps the view.
 */
public class SkipControlView extends AppCompatImageView implements IPlayerControl {
    public static final int DEFAULT_INDEX = 0;

    public VDMSPlayer player;
    /**
     * Read only by updateVisibility, so a change takes effect at the next bind, content change or
     * playback start.
     */
    public boolean permanentlyInvisible;
    public final SkipVisibilityListener playerListener = new SkipVisibilityListener();
    public final UiTelemetryManager telemetryManager = new UiTelemetryManager();
    /**
     * Signed milliseconds; a negative value skips backward.
     */
    public long skipAmountMs;

    public SkipControlView(Context context) {
        this(context, null);
    }

    public SkipControlView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkipControlView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SkipControlView);
        try {
            // Defaults to 0, and with 0 a tap does nothing until setSkipAmountMS gives a non-zero
            // amount.
            skipAmountMs = a.getInt(R.styleable.SkipControlView_skipAmountMS, 0);
        } finally {
            a.recycle();
        }

        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OnClickBytecodeEntrypoint.onClick(view);
                final VDMSPlayer player = SkipControlView.this.player;
                if (player != null && skipAmountMs != 0) {
                    final long position = player.getCurrentPositionMs() + skipAmountMs;
                    final long duration = player.getDurationMs();
                    // Clamps the target to the range from 0 to the duration: at 5000 ms a skip of
                    // -10000 gives 0, and at 55000 ms of a 60000 ms item a skip of 10000 gives
                    // 60000.
                    long toPosition = Math.min(duration, Math.max(0, position));
                    player.seek(toPosition);
                    telemetryManager.logPlaybackSkip(player, skipAmountMs);
                }
            }
        });
    }

    /**
     * Binds passed player to the view, or hides the view when passed parameter is {@code null}
     *
     * @param player {@link VDMSPlayer} instance to bind to, {@code null} to unbind.
     */
    @Override
    public void bind(final VDMSPlayer player) {
        final VDMSPlayer oldPlayer = this.player;
        final VDMSPlayerListener listener = playerListener;
        if (oldPlayer != null) {
            // Removes the listener from the previous player, so only the current player drives
            // visibility.
            oldPlayer.removeVDMSPlayerListener(listener);
        }
        this.player = player;
        if (player != null) {
            player.addVDMSPlayerListener(listener);
        }
        updateVisibility();
    }

    public long getSkipAmountMS() {
        return skipAmountMs;
    }

    public boolean isPermanentlyInvisible() {
        return permanentlyInvisible;
    }

    public void setPermanentlyInvisible(boolean permanentlyInvisible) {
        this.permanentlyInvisible = permanentlyInvisible;
    }

    public void setSkipAmountMS(long skipAmountMs) {
        this.skipAmountMs = skipAmountMs;
    }

    public final void updateVisibility() {
        if (player == null || isPermanentlyInvisible()) {
            // Calls the superclass directly, so the live check in setVisibility is not repeated.
            super.setVisibility(GONE);
        } else {
            super.setVisibility(player.isLive() ? GONE : VISIBLE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Only a request to show is changed: a VISIBLE request over a live stream becomes GONE,
        // and requests to hide pass through unchanged.
        if (visibility == VISIBLE) {
            if (player != null && player.isLive()) {
                visibility = GONE;
            }
        }

        super.setVisibility(visibility);
    }

    public final class SkipVisibilityListener implements VDMSPlayerListener {
        @Override
        public final void onContentChanged(int contentType, MediaItem mediaItem, BreakItem breakItem) {
            updateVisibility();
        }

        @Override
        public final void onPlaybackBegun() {
            updateVisibility();
        }
    }
}
