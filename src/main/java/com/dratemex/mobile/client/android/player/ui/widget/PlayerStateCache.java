/*
 * Maps ordered lists of media identifiers to player ids, and keeps player state snapshots by id in
 * an LRU cache of 50 entries. The view's cache policy decides where a mapping lives: policy 1 uses
 * one app-wide map, and policy 2 uses a per-activity map reached through a random token given to
 * the activity. Other policy values store nothing and find nothing. The object registers for
 * activity lifecycle callbacks, so the token survives recreation through saved state and the
 * activity's map is dropped when it finishes. cache stores a snapshot only when the preload list
 * has no id yet, and addMediaSources replaces an existing mapping and snapshot with merged ones.
 */
package com.dratemex.mobile.client.android.player.ui.widget;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratemex.mobile.client.android.InternalApi;
import com.dratemex.mobile.client.android.log.TinyLoggerBase;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.player.VDMSPlayerStateSnapshot;
import com.dratemex.mobile.client.android.player.ui.PlayerView;
import com.dratemex.mobile.client.android.player.ui.behaviors.BaseActivityLifecycleCallbacks;
import com.dratemex.mobile.client.android.player.ui.util.ActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Singleton manager of {@link VDMSPlayerStateSnapshot}s to provide playerId's to the SDK based on the
 * current cache policy of the {@link PlayerView} and the given, ordered List of
 * {@link MediaItem identifiers}.
 */
@InternalApi
public class PlayerStateCache extends BaseActivityLifecycleCallbacks {

    /**
     * Bundle key under which an activity's token is saved and restored.
     */
    private static final String ACTIVITY_CACHE_ID_KEY = "VIDEO_STATE_CACHE_ID";
    public static PlayerStateCache instance;

    /**
     * ArrayList compares by its elements in order, so two lists with the same identifiers in the
     * same order find the same id. toIdentifiers always builds a new list, so keys are never
     * shared with callers.
     */
    public final HashMap<ArrayList<String>, String> singletonPlayerIds;
    public final HashMap<String, Map<ArrayList<String>, String>> activityPlayerIds;
    /**
     * Weak keys keep finished activities from being held here; entries are also removed explicitly
     * on destroy.
     */
    public final WeakHashMap<Activity, String> activityTokens;

    /**
     * Holds at most 50 snapshots by default, and storing more evicts the least recently used one.
     */
    public final LruCache<String,VDMSPlayerStateSnapshot> snapshotCache = new LruCache<>(50);

    /**
     * The lock keeps concurrent first calls from creating two instances. Only the application
     * context is kept, so no activity is held by the singleton.
     */
    public static synchronized PlayerStateCache get(Context context) {
        if (instance == null) {
            instance = new PlayerStateCache((Application) context.getApplicationContext());
        }
        return instance;
    }

    @Nullable
    public VDMSPlayerStateSnapshot get(PlayerView playerView, final List<MediaItem> identifiers) {
        String playerId = getPlayerId(playerView, identifiers);
        if (playerId != null) {
            return get(playerId);
        }
        return null;
    }

    @Nullable
    public VDMSPlayerStateSnapshot get(String playerId) {
        return snapshotCache.get(playerId);
    }

