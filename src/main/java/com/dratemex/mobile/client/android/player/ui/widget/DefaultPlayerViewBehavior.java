/*
 * Keeps a player view's playerId and media list, and keeps its entry in the shared
 * PlayerRepository in step with them. When a player is bound, new media goes straight to it
 * through setSource. When no player is bound, the view is registered with the repository under the
 * playerId and list instead. Attaching re-registers an unbound view that has media, while
 * detaching and clearMedia unregister it. setMedia and setPlayerId both call clearMedia first, so
 * the old registration is always dropped before a new one is made.
 */
package com.dratemex.mobile.client.android.player.ui.widget;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.ui.PlayerRepository;
import com.dratemex.mobile.client.android.player.ui.PlayerView;
import com.dratemex.mobile.client.android.player.ui.PlayerViewBehavior;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DefaultPlayerViewBehavior extends PlayerViewBehavior {

    public final PlayerRepository repository;
    public String playerId;
    public ArrayList<MediaItem> mediaItems;
    public VDMSPlayer player;

    public DefaultPlayerViewBehavior(PlayerView playerView, AttributeSet attrs) {
        this(playerView, attrs,null);
    }

    public DefaultPlayerViewBehavior(PlayerView playerView, AttributeSet attrs, WeakReference<Fragment> parentFragment) {
        super(playerView, attrs, parentFragment);
        repository = PlayerRepository.INSTANCE;
    }

    @Override
    public void addedMediaSources(@NonNull List<MediaItem> appendedMediaSources) {
        // Requires mediaItems to be non-null, which means setMedia or setPlayerId has run since
        // the last clearMedia; clearMedia sets it to null.
        mediaItems.addAll(appendedMediaSources);
    }

    @Override
    public void bind(@Nullable VDMSPlayer player) {
        super.bind(player);

        // The field is overwritten even with null, so a later setMedia falls back to repository
        // registration, while playerId keeps the value from the last non-null player.
        this.player = player;
        if (player == null) {
            return;
        }
        playerId = player.getPlayerId();
    }

    @Override
    public void clearMedia() {
        super.clearMedia();
        mediaItems = null;
        // The repository is unregistered whether or not a player is bound, since a view that lost
        // its player to another view stays registered under the playerId.
        repository.unregister(playerView, playerId);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Only an unbound view that has media is registered again; unregistering first keeps the
        // view from being registered twice under the same id.
        if (player != null || mediaItems == null) {
            return;
        }

        repository.unregister(playerView, playerId);
        repository.register(playerView, playerId, mediaItems);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        repository.unregister(playerView, playerId);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must be the Bundle built by onSaveInstanceState, or the cast throws. playerId
        // is set before setMedia runs, so the repository registration inside setMedia uses the
        // restored id.
        Bundle bundle = (Bundle)state;
        this.playerId = bundle.getString("PLAYER_ID", null);

        ArrayList<MediaItem> mediaItems = bundle.getParcelableArrayList("MEDIA_ITEMS");
        if (mediaItems != null) {
            playerView.setMediaSource(mediaItems);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putString("PLAYER_ID", playerId);
        // mediaItems may be null here, and then the restore path skips setMedia.
        bundle.putParcelableArrayList("MEDIA_ITEMS", mediaItems);
        return bundle;
    }

    @Override
    public void recreatePlayer() {
        super.recreatePlayer();
        repository.recreatePlayer(playerView);
    }

    @Override
    public void setMedia(ArrayList<MediaItem> mediaItems) {
        // clearMedia sets mediaItems to null and unregisters the old entry, so the new list must
        // be assigned after it, not before.
        clearMedia();
        this.mediaItems = mediaItems;

        if (player != null) {
            player.setSource(mediaItems);
            return;
        }

        repository.register(playerView, playerId, mediaItems);
    }

    @Override
    public void setPlayerId(String playerId) {
        clearMedia();
        this.playerId = playerId;
        // A fresh empty list lets addedMediaSources append later without a null list.
        this.mediaItems = new ArrayList<>();
        repository.register(playerView, playerId, mediaItems);
    }
}
