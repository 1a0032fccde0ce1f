package com.dratemex.mobile.client.android.player.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dratemex.mobile.client.android.SafeRunnable;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.mediaitemprovider.pal.NoOpLoaderWrapper;
import com.dratemex.mobile.client.android.mediaitemprovider.pal.PalLoaderWrapper;
import com.dratemex.mobile.client.android.player.PlayerConfig;
import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.VDMSPlayerFactory;
import com.dratemex.mobile.client.android.player.VDMSPlayerState;
import com.dratemex.mobile.client.android.player.VDMSPlayerStateSnapshot;
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener;
import com.dratemex.mobile.client.android.player.ui.util.ActivityUtil;
import com.dratemex.mobile.client.android.player.ui.util.WeakCopyOnWriteList;
import com.dratemex.mobile.client.android.player.ui.widget.PlayerStateCache;
import com.dratemex.mobile.client.android.player.ui.util.MediaItemInteractionUtil;
import com.valsatec.mobile.client.android.behaveg.VDMSPlayerExtent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * PlayerRepository maps {@link PlayerView} instances to {@link VDMSPlayer} instances by playerId,
 * so that multiple views can share the same playback context.
 * <p>
 * It also manages view and player lifecycles and keeps player state in a {@link PlayerStateCache}
 * when players are released.
 */
public class PlayerRepository {
    /**
     * Single shared instance; every PlayerViewBehavior uses it.
     */
    public static PlayerRepository INSTANCE = new PlayerRepository();

    /**
     * A {@link WeakCopyOnWriteList} of the {@link PlayerView} instances bound to each playerId.
     */
    public final HashMap<String, WeakCopyOnWriteList<PlayerView>> viewsByPlayerId = new HashMap<>();

    /**
     * Pending release runnables posted when {@link PlayerRepository#unregister(PlayerView, String)} has been called.
     * Timer is based on {@link PlayerRepository#mainHandler}.
     */
    public final HashMap<String, SafeRunnable> pendingReleases = new HashMap<>();

    /**
     * Used to maintain our PlaybackEventListener reference until the player is released.
     */
    public final HashMap<VDMSPlayer, PlaybackEventListener> playbackListeners = new HashMap<>();

    /**
     * Ids of created {@link VDMSPlayer} instances that have not been prepared yet.
     * If {@link PlaybackEventListener#onPrepared()} is called for a player it is removed.
     */
    public final ArrayList<String> playerIds = new ArrayList<>();

    public final HashMap<String, VDMSPlayer> playerById = new HashMap<String, VDMSPlayer>();

    /**
     * Main thread handler used to post the prepare and delayed release runnables.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set lazily by getPlayerStateCache; null until the first call.
     */
    public PlayerStateCache stateCache;
    public boolean allowConcurrentPlayback = false;
    /**
     * Milliseconds between the last unregister and the player's release.
     */
    public long releaseDelay = 200L;
    @Nullable
    public PlayerConfigFactory configFactory = null;
    public OkHttpClient okHttpClient = null;
    public PalLoaderWrapper palLoaderWrapper = new NoOpLoaderWrapper();
    public boolean restorePlayerState = true;
    public boolean playerPrepareOverride = false;
    /**
     * Prepares at most one player per run: the most visible view's player that is still in the
     * initialized state. The run is posted again from onInitialized and onPrepared, so players are
     * prepared one after another rather than all at once.
     */
    public final SafeRunnable prepareRunnable = new SafeRunnable() {
        @Override
        public final synchronized void safeRun() {
            ArrayList<PlayerView> visiblePlayerList = new ArrayList<>();
            for (String playerId : playerIds) {
                final WeakCopyOnWriteList<PlayerView> viewRefWeakCopyOnWriteList = viewsByPlayerId.get(playerId);
                if (viewRefWeakCopyOnWriteList != null && !viewRefWeakCopyOnWriteList.isEmpty()) {
                    // add PlayerView associated with its playerId to be sorted, that way we can prepare them by visibility.
                    PlayerView playerView = viewRefWeakCopyOnWriteList.get(viewRefWeakCopyOnWriteList.size() - 1).get();
                    // Unless the override is set, a view is only queued when its current network
                    // allows video and the default config allows preparing in the background.
                    if (playerPrepareOverride || (playerView.getCanVideoPlayBasedOnCurrentNetwork() && PlayerConfig.DEFAULT.getPlayerPrepareInBackground())) {
                        visiblePlayerList.add(playerView);
                    }
                }
            }
            // Sort the list by view percentage visible so that most visible player is prepared first
            Collections.sort(visiblePlayerList, new ViewVisibilityComparator());
            for (PlayerView playerView : visiblePlayerList) {
                VDMSPlayer player = playerView.getPlayer();
                if (player != null && player.getEngineState().inInitializedState()) {
                    VDMSPlayerStateSnapshot state = stateCache.get(player.getPlayerId());
                    if (state != null && restorePlayerState) {
                        VDMSPlayerState playerState = state.getVDMSPlayerState();
                        // Resume from the cached window and position only when restoring is
                        // enabled; otherwise start at position 0.
                        player.prepareToPlay(playerState.getWindowIndex(), playerState.getPosition());
                    } else {
                        player.prepareToPlay(0L);
                    }
                    playerIds.remove(player.getPlayerId());
                    // Return after a single prepare; the next waiting player is picked up when
                    // this one reports onPrepared.
                    return;
                }
            }
        }
    };