    public PlayerStateCache(Application application) {
        singletonPlayerIds = new HashMap<>();
        activityPlayerIds = new HashMap<>();
        activityTokens = new WeakHashMap<>();

        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Null input gives an empty list, so null and empty media lists map to the same key. Order is
     * kept, and String.valueOf turns a null identifier into the text null.
     */
    public static ArrayList<String> toIdentifiers(final List<MediaItem> mediaItems) {
        ArrayList<String> identifiers = new ArrayList<>();
        if (mediaItems != null) {
            for (MediaItem mediaItem: mediaItems) {
                identifiers.add(String.valueOf(mediaItem.getMediaItemIdentifier()));
            }
        }
        return identifiers;
    }

    public void addMediaSources(
            @NonNull final List<MediaItem> mediaItemsToAppend,
            @NonNull final PlayerView view,
            @NonNull final List<MediaItem> preloadItems,
            @NonNull final List<MediaItem> mediaItemList
    ) {
        // Each argument is checked despite the annotations; any null or empty input logs a warning
        // and changes nothing.
        if (mediaItemsToAppend == null) {
            Log.w("PlayerStateCache", "cannot append null mediaItemsToAppend");
            return;
        }
        if (mediaItemsToAppend.isEmpty()) {
            Log.w("PlayerStateCache", "cannot append empty mediaItemsToAppend");
            return;
        }

        if (preloadItems == null) {
            Log.w("PlayerStateCache", "cannot append mediaItem to null preloadItems");
            return;
        }
        if (preloadItems.isEmpty()) {
            Log.w("PlayerStateCache", "cannot append mediaItem to empty preloadItems");
            return;
        }

        if (view == null) {
            Log.w("PlayerStateCache", "cannot append mediaItem due to null playerView");
            return;
        }

        if (mediaItemList == null) {
            Log.w("PlayerStateCache", "cannot append mediaItem because mediaItemList is null");
            return;
        }

        if (mediaItemList.isEmpty()) {
            Log.w("PlayerStateCache", "cannot append mediaItem because mediaItemList isEmpty");
            return;
        }

        // Nothing is merged unless the preload list already has a playerId under the view's
        // policy.
        String playerId = getPlayerId(view, preloadItems);
        if (playerId == null) {
            Log.w("PlayerStateCache", "Cannot append media item because computed playerId == null");
            return;
        }

        // create copy of mediaItemList, add new mediaItems for recent playlist
        ArrayList<MediaItem> newMList = new ArrayList<>(mediaItemList);
        // The caller's list is copied, so appending here does not change it.
        newMList.addAll(mediaItemsToAppend);

        // checkout existing VDMSPlayerStateSnapshot
        VDMSPlayerStateSnapshot snapshotToRefresh = new VDMSPlayerStateSnapshot(mediaItemList);
        String snapshotToRefreshId = snapshotToRefresh.getId();

        // BEGIN: removeOldPlayerId CODE
        int cachePolicy = view.getCachePolicy();
        Log.v("PlayerStateCache", "StorePlayerId()...");
        Log.v("PlayerStateCache", "...playerView=" + view +
                " cachePolicy =" + cachePolicy +
                " playerId =" + playerId +
                " identifiers = " + preloadItems);
        // Any exception while removing the old mapping is logged, and the merged mapping is still
        // stored afterwards.
        try {
            // 1 = singleton cache policy, 2 = activity cache policy
            if (cachePolicy == 1) {
                Log.v("PlayerStateCache", "...cachePolicy = SINGLETON");

                singletonPlayerIds.remove(toIdentifiers(preloadItems));
            } else if (cachePolicy == 2) {
                // Attempt to remove from current Activity's cache
                Log.v("PlayerStateCache", "...cachePolicy = ACTIVITY");

                Activity activity = ActivityUtil.scanForActivity(view.getContext());
                if (activity != null) {
                    registerActivity(activity);
                    String token = activityTokens.get(activity);
                    // registerActivity has just ensured a token and a map exist for this activity.
                    activityPlayerIds.get(token).remove(toIdentifiers(preloadItems));
                } else {
                    Log.w("PlayerStateCache", "...Unable to removePlayerId, cannot determine current Activity");
                }
            }
        } catch (Exception e) {
            TinyLoggerBase.Companion.logE("PlayerStateCache", "failed to remove playerId ", e);
        }
        // END: removeOldPlayerId CODE

        // compose preload+actual
        ArrayList<MediaItem> composite = new ArrayList<>();
        // The key uses the preload items plus the appended ones, while the snapshot covers the
        // full list plus the appended ones. For example, preload [a], list [a, b] and append [c]
        // give key [a, c] and a snapshot of [a, b, c].
        composite.addAll(preloadItems);
        composite.addAll(mediaItemsToAppend);

        // refresh VDMSPlayerStateSnapshot (both Id and full)
        VDMSPlayerStateSnapshot mergedSnapshot = new VDMSPlayerStateSnapshot(newMList);
        String mergedId = mergedSnapshot.getId();
        storePlayerId(view, composite, mergedId);
        // The old snapshot is removed before the merged one is saved, so it does not take up a
        // cache slot.
        snapshotCache.remove(snapshotToRefreshId);
        save(mergedId, mergedSnapshot);
    }

    public final void registerActivity(Activity activity) {
        // A token is created only once per activity instance, so repeated calls reuse the same
        // map.
        if (!activityTokens.containsKey(activity)) {
            String token = UUID.randomUUID().toString();
            activityTokens.put(activity, token);

            activityPlayerIds.put(token, new HashMap<ArrayList<String>, String>());
        }
    }

    public void cache(PlayerView view, List<MediaItem> preloadItems, List<MediaItem> actualItems) {
        // make sure items are not already cached
        if (getPlayerId(view, preloadItems) == null && !actualItems.isEmpty()) {
            VDMSPlayerStateSnapshot snapshot = new VDMSPlayerStateSnapshot(actualItems);
            String cacheKey = snapshot.getId();
            // The mapping key comes from the preload items, while the snapshot and its id come
            // from the actual items.
            storePlayerId(view, preloadItems, cacheKey);
            save(cacheKey, snapshot);
        }
    }

    public String getPlayerId(PlayerView playerView, List<MediaItem> identifiers) {
        String playerId = null;
        Log.v("PlayerStateCache", "getPlayerId()...");
        int cachePolicy = playerView.getCachePolicy();
        Log.v("PlayerStateCache", "...playerView=" + playerView +
                ", cachePolicy= " + cachePolicy +
                ", identifiers=" + identifiers);
        try {
            // Any policy value other than 1 or 2 leaves playerId null.
            if (cachePolicy == 1) {
                Log.v("PlayerStateCache", "...getCachePolicy() = SINGLETON");
                playerId = singletonPlayerIds.get(toIdentifiers(identifiers));
            }
            else if (cachePolicy == 2) {
                Log.v("PlayerStateCache", "...getCachePolicy() = ACTIVITY");
                // Attempt to retrieve from Activity cache
                Activity activity = ActivityUtil.scanForActivity(playerView.getContext());
                if (activity != null) {
                    registerActivity(activity);
                    String token = activityTokens.get(activity);
                    playerId = activityPlayerIds.get(token).get(toIdentifiers(identifiers));
                } else {
                    Log.w("PlayerStateCache", "...Unable to retrieve cache, cannot determine current Activity");
                }
            }
        } catch (Exception e) {
            // A failed lookup is logged and the method returns null, as on a miss.
            TinyLoggerBase.Companion.logE("PlayerStateCache", "failed to get playerId ", e);
        }

        Log.v("PlayerStateCache", "...returning:" + playerId);
        return playerId;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        super.onActivityCreated(activity, bundle);

        // Attempt to restore Activity cache
        if (bundle != null && bundle.containsKey(ACTIVITY_CACHE_ID_KEY)) {
            String oldToken = bundle.getString(ACTIVITY_CACHE_ID_KEY);
            activityTokens.put(activity, oldToken);

            if (!activityPlayerIds.containsKey(oldToken)) {
                activityPlayerIds.put(oldToken, new HashMap<ArrayList<String>, String>());
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);

        // The map is dropped only when the activity is finishing, so on recreation it stays
        // available under the token saved in onActivitySaveInstanceState.
        if (activity.isFinishing() && activityTokens.containsKey(activity)) {
            String token = activityTokens.get(activity);
            activityPlayerIds.remove(token);
        }
        // The activity-to-token entry is always removed, finishing or not.
        activityTokens.remove(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        super.onActivitySaveInstanceState(activity, outState);

        // Only activities that already have a token save one.
        if (activityTokens.containsKey(activity)) {
            outState.putString(ACTIVITY_CACHE_ID_KEY, activityTokens.get(activity));
        }
    }

    public VDMSPlayerStateSnapshot remove(String playerId) {
        return snapshotCache.remove(playerId);
    }

    public void resetCache() {
        // Per-activity maps are emptied but kept under their tokens, so later lookups for those
        // activities still find a map.
        snapshotCache.evictAll();
        singletonPlayerIds.clear();
        for (Map<ArrayList<String>, String> playerIds : activityPlayerIds.values()) {
            playerIds.clear();
        }
    }

    /**
     * Just passes through to LruCache.resize()
     */
    public void resizeCache(int newMaxSize) {
        // Shrinking the size evicts least recently used snapshots until the cache fits.
        snapshotCache.resize(newMaxSize);
    }

    public void save(String playerId, VDMSPlayerStateSnapshot snapshot) {
        snapshotCache.put(playerId, snapshot);
    }

    public void storePlayerId(PlayerView view, List<MediaItem> identifiers, String playerId) {
        int cachePolicy = view.getCachePolicy();
        Log.v("PlayerStateCache", "StorePlayerId()...");
        Log.v("PlayerStateCache", "...playerView=" + view +
                " cachePolicy =" + cachePolicy +
                " playerId =" + playerId +
                " identifiers = " + identifiers);
        try {
            // As in getPlayerId, policies other than 1 or 2 store nothing.
            if (cachePolicy == 1) {
                Log.v("PlayerStateCache", "...cachePolicy = SINGLETON");
                singletonPlayerIds.put(toIdentifiers(identifiers), playerId);
            } else if (cachePolicy == 2) {
                // Attempt to store in current Activity's cache
                Log.v("PlayerStateCache", "...cachePolicy = ACTIVITY");
                Activity activity = ActivityUtil.scanForActivity(view.getContext());
                if (activity != null) {
                    registerActivity(activity);
                    String token = activityTokens.get(activity);
                    activityPlayerIds.get(token).put(toIdentifiers(identifiers), playerId);
                } else {
                    Log.w("PlayerStateCache", "...Unable to cache playerId, cannot determine current Activity");
                }
            }
        } catch (Exception e) {
            // Failures are logged and nothing is stored; callers such as cache still save the
            // snapshot afterwards.
            Log.e("PlayerStateCache", "failed to store playerId ", e);
        }
    }
}
