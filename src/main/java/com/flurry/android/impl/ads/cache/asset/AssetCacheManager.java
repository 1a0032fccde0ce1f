/*
 * Wraps one shared CacheManager to download and store ad asset URLs, and tracks for each ad
 * controller id which of its assets are still pending. initialize must run first, since every
 * operation that uses the cache checks isCacheAvailable and otherwise returns -1, false, ERROR,
 * null or nothing. cache(AdController, callback) asks the controller for the cacheable URLs of
 * each frame and queues each one with that frame's expiration time. It records the accepted URLs
 * in pendingAssetUrls, and a status callback removes each finished URL and reports completion once
 * the list is empty. cachingStatusOf reads the same map to report progress.
 */
package com.flurry.android.impl.ads.cache.asset;

import android.text.TextUtils;
import android.util.SparseArray;

import com.flurry.android.impl.ads.cache.Cache;
import com.flurry.android.impl.ads.cache.CacheEntryStatus;
import com.flurry.android.impl.ads.cache.CacheEntryType;
import com.flurry.android.impl.ads.cache.CacheManager;
import com.flurry.android.impl.ads.controller.AdController;
import com.flurry.android.impl.ads.core.log.Flog;
import com.flurry.android.impl.ads.protocol.v14.AdFrame;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class AssetCacheManager {
    private static final String TAG = "AssetCacheManager";
    /**
     * Shared instance returned by getInstance, so its cacheManager and pending map are seen by all
     * callers that use it.
     */
    public static final AssetCacheManager instance = new AssetCacheManager();

    public interface AssetCacheCallback {
        void onCachingCompleted(final AdController adController);

        void onCachingFailed(final AdController adController);
    }

    /**
     * Null until initialize creates it, and it stays unusable until it reports itself initialized.
     */
    public CacheManager cacheManager;
    /**
     * Keyed by AdController id; each list holds the URLs that put accepted and whose COMPLETE
     * status has not yet arrived. An empty list means all are done, and a missing key means no job
     * was registered.
     */
    public final SparseArray<List<String>> pendingAssetUrls = new SparseArray<List<String>>();

    public static AssetCacheManager getInstance() {
        return instance;
    }

    public final boolean isCacheAvailable() {
        // Both checks are needed: initialize can leave a CacheManager in place that did not finish
        // initializing.
        if (cacheManager == null || !cacheManager.initialized()) {
            Flog.p(3, TAG, "AssetCacheManager is null. It should be initialized before use");
            return false;
        }

        return true;
    }

    /**
     * Cache assets of a certain AdController.
     */
    public int cache(final AdController adController, final AssetCacheCallback cacheCallback) {
        if (!isCacheAvailable()) {
            return -1;
        }

        if (adController == null) {
            return -1;
        }

        // This same list object is what gets stored in pendingAssetUrls, so removals made by the
        // callback below are the ones cachingStatusOf sees.
        List<String> assetUrls = new ArrayList<String>();

        // One callback is shared by all of this controller's URLs. A status that arrives while no
        // list is registered for the id, or after the list has emptied, is ignored.
        Cache.StatusCallback callback = new Cache.StatusCallback() {
            @Override
            public void onStatusChanged(String entryName, CacheEntryStatus status) {
                if (status == CacheEntryStatus.COMPLETE) {
                    // This job is done
                    List<String> assetUrls =  pendingAssetUrls.get(adController.getId());

                    if (assetUrls == null || assetUrls.isEmpty()) {
                        return;
                    }

                    // Completion fires only when a removal drains a non-empty list, and the
                    // journal is persisted before the caller hears about it.
                    assetUrls.remove(entryName);

                    if (assetUrls.isEmpty()) {
                        cacheManager.persistJournalFile();
                        if (cacheCallback != null) {
                            cacheCallback.onCachingCompleted(adController);
                        }
                    }
                } else if (status == CacheEntryStatus.ERROR) {
                    if (cacheCallback != null) {
                        cacheCallback.onCachingFailed(adController);
                    }
                }
            }
        };

        List<AdFrame> adFrames = adController.getAdUnit().adFrames;
        // first, cache as necessary
        int numAssetsAttempted = 0;
        int numAssetsSuccessful = 0;

        for (int frameIndex = 0, size = adFrames.size(); frameIndex < size; ++frameIndex) {
            AdFrame frame = adFrames.get(frameIndex);

            for (String assetUrl : adController.getCacheableAssetUrls(frameIndex)) {
                // Attempted counts every URL, while successful counts only those that put
                // accepted. For example, 3 URLs with 2 accepted returns 2 and registers a 2-entry
                // list.
                ++numAssetsAttempted;

                if (cacheManager.put(assetUrl, frame.assetExpirationTimestampUTCMillis, callback)) {
                    assetUrls.add(assetUrl);   // add to the copy list

                    ++numAssetsSuccessful;
                }
            }
        }

        // register pending urls
        if (numAssetsAttempted > 0) {
            // This runs whenever any URL was attempted, even if put rejected all of them, which
            // leaves an empty list that reads as COMPLETE. It replaces any earlier list for the
            // same id.
            pendingAssetUrls.put(adController.getId(), assetUrls);
        }

        // done caching
        return numAssetsSuccessful;
    }

    /**
     * Determines if all the assets are cached for the provided AdController
     *
     * @param adController
     * @return boolean
     */
    public boolean cacheAllAssetsAsFile(final AdController adController) {
        if (!isCacheAvailable()) {
            return false;
        }

        if (adController == null) {
            return false;
        }

        // Stops at the first URL with no cached file. A controller with no cacheable URLs yields
        // true.
        for (int frameIndex = 0, size = adController.getAdUnit().adFrames.size(); frameIndex < size; ++frameIndex) {
            for (String assetUrl : adController.getCacheableAssetUrls(frameIndex)) {
                File asset = getFile(assetUrl);
                if (asset == null) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Find out whether an AdController has pending caching-job
     */
    public AssetCacheStatus cachingStatusOf(final AdController adController) {
        if (!isCacheAvailable()) {
            return AssetCacheStatus.ERROR;
        }

        if (adController == null) {
            return AssetCacheStatus.ERROR;
        }

        if (adController.getAdUnit() == null) {
            // Without an ad unit there is nothing to cache, so it is reported as done rather than
            // NOT_EXIST.
            return AssetCacheStatus.COMPLETE;   // assuming fully cached
        }

        AssetCacheStatus status = AssetCacheStatus.NOT_EXIST;

        int adControllerId = adController.getId();

        List<String> assetUrls = pendingAssetUrls.get(adControllerId);

        if (assetUrls != null) {
            // An empty list means every accepted URL has completed; a non-empty list still has
            // downloads outstanding.
            status = (assetUrls.isEmpty())? AssetCacheStatus.COMPLETE : AssetCacheStatus.IN_PROGRESS;
        }

        return status;
    }

    public void clear() {
        if (!isCacheAvailable()) {
            return;
        }

        cacheManager.clear();
    }

    /**
     * Get the cached asset having specific url
     */
    public File getFile(String url) {
        // A null or empty URL returns null without touching the cache.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        File file = null;

        if (isCacheAvailable()) {
            file = cacheManager.getFile(url);
        }

        return file;
    }

    /**
     * Initialize AssetCacheManager
     */
    public void initialize(File cacheDir, long cacheSize) {
        // Repeat calls are no-ops once the cache reports itself initialized. An existing
        // CacheManager that never finished initializing is replaced.
        if (initialized()) {
            return;
        }

        cacheManager = new CacheManager();
        cacheManager.initialize(cacheDir, "fileStreamCacheDownloader", "fileStreamCacheDownloaderTmp", cacheSize);
    }

    public boolean initialized() {
        return cacheManager != null && cacheManager.initialized();
    }

    public void remove(String url) {
        if (!isCacheAvailable()) {
            return;
        }

        cacheManager.remove(url);
    }

    public void remove(AdController adController) {
        if (!isCacheAvailable()) {
            return;
        }

        if (adController == null) {
            return;
        }

        // Removes the cached files only; any pendingAssetUrls entry for this controller is left as
        // is.
        for (int i = 0, size = adController.getAdUnit().adFrames.size(); i < size; ++i) {
            for (String assetUrl : adController.getCacheableAssetUrls(i)) {
                cacheManager.remove(assetUrl);
            }
        }
    }

    public void start() {
        // These check only for null and not for initialization, so they also reach a CacheManager
        // that failed to initialize.
        if (cacheManager != null) {
            cacheManager.start();
        }
    }

    public void stop() {
        if (cacheManager != null) {
            cacheManager.stop();
        }
    }

    /**
     * register to Cache queue one url by one
     */
    public int cache(List<String> assetUrls, long expiredAt) {
        if (!isCacheAvailable()) {
            return -1;
        }

        int numAssetsSuccessful = 0;

        // Returns how many URLs put accepted. No callback is passed, so nothing is added to
        // pendingAssetUrls.
        for (int i = 0, size = assetUrls.size(); i < size; ++i) {
            if (cache(assetUrls.get(i), expiredAt)) {
                ++numAssetsSuccessful;
            }
        }

        return numAssetsSuccessful;
    }

    public boolean cache(String assetUrl, long expiredAt) {
        return isCacheAvailable() && cacheManager.put(assetUrl, expiredAt, null);
    }

    public boolean cache(String assetUrl, long expiredAt, byte[] bData) {
        if (!isCacheAvailable()) {
            return false;
        }

        // Builds the entry from in-memory bytes: its size is the array length, and it has a stream
        // over the array but no file.
        if (bData != null) {
            Cache.Entry entry = new Cache.Entry();

            entry.url = assetUrl;
            entry.type = CacheEntryType.fromUrl(assetUrl);
            entry.setStatus(CacheEntryStatus.NONE);

            entry.size = bData.length;
            entry.createdAt = System.currentTimeMillis();
            entry.expireAt = expiredAt;

            entry.references = Integer.MAX_VALUE;
            entry.file = null;
            entry.stream = new ByteArrayInputStream(bData);

            return cacheManager.put(assetUrl, entry);
        } else {
            Flog.p(3, TAG, "data is null. Can't cache this asset");
        }

        return false;
    }

}
