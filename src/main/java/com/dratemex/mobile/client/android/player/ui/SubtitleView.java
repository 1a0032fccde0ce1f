/*
 * Renders caption cues for a bound player and reports caption telemetry. bind swaps one shared
 * listener from the old player to the new one, clears shown cues, and logs whether the current
 * media has captions and whether system captioning is on. The listener then feeds incoming cues to
 * the layout, selects the first caption track when none is selected, logs availability changes,
 * and clears cues when the video surface is cleared.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.UnstableApi;

import com.dratemex.mobile.client.android.analytics.events.player.ClosedCaptionSettingEvent;
import com.dratemex.mobile.client.android.analytics.events.player.ClosedCaptionsAvailableEvent;
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent;
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEventType;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.player.MediaTrack;
import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.listeners.VDMSPlayerListener;
import com.dratemex.mobile.client.android.player.ui.widget.SystemSubtitleLayout;
import com.dratemex.mobile.client.android.player.ui.util.MediaItemInteractionUtil;

import java.util.List;

/**
 * A compound component that contains the rendered subtitle cue boxes.
 */
@UnstableApi
public class SubtitleView extends SystemSubtitleLayout implements IPlayerControl {
    /**
     * Reused across binds so removeVDMSPlayerListener receives the same object that was added.
     */
    public final CaptionListener captionListener = new CaptionListener();
    public VDMSPlayer player;

    public SubtitleView(Context context) {
        this(context, null);
    }
    public SubtitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public SubtitleView(final Context context, @Nullable AttributeSet attrs, int defStylAttr) {
        super(context, attrs, defStylAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SubtitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void bind(VDMSPlayer player) {
        VDMSPlayer oldPlayer = this.player;
        SubtitleView.CaptionListener listener = this.captionListener;
        if (oldPlayer != null) {
            oldPlayer.removeVDMSPlayerListener(listener);
        }

        // Clearing first stops cues from the previous player staying on screen, including when
        // unbinding with null.
        this.setCues(null);
        this.player = player;
        if (player == null) {
            return;
        }

        // Availability is logged only when a media item is loaded; the setting event below is
        // logged for every non-null player.
        MediaItem mediaItem = player.getCurrentMediaItem();
        if(mediaItem != null) {
            boolean captionAvailable = MediaItemInteractionUtil.isClosedCaptionsAvailable(mediaItem);
            ClosedCaptionsAvailableEvent closedCaptionsAvailableEvent = new ClosedCaptionsAvailableEvent(captionAvailable);
            player.logEvent(closedCaptionsAvailableEvent);
        }

        ClosedCaptionSettingEvent closedCaptionSettingEvent = new ClosedCaptionSettingEvent(systemCaptioningSupport.isEnabled());
        player.logEvent(closedCaptionSettingEvent);
        player.addVDMSPlayerListener(listener);
    }

    @Override
    public void systemCaptioningSupportEnabled(boolean enabled) {
        super.systemCaptioningSupportEnabled(enabled);
        // The superclass call runs regardless; the new setting is logged only while a player is
        // bound.
        if(player != null) {
            ClosedCaptionSettingEvent closedCaptionSettingEvent = new ClosedCaptionSettingEvent(enabled);
            player.logEvent(closedCaptionSettingEvent);
        }
    }

    /**
     * Registered on the bound player; its callbacks update this view's cues and log through the
     * outer player field.
     */
    public final class CaptionListener extends VDMSPlayerListener.Base {
        public final void onCaptions(List<Cue> cues) {
            setCues(cues);
        }
        public final void onCaptionTracksDetection(List<MediaTrack> tracks) {
            // Null or empty track lists are ignored.
            if(tracks!=null && !tracks.isEmpty()) {
                boolean isCaptioningSelected=false;
                for(MediaTrack track : tracks){
                    if(track.isSelected()){
                        isCaptioningSelected=true;
                        break;
                    }
                }
                // An existing selection is kept; otherwise the first detected track is chosen,
                // e.g. tracks [A, B] with neither selected picks A.
                if(!isCaptioningSelected)
                    SubtitleView.this.player.updateWithMediaTrack(tracks.get(0));
            }
        }

        @Override
        public void onClosedCaptionsAvailable(boolean isAvailable) {
            // Logs through the outer player field each time availability is reported.
            super.onClosedCaptionsAvailable(isAvailable);
            ClosedCaptionsAvailableEvent closedCaptionsAvailableEvent = new ClosedCaptionsAvailableEvent(isAvailable);
            player.logEvent(closedCaptionsAvailableEvent);
        }

        @Override
        public void onEvent(TelemetryEvent telemetryEvent) {
            super.onEvent(telemetryEvent);
            String eventName = telemetryEvent.type();
            // Names that fromString does not map give null and are ignored; only
            // CLEAR_VIDEO_SURFACE has an effect, wiping the shown cues.
            final TelemetryEventType telemetryEventType = TelemetryEventType.fromString(eventName);
            if (telemetryEventType == null) {
                return;
            }

            switch (telemetryEventType) {
                case CLEAR_VIDEO_SURFACE:
                    setCues(null);
                    break;
            }
        }
    }
}