    public final class ViewVisibilityComparator implements Comparator<PlayerView> {
        @Override
        public final int compare(PlayerView a, PlayerView b) {
            // Arguments are swapped so the sort is descending: views at 0.8 and 0.3 visible sort
            // as 0.8 first.
            return Float.compare(b.getViewPercentVisible(), a.getViewPercentVisible());
        }
    }

    /**
     * Binds the incoming {@link PlayerView} to the {@link VDMSPlayer} of its playerId (either 'savedPlayerId' or the
     * playerId cached for 'mediaItems'). A new player is only created if no player exists for that playerId.
     *
     * @param playerView PlayerView to bind.
     * @param playerId   Unique playerId used to associate a playerId with a Playable context.
     */
    public void register(PlayerView playerView, String playerId, List<MediaItem> mediaItems) {
        Log.v("PlayerRepository", "register PlayerView=" + playerView + ", SavedPlayerId=" + playerId
                + ", mediaItems=" + mediaItems);
        // check if we have saved state for this set of mediaItems
        PlayerStateCache stateCache = getPlayerStateCache(playerView.getContext());

        // With no explicit id, fall back to the id cached for these media items; this can still be
        // null, which leads to a new player below.
        if (TextUtils.isEmpty(playerId)) {
            playerId = stateCache.getPlayerId(playerView, mediaItems);
        }

        // A register that arrives within releaseDelay of the last unregister cancels the pending
        // release, so the same player is reused instead of being rebuilt.
        if (pendingReleases.containsKey(playerId)) {
            SafeRunnable releaseOp = pendingReleases.remove(playerId);
            mainHandler.removeCallbacks(releaseOp);
        }

        final HashMap<String, VDMSPlayer> playerMap = playerById;
        HashMap<String, WeakCopyOnWriteList<PlayerView>> viewsMap = viewsByPlayerId;

        // An existing player is always reused, and this branch returns even when nothing gets
        // bound, so no second player is created for the same id.
        if (playerId != null && playerMap.containsKey(playerId)) {
            if (playerMap.containsKey(playerId)) {
                Log.v("PlayerRepository", "playerIdVDMSPlayerMap contains savedPlayerId=" + playerId);
                if (!viewsMap.containsKey(playerId)) {
                    viewsMap.put(playerId, new WeakCopyOnWriteList<>());
                }
                WeakCopyOnWriteList<PlayerView> viewRefWeakCopyOnWriteList = viewsMap.get(playerId);
                boolean pipBehaviorIsActive = false;
                VDMSPlayer playerForThisPlayerId = playerMap.get(playerId);
                // pipBehaviorIsActive stays true once any strongly held view is found in pip.
                for (PlayerView boundPlayerView : viewRefWeakCopyOnWriteList.iteratorStrong()) {
                    // if there is a playerView that is bound to this playerId and is pip active
                    // then we should not try to bind this new non-pip view.
                    boolean viewInPip = boundPlayerView.isCurrentlyInPip();
                    pipBehaviorIsActive = pipBehaviorIsActive || viewInPip;

                    // Views bound to this player, or every view once the player has completed, are
                    // unbound so that only the new view holds the player.
                    if (boundPlayerView.getPlayer() == playerForThisPlayerId
                            || playerForThisPlayerId.getEngineState().inCompleteState()) {
                        if (!viewInPip) { // we don't want to disconnect the view in pip mode
                            Log.v("PlayerRepository", "savedPlayer:" + playerForThisPlayerId + "is being"
                                    + " unbound from view:" + boundPlayerView);
                            // only call unbind if we're not in pip mode
                            boundPlayerView.bind(null);
                        }
                    }
                }

                // While pip is active the new view is neither bound nor added to the list.
                if (!pipBehaviorIsActive) {
                    if (configFactory != null) {
                        configFactory.onConfigurePlayer(playerForThisPlayerId, playerView);
                    }
                    Log.v("PlayerRepository", "Hot player!!, we're binding saved player:"
                            + playerForThisPlayerId + " to playerView=" + playerView);
                    playerView.bind(playerForThisPlayerId);
                    viewRefWeakCopyOnWriteList.addStrong(playerView);
                }
            }
            return;
        }
        Log.v("PlayerRepository", "savedPlayerId== null or key not in payerIdVDMSPlayerMap...adding new player");

        // With no existing player and no media items there is nothing to play, so the view stays
        // unbound.
        if (mediaItems == null) {
            Log.v("PlayerRepository", "early exit as ...+ mediaItems == null");
            return;
        }

        // create player, restoring the cached state for this playerId if there is one
        VDMSPlayer player = createPlayer(playerView, mediaItems, playerId != null ? stateCache.get(playerId) : null);
        // remember the playerId for these mediaItems
        stateCache.storePlayerId(playerView, mediaItems, player.getPlayerId());

        // add a view list by PlayerId
        if (!viewsMap.containsKey(player.getPlayerId())) {
            viewsMap.put(player.getPlayerId(), new WeakCopyOnWriteList<>());
        }

        Log.v("PlayerRepository", "playerIdVDMSPlayerMap.put(" + player.getPlayerId() + "," + player + ")");
        // add a player by PlayerId
        playerMap.put(player.getPlayerId(), player);
        // Add the view to the strong list
        viewsMap.get(player.getPlayerId()).addStrong(playerView);

        // Bind the player to this view
        playerView.bind(player);
    }

