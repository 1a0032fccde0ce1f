/*
 * Blocks playback while the bound player is being scrubbed, using a scrub manager shared across
 * players whose listeners are registered per player. Binding moves the listener from the old
 * player to the new one and resets the flag, so a scrub begun on the previous player cannot keep
 * the new one blocked. The end of a scrub only clears the flag and does not start playback itself.
 */
package com.dratemex.mobile.client.android.player.ui.behaviors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.ui.PlayerView;
import com.dratemex.mobile.client.android.player.ui.widget.PlayerScrubManager;

/**
 * A Rule that disallows playback while the user is scrubbing the bound player.
 */
public class PlayerScrubRule implements AutoManagedPlayerViewBehavior.Rule,
        PlayerScrubManager.PlayerScrubListener {

    public final PlayerScrubManager scrubManager = PlayerScrubManager.getInstance();

    public boolean scrubbing;
    public VDMSPlayer player;

    @Override
    public void bind(@Nullable final VDMSPlayer player) {
        if (this.player != null) {
            scrubManager.removeListener(this.player, this);
        }

        this.player = player;
        // The flag is reset even when unbinding with null, so an unbound rule always allows
        // playback.
        scrubbing = false;

        if (this.player != null) {
            scrubManager.addListener(this.player, this);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull PlayerView playerView) {
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull PlayerView playerView) {
    }

    @Override
    public boolean videoCanPlay() {
        return !scrubbing;
    }

    @Override
    public void onScrubStart(long currentPositionMs, long scrubbingStartPositionMs) {
        scrubbing = true;
    }

    @Override
    public void onScrubEnd(long currentPositionMs, long scrubbingEndPositionMs) {
        scrubbing = false;
    }

    @Override
    public void onScrubProgress(long toPositionMs, long fromPositionMs) {
    }

}
