/*
 * Base behavior attached to a PlayerView. Its lifecycle, fragment and state hooks are empty for
 * subclasses to override. bind records the current player so that addMediaSources can pass new
 * items to the shared PlayerRepository state cache and then to that player. The stored player is
 * only as current as the last bind call.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.VDMSPlayerStateSnapshot;
import com.dratemex.mobile.client.android.player.ui.behaviors.FragmentSupportingBehavior;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.OverridingMethodsMustInvokeSuper;

public class PlayerViewBehavior implements FragmentSupportingBehavior {
    private static final String TAG = "PlayerViewBehavior";
    protected final PlayerView playerView;
    /**
     * The shared singleton, so pip checks and cache updates cover every registered view and
     * player, not only this one.
     */
    private final PlayerRepository playerRepository = PlayerRepository.INSTANCE;
    @Nullable
    protected WeakReference<androidx.fragment.app.Fragment> fragmentRef;
    @Nullable
    private VDMSPlayer vdmsPlayer;

    public PlayerViewBehavior(PlayerView playerView, AttributeSet attributeSet) {
        this(playerView, attributeSet, null);
    }

    public PlayerViewBehavior(PlayerView playerView, AttributeSet attributeSet, WeakReference<androidx.fragment.app.Fragment> fragmentRef) {
        this.playerView = playerView;
        this.fragmentRef = fragmentRef;
    }

    /* Lifecycle Methods */

    public void onAttachedToWindow() {

    }

    public void onDetachedFromWindow() {

    }

    public void recreatePlayer() {

    }

    @Override
    public void fragmentResumed() {

    }

    @Override
    public void fragmentPaused() {

    }

    public Parcelable onSaveInstanceState() {
        return null;
    }

    public void onRestoreInstanceState(Parcelable uiState) {

    }

    public void onRestoreInstanceState(Bundle bundle) {

    }

    @Nullable
    public VDMSPlayerStateSnapshot getSaveState() {
        return null;
    }

    public void restoreSaveState(VDMSPlayerStateSnapshot state) {

    }

    @Override
    public void setFragmentRef(@Nullable WeakReference<Fragment> fragmentRef) {
        this.fragmentRef = fragmentRef;
    }

    /* Player Repository and State Callback Methods */

    public void setPlayerId(String playerId) {

    }

    /**
     * Subclasses must call super so vdmsPlayer stays in step; otherwise addMediaSources would act
     * on a stale or null player.
     */
    @OverridingMethodsMustInvokeSuper
    public void bind(@Nullable VDMSPlayer vdmsPlayer) {
        this.vdmsPlayer = vdmsPlayer;
    }

    public void clearMedia() {

    }

    public void setMedia(ArrayList<MediaItem> mediaItems) {

    }

    public void addMediaSources(@NonNull List<MediaItem> mediaItems) {
        if (vdmsPlayer == null) {
            Log.w(TAG, "Could not appendMediaItemToPlaylist because player == null");
            return;
        }

        // The same list is passed as both the item set and the full item list. The repository
        // cache is updated before the player receives the new items.
        List<MediaItem> mediaItemSet = vdmsPlayer.getAllMediaItems();
        playerRepository.addMediaSources(mediaItems, playerView, mediaItemSet, mediaItemSet);
        vdmsPlayer.addMediaSources(mediaItems);
        // Subclass hook, reached only when a player was bound and the items were handed to it.
        addedMediaSources(mediaItems);
    }

    public void addedMediaSources(@NonNull List<MediaItem> mediaItems) {

    }

    /**
     * Used to determine if any registered playerView is in picture-in-picture mode.
     *
     * @return true if a pip view exists, else false.
     */
    @RequiresApi(api = 24)
    public boolean isAnyPlayerViewInPiP() {
        // Looks at the views of every player in the repository, not just this view.
        return playerRepository.isAnyViewInPip();
    }
}