    /**
     * Unbinds the PlayerView and binds the player to the next PlayerView for this playerId, if any.
     * If there are no more views bound to this particular player it is released after
     * {@code releaseDelay}ms unless a view registers for it again.
     */
    public void unregister(PlayerView playerView, String playerId) {
        Log.v("PlayerRepository", "unregister playerView:" + playerView + "savedPlayerId: " + playerId);
        Log.v("PlayerRepository", "PlayerView:" + playerView + "binding null");
        // The view is unbound even when no list exists for this playerId.
        playerView.bind(null);

        WeakCopyOnWriteList<PlayerView> list = viewsByPlayerId.get(playerId);

        if (list == null) {
            Log.v("PlayerRepository", "exiting unregister");
            return;
        }

        // remove playerView from the strong list
        list.removeStrong(playerView);

        // set nextPlayerView to one that still exists in the list, and remove
        // any view whose activity is destroyed from the strong reference list.
        PlayerView nextPlayerView = null;
        // Views whose Activity is destroyed are dropped; the last remaining view becomes the next
        // owner of the player.
        for (PlayerView view : list.iteratorStrong()) {
            Activity activity = ActivityUtil.scanForActivity(view.getContext());
            if (activity != null && activity.isDestroyed()) {
                list.removeStrong(view);
            } else {
                nextPlayerView = view;
            }
        }

        VDMSPlayer vdmsPlayer = playerById.get(playerId);
        // bind the player to the next player view if available
        if (nextPlayerView != null) {
            // if nextPlayerView is already bound to player then do nothing, otherwise bind the player to PlayerView.
            if (nextPlayerView.getPlayer() != vdmsPlayer) {
                Log.v("PlayerRepository", "PlayerView:" + playerView + "binding next:" + vdmsPlayer);
                nextPlayerView.bind(vdmsPlayer);
            }
            return;
        }

        // State is captured as soon as the last view leaves, before the delayed release; a
        // completed player's state is not saved.
        if (vdmsPlayer != null && !vdmsPlayer.getEngineState().inCompleteState()) {
            // capture state when no player view is left
            getPlayerStateCache(playerView.getContext()).save(playerId, vdmsPlayer.getPlayerState());
        }

        // Runs on the main thread after releaseDelay ms and releases the player only if no view
        // has claimed the id in the meantime.
        SafeRunnable removeRunnable = new SafeRunnable() {
            @Override
            public final void safeRun() {
                HashMap<String, WeakCopyOnWriteList<PlayerView>> views = viewsByPlayerId;
                HashMap<String, VDMSPlayer> players = playerById;
                // A null entry means register cancelled this release, so the player must stay
                // alive.
                SafeRunnable op = pendingReleases.remove(playerId);
                if (op == null) {
                    return;
                }

                // The list is removed first and put back at the end only if some view still holds
                // it strongly.
                WeakCopyOnWriteList<PlayerView> list = views.remove(playerId);
                if (list != null) {
                    boolean empty = true;
                    // check whether any view is still strongly referenced
                    for (PlayerView view : list.iteratorStrong()) {
                        empty = false;
                    }

                    if (empty) {
                        VDMSPlayer player = players.remove(playerId);

                        // With no player left, the cached state for the id is discarded as well.
                        if (player == null) {
                            getPlayerStateCache(playerView.getContext()).remove(playerId);
                            return;
                        }

                        // A completed player has nothing worth restoring, so its state is dropped
                        // before release.
                        if (player.getEngineState().inCompleteState()) {
                            getPlayerStateCache(playerView.getContext()).remove(playerId);
                            // do final release since we have no use for the player engine
                            releasePlayer(player);
                            return;
                        }

                        // save state from player engine
                        VDMSPlayerStateSnapshot state = player.getPlayerState();

                        // save the state
                        getPlayerStateCache(playerView.getContext()).save(playerId, state);
                        // do final release since we have no use for the player engine
                        releasePlayer(player);
                        return;
                    }
                }
                // we still have a reference in a view so put it back
                views.put(playerId, list);
            }
        };
        // The map entry is what the delayed runnable and register both check; removing it is how a
        // release is cancelled.
        pendingReleases.put(playerId, removeRunnable);
        mainHandler.postDelayed(removeRunnable, releaseDelay);
    }

