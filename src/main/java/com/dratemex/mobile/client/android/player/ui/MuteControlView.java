/*
 * Toggles the player's audio between silent and a remembered level, and shows a mute or unmute
 * icon to match. A click saves the current level and sets 0, or restores the saved level (1.0 when
 * none is saved). The AudioLevelListener then updates the icon from the player's reported level.
 * Mute choices are also recorded on the current MediaItem through MediaItemInteractionUtil, and
 * bind replays a recorded choice onto a newly bound player. Any level under 0.0001 counts as
 * muted.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener;
import com.dratemex.mobile.client.android.player.ui.accessibility.UIAccessibilityUtil;
import com.dratemex.mobile.client.android.player.ui.util.MediaItemInteractionUtil;

import io.embrace.android.embracesdk.internal.instrumentation.bytecode.OnClickBytecodeEntrypoint;

/**
 * The view allows to display a custom mute and unMute icon.
 * When clicked will update the player's volume between 0.0 -1.0
 * This view uses player API's setAudioLevel and getAudioLevel to update the state.
 * <p>
 * Styling:
 * <ul>
 *     <li>srcMute - Defines a drawable for Mute icon.</li>
 *     <li>srcUnMute - Defines a drawable for unMute icon.</li>
 *     <li>startUnMuted - Boolean to start in player unMuted.</li>
 * </ul>
 * <p>
 * Uses:
 * <ul>
 *     <li>{@link VDMSPlayer#addPlaybackEventListener}</li>
 * </ul>
 */
public class MuteControlView extends AppCompatImageView implements IPlayerControl {

    /**
     * Level written for mute, and also the marker meaning that no level has been saved yet.
     */
    public static final int DEFAULT_VALUE = 0;

    @Nullable
    public VDMSPlayer player;
    public boolean muted;
    /**
     * True once the user has tapped, or when the bound item already carried a recorded mute
     * choice. bind uses it to decide whether to record the state on the outgoing item.
     */
    public boolean userMuteTouched = false;

    public float savedAudioLevel;

    public final int mutedIconRes;
    public final int unmutedIconRes;
    public final boolean startUnMuted;

    public final AudioLevelListener audioListener;
    public final UiTelemetryManager telemetry;

    public MuteControlView(final Context context) {
        this(context, null);
    }

    public MuteControlView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MuteControlView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        audioListener = new AudioLevelListener();

