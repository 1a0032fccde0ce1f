/*
 * Keeps the last content change it passed on (type, item and break) and two flags for the current
 * item: begun and finished. onPlaybackBegun sets begun and clears finished. A completion, or an
 * incomplete that was passed on, sets finished. A change to a different item resets both flags,
 * after any incomplete has been sent. Comparisons use Objects.equals, so two null items or two
 * null breaks count as equal.
 */
package com.dratemex.mobile.client.android.player;

import com.dratemex.mobile.client.android.mediaitemprovider.data.BreakItem;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.player.error.VDMSPlayerError;
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener;

import java.util.Objects;

/**
 * Stands between a player and one of its playback listeners. The listener gets each content
 * change once (a repeat of the same type, item and break is dropped), and when the content
 * changes or a new item starts while the previous content had begun but not completed, it is
 * first told onPlayIncomplete. Every other event is passed on as it comes.
 */
public class PlayerEventListenerOnContentChangedDeDuperAndIncompleteEnricher implements PlaybackEventListener {

    private final PlaybackEventListener listener;
    /**
     * False until the first content change, so the first change is never dropped and never counts
     * as a change of item.
     */
    private boolean hasContent = false;
    private int lastContentType;
    private MediaItem lastMediaItem;
    private BreakItem lastBreakItem;
    /**
     * begun means playback started on the current item. finished means a completion or an
     * incomplete has already gone out for it.
     */
    private boolean begun = false;
    private boolean finished = false;

    public PlayerEventListenerOnContentChangedDeDuperAndIncompleteEnricher(PlaybackEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onContentChanged(int contentType, MediaItem mediaItem, BreakItem breakItem) {
        // For example, (1, itemA, null) sent twice in a row reaches the listener once. A following
        // (1, itemA, breakB) differs in the break, so it is passed on.
        if (hasContent && contentType == lastContentType && Objects.equals(mediaItem, lastMediaItem)
                && Objects.equals(breakItem, lastBreakItem)) {
            return;
        }
        // Only a change of media item counts here. A new content type or break on the same item
        // keeps both flags, so a break starting mid-item sends no incomplete.
        boolean itemChanged = hasContent && !Objects.equals(mediaItem, lastMediaItem);
        // The incomplete goes out before the new content change, so the listener hears it while
        // the old item is still current.
        if (itemChanged && begun && !finished) {
            listener.onPlayIncomplete();
        }
        if (itemChanged) {
            // The flags are reset after the check, so the new item starts neither begun nor
            // finished.
            begun = false;
            finished = false;
        }
        hasContent = true;
        lastContentType = contentType;
        lastMediaItem = mediaItem;
        lastBreakItem = breakItem;
        listener.onContentChanged(contentType, mediaItem, breakItem);
    }

    @Override
    public void onPlaybackBegun() {
        // Clearing finished means a replay of the same item after its completion can produce
        // another incomplete.
        begun = true;
        finished = false;
        listener.onPlaybackBegun();
    }

    @Override
    public void onPlayComplete() {
        // Completion is marked without checking begun. After it, neither a change of item nor a
        // direct incomplete sends an incomplete for this item.
        finished = true;
        listener.onPlayComplete();
    }

    /**
     * Sent at most once per item: after a completion or an earlier incomplete it is dropped.
     */
    @Override
    public void onPlayIncomplete() {
        // It is also dropped when playback has not begun on the current item.
        if (begun && !finished) {
            finished = true;
            listener.onPlayIncomplete();
        }
    }

    @Override
    public void onInitializing() {
        listener.onInitializing();
    }

    @Override
    public void onInitialized() {
        listener.onInitialized();
    }

    @Override
    public void onPreparing() {
        listener.onPreparing();
    }

    @Override
    public void onPrepared() {
        listener.onPrepared();
    }

    @Override
    public void onPlayRequest() {
        listener.onPlayRequest();
    }

    @Override
    public void onIntentToPlay() {
        listener.onIntentToPlay();
    }

    @Override
    public void onRenderedFirstFrame() {
        listener.onRenderedFirstFrame();
    }

    @Override
    public void onPlaying() {
        listener.onPlaying();
    }

    @Override
    public void onPaused() {
        listener.onPaused();
    }

    @Override
    public void onIdle() {
        listener.onIdle();
    }

    @Override
    public void onPlayerErrorEncountered(VDMSPlayerError error) {
        listener.onPlayerErrorEncountered(error);
    }

    @Override
    public void onAudioChanged(long currentTimeMillis, float audioVol, float audioLevel) {
        listener.onAudioChanged(currentTimeMillis, audioVol, audioLevel);
    }

    @Override
    public void onSizeAvailable(long height, long width) {
        listener.onSizeAvailable(height, width);
    }

    @Override
    public void onPlayerSizeAvailable(int height, int width) {
        listener.onPlayerSizeAvailable(height, width);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        listener.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public String toString() {
        return "DeDuper(" + listener + ")";
    }
}