    /**
     * Creates a VDMSPlayer for the playerView and either restores the given state or sets the media items as source.
     */
    public final VDMSPlayer createPlayer(@NonNull PlayerView playerView, List<MediaItem> mediaItems,
                                    @Nullable VDMSPlayerStateSnapshot state) {
        Log.v("PlayerRepository", "Creating vdmsplayer");
        // The application context is used so the player does not keep the view's Activity alive.
        VDMSPlayer player = VDMSPlayerFactory.newVDMSPlayer(playerView.getContext().getApplicationContext(), okHttpClient, palLoaderWrapper.createManagerWrapper());

        if (configFactory != null) {
            configFactory.onConfigurePlayer(player, playerView);
        }

        // listen for player state changes,
        // don't create or register listener if one already exists.
        if (!playbackListeners.containsKey(player)) {
            final VDMSPlayer finalPlayer = player;
            PlaybackEventListener listener = new PlaybackEventListener.Base() {
                @Override
                public void onInitialized() {
                    super.onInitialized();

                    // Removing existing runnables will only put this on the message queue
                    // once in a multithreaded situation.
                    mainHandler.removeCallbacks(prepareRunnable);
                    mainHandler.post(prepareRunnable);
                }

                @Override
                public void onPlaying() {
                    super.onPlaying();
                    // When concurrent playback is off, a player that starts playing pauses the
                    // others.
                    if (!allowConcurrentPlayback) {
                        enforceOnlyPlayerPlaying(finalPlayer);
                    }
                }

                @Override
                public void onPrepared() {
                    super.onPrepared();
                    // we are keeping track of players that are waiting to be prepared.
                    playerIds.remove(finalPlayer.getPlayerId());
                    // prepare the next waiting player
                    mainHandler.removeCallbacks(prepareRunnable);
                    mainHandler.post(prepareRunnable);
                }
            };
            playbackListeners.put(player, listener);
            player.addPlaybackEventListener(listener);
        }

        // Restored state already carries its media items; setSource is used only when there is
        // nothing to restore.
        if (state != null && restorePlayerState) {
            player.restorePlayerState(state);
        } else {
            player.setSource(mediaItems);
        }
        // Every new player joins the prepare queue, whether restored or not.
        playerIds.add(player.getPlayerId());

        // The instance is not kept; only the constructor call matters here.
        new VDMSPlayerExtent(player);
        return player;
    }