        telemetry = new UiTelemetryManager();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MuteControlView);
        try {
            int defaultMute = R.drawable.ic_volume_muted;
            int defaultUnMute = R.drawable.ic_volume_un_muted;

            TypedValue mutedValue = new TypedValue();
            TypedValue unMutedValue = new TypedValue();

            Resources.Theme theme = context.getTheme();
            // Each icon takes the built-in drawable, then the theme attribute if it resolves, then
            // this view's XML attribute.
            theme.resolveAttribute(R.attr.srcMute, mutedValue, true);
            if (mutedValue.resourceId != 0) {
                defaultMute = mutedValue.resourceId;
            }

            theme.resolveAttribute(R.attr.srcUnMute, unMutedValue, true);
            if (unMutedValue.resourceId != 0) {
                defaultUnMute = unMutedValue.resourceId;
            }

            mutedIconRes = a.getResourceId(R.styleable.MuteControlView_srcMute, defaultMute);
            unmutedIconRes = a.getResourceId(R.styleable.MuteControlView_srcUnMute, defaultUnMute);

            startUnMuted = a.getBoolean(R.styleable.MuteControlView_startUnMuted, false);
            // Shows the unmuted icon from the start; bind also records an unmute on each bound
            // item when this is set.
            if (startUnMuted) {
                applyMuteState(false, true);
            }

        } finally {
            a.recycle();
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                OnClickBytecodeEntrypoint.onClick(v);
                if (player != null) {
                    boolean muted = isMutedOn(player);
                    // Example: at level 0.6, a tap saves 0.6 and sets 0, and the next tap restores
                    // 0.6. With nothing saved, unmuting goes to full volume 1.
                    if (muted && savedAudioLevel == DEFAULT_VALUE) {
                        player.setAudioLevel(1);
                    } else if (muted) {
                        player.setAudioLevel(savedAudioLevel);
                    } else {
                        savedAudioLevel = player.getAudioLevel();
                        player.setAudioLevel(DEFAULT_VALUE);
                    }
                    MediaItem item = player.getCurrentMediaItem();
                    if (item != null) {
                        // Records the new state, the opposite of the state read before the tap.
                        MediaItemInteractionUtil.setUserMuted(item, !muted);
                    }
                    telemetry.logVolumeTap(player, !muted);
                    userMuteTouched = true;
                }
            }
        });
    }

    public final boolean isMutedOn(VDMSPlayer player) {
        return isValidPlayer(player) && player.getAudioLevel() < 0.0001;
    }

    /**
     * The icon is swapped only on a change of state or when forced, while the stored flag and
     * content description are updated on every call.
     */
    public final void applyMuteState(boolean mute, boolean force) {
        if (mute != muted || force) {
            if (mute) {
                setImageResource(mutedIconRes);
            } else {
                setImageResource(unmutedIconRes);
            }
        }
        muted = mute;

        UIAccessibilityUtil.setContentDescriptionMuteState(this, !muted);
    }

    @Override
    public void bind(VDMSPlayer player) {
        VDMSPlayer prevPlayer = this.player;
        AudioLevelListener listener = audioListener;
        if (prevPlayer != null) {
            MediaItem prevItem = prevPlayer.getCurrentMediaItem();
            // Before leaving a player, a tapped state is written onto its item only if the item
            // has no recorded choice yet, so an existing record is not overwritten.
            if (prevItem != null && userMuteTouched && !MediaItemInteractionUtil.hasUserMuteInteraction(prevItem)) {
                MediaItemInteractionUtil.setUserMuted(prevItem, isMutedOn(this.player));
            }
            prevPlayer.removePlaybackEventListener(listener);
        }

        this.player = player;
        if (!isValidPlayer(player)) {
            setVisibility(GONE);
            return;
        }

        MediaItem item = this.player.getCurrentMediaItem();
        if (item != null) {
            // An unmute is recorded on the item before its record is read below.
            if (startUnMuted) {
                MediaItemInteractionUtil.setUserMuted(item, false);
            }
            if (MediaItemInteractionUtil.hasUserMuteInteraction(item)) {
                // A recorded mute sets 0. A recorded unmute keeps the player's current level, or
                // restores the saved level (1.0 if none is saved) when the player is silent.
                if (MediaItemInteractionUtil.isUserMuted(item)) {
                    player.setAudioLevel(0f);
                } else if (isMutedOn(player)) {
                    player.setAudioLevel(savedAudioLevel == DEFAULT_VALUE ? 1f : savedAudioLevel);
                } else {
                    player.setAudioLevel(this.player.getAudioLevel());
                }
                userMuteTouched = true;
            } else {
                userMuteTouched = false;
            }
        } else {
            userMuteTouched = false;
        }

        // The flag is reset from the player, then applyMuteState is forced so the icon and
        // description match the real level, whatever the previous state.
        muted = this.player.isMuted();
        setVisibility(VISIBLE);
        applyMuteState(isMutedOn(player), true);
        player.addPlaybackEventListener(listener);
    }

    public final class AudioLevelListener extends PlaybackEventListener.Base {
        @Override
        public final void onAudioChanged(final long currentTimeMillis, final float audioVol, final float audioLevel) {
            super.onAudioChanged(currentTimeMillis, audioVol, audioLevel);
            // Not forced, so the icon is only redrawn when the reported level crosses the 0.0001
            // threshold.
            applyMuteState(audioLevel < 0.0001, false);
        }
    }
}
