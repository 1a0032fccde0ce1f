package com.dratemex.mobile.client.android.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A saved {@link VDMSPlayerState}. Built from a player (getPlayerState) or, for a playlist that
 * has no player yet, from its media items alone: a new id, first item, position 0.
 */
public class VDMSPlayerStateSnapshot {
    @NonNull
    private final VDMSPlayerState vdmsPlayerState;

    public VDMSPlayerStateSnapshot(@NonNull VDMSPlayerState vdmsPlayerState) {
        this.vdmsPlayerState = vdmsPlayerState;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public VDMSPlayerStateSnapshot(@NonNull List<MediaItem> mediaItems) {
        this(VDMSPlayerState.builder().mediaItems((List) new ArrayList<>(mediaItems)).build());
    }

    @NonNull
    public VDMSPlayerState getVDMSPlayerState() {
        return vdmsPlayerState;
    }

    public String getId() {
        return vdmsPlayerState.getId();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @NonNull
    public List<MediaItem> getMediaItems() {
        List items = vdmsPlayerState.getMediaItems();
        return items == null ? Collections.emptyList() : items;
    }

    /**
     * The item at the saved index, or null when the index is outside the playlist.
     */
    @Nullable
    public MediaItem getCurrentMediaItem() {
        List<MediaItem> items = getMediaItems();
        int index = vdmsPlayerState.getWindowIndex();
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