    /**
     * Passes the added media items on to the player state cache.
     */
    public void addMediaSources(@NonNull List<MediaItem> mediaItems, @NonNull PlayerView playerView, @NonNull List<MediaItem> mediaItemSet, @NonNull List allMediaItems) {
        PlayerStateCache playerStateCache = getPlayerStateCache(playerView.getContext());
        playerStateCache.addMediaSources(mediaItems, playerView, mediaItemSet, allMediaItems);
    }

    /**
     * Order: detach the listener first so no callbacks reach this class during release, then drop
     * the player from the prepare queue, then notify the factory before release as its contract
     * states. The player is not removed from playerById here.
     */
    public final void releasePlayer(@NonNull VDMSPlayer player) {
        // consolidate logic for unregistering listeners
        if (playbackListeners.containsKey(player)) {
            player.removePlaybackEventListener(playbackListeners.remove(player));
        }
        // remove player from 'to be prepared' list
        playerIds.remove(player.getPlayerId());
        if (configFactory != null) {
            configFactory.onPlayerRelease(player);
        }
        Log.v("PlayerRepository", "destroying " + player);
        player.release();
    }

    // lazily obtain the shared state cache.
    public final PlayerStateCache getPlayerStateCache(Context context) {
        // The cache is fetched once, from the first context given; later contexts are ignored.
        if (stateCache == null) {
            stateCache = PlayerStateCache.get(context);
        }
        return stateCache;
    }

    /**
     * Player release delay in milliseconds after the last view has unregistered.
     */
    public void setReleaseDelay(long timeMillis) {
        releaseDelay = timeMillis;
    }

    /**
     * When this value is false, a player that starts playing pauses all other players.
     */
    public void setAllowConcurrentVideoPlayback(boolean allowConcurrentPlayback) {
        this.allowConcurrentPlayback = allowConcurrentPlayback;
    }

    public boolean isConcurrentVideoPlaybackAllowed() {
        return allowConcurrentPlayback;
    }

    public void setPlayerConfigFactory(@Nullable PlayerConfigFactory factory) {
        configFactory = factory;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public void setPalLoaderWrapper(PalLoaderWrapper loaderWrapper) {
        palLoaderWrapper = loaderWrapper;
    }

    public void setPlayerPrepareOverride(boolean playerPrepareOverride) {
        this.playerPrepareOverride = playerPrepareOverride;
    }

    /**
     * Whether players restore their cached state when created or prepared.
     */
    public void setRestorePlayerState(boolean restorePlayerStateEnabled) {
        this.restorePlayerState = restorePlayerStateEnabled;
    }

    /**
     * Given a PlayerView and a list of MediaItems determines if a playerId is cached for them.
     *
     * @return true if there is a playerId associated with that state.
     */
    public boolean hasLoaded(PlayerView playerView, List<MediaItem> mediaItems) {
        PlayerStateCache playerStateCache = getPlayerStateCache(playerView.getContext());
        return !TextUtils.isEmpty(playerStateCache.getPlayerId(playerView, mediaItems));
    }

    public void preload(PlayerView playerView, String playerId, List<MediaItem> mediaItems) {
        PlayerStateCache cache = getPlayerStateCache(playerView.getContext());
        // An explicit playerId takes priority over a lookup by media items.
        VDMSPlayerStateSnapshot playerState = !TextUtils.isEmpty(playerId) ?
                cache.get(playerId) : cache.get(playerView, mediaItems);

        // Without cached state, the first media item is preloaded; an empty list preloads null.
        MediaItem mediaItem = playerState != null ? playerState.getCurrentMediaItem() : (!mediaItems.isEmpty() ? mediaItems.get(0) : null);
        playerView.preload(mediaItem);
    }

    public interface PlayerConfigFactory {
        /**
         * Configuration of {@link VDMSPlayer} before it is bound to a PlayerView.
         *
         * @param player     VDMSPlayer waiting to be associated with PlayerView.
         * @param playerView Target PlayerView for this {@link VDMSPlayer}.
         */
        @AnyThread
        void onConfigurePlayer(VDMSPlayer player, PlayerView playerView);

        /**
         * Called right before a {@link VDMSPlayer} is released to give the caller one last chance to
         * tear down {@link VDMSPlayer} related data.
         *
         * @param player Final reference to {@link VDMSPlayer} as it will be released once this method is called.
         */
        @AnyThread
        void onPlayerRelease(@NonNull VDMSPlayer player);
    }

    public boolean getPlayerPrepareOverride() {
        return playerPrepareOverride;
    }

    @Nullable
    public VDMSPlayer getPlayerById(String playerId) {
        return playerById.get(playerId);
    }

    /**
     * Releases the player and removes it from playerById; its entry in viewsByPlayerId stays in place.
     */
    public void destroyPlayerById(String playerId) {
        VDMSPlayer player = playerById.remove(playerId);
        if (player != null) {
            releasePlayer(player);
        }
    }

    public boolean isAnyPlayerPauseWithOverride() {
        for (VDMSPlayer vdmsPlayer : playerById.values()) {
            if (vdmsPlayer != null) {
                MediaItem mi = vdmsPlayer.getCurrentMediaItem();
                if (mi != null && MediaItemInteractionUtil.isPauseOverride(mi)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * If another player is playing and any view is in pip, this player pauses and returns so the
     * pip playback continues; otherwise every other player is paused and this one plays.
     */
    public void enforceOnlyPlayerPlaying(VDMSPlayer player) {
        if (isAnyoneElsePlaying(player)) {
            if (isAnyViewInPip()) {
                player.pause();
                return;
            }
            for (VDMSPlayer p : playerById.values()) {
                if (p != player) {
                    p.pause();
                }
            }
        }
        if (!player.getEngineState().inPlayingState()) {
            player.play();
        }
    }

    public boolean isAnyoneElsePlaying(VDMSPlayer vdmsPlayer) {
        for (VDMSPlayer player : playerById.values()) {
            if (player != vdmsPlayer && player.getEngineState().inPlayingState()) {
                return true;
            }
        }
        return false;
    }

    @RequiresApi(api = 24)
    public final boolean isAnyViewInPip() {
        // Only views of ids that still have a player are checked.
        for (String playerId : this.playerById.keySet()) {
            WeakCopyOnWriteList<PlayerView> playerViews = viewsByPlayerId.get(playerId);
            if (playerViews != null) {
                for (PlayerView target : playerViews.iteratorStrong()) {
                    if (target.isCurrentlyInPip()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void recreatePlayer(PlayerView playerView) {
        VDMSPlayer oldPlayer = playerView.getPlayer();
        if (oldPlayer == null) {
            return;
        }

        // The view is unbound before the old player is released so it never holds a released
        // player.
        playerView.bind(null);

        // State is read before release so it can seed the new player.
        VDMSPlayerStateSnapshot oldState = oldPlayer.getPlayerState();

        releasePlayer(oldPlayer);
        VDMSPlayer newPlayer = createPlayer(playerView, oldState.getMediaItems(), oldState);

        // The new player is stored under the old id, since createPlayer may assign a different
        // one.
        playerById.put(oldPlayer.getPlayerId(), newPlayer);

        playerView.bind(newPlayer);
    }

    public void cache(PlayerView playerView, List<MediaItem> newMediaItemList, List oldMediaItemList) {
        PlayerStateCache playerStateCache = getPlayerStateCache(playerView.getContext());
        playerStateCache.cache(playerView, newMediaItemList, oldMediaItemList);
    }
}
