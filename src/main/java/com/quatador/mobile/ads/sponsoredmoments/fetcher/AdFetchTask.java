/*
 * Runs a single ad fetch for one ad unit and position. Loader creation is posted to the main
 * looper, and the calling thread blocks until it finishes. The init task hands back the loader
 * through a shared AtomicReference, and the fetcher's ads service then fetches with it. A null
 * loader skips the fetch, while interruption or failure is logged and reported to the fetcher as
 * error code 100.
 */
package com.quatador.mobile.ads.sponsoredmoments.fetcher;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.TaboolaAdsLoader;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public final class AdFetchTask implements Runnable {
    public final SMAdFetcher fetcher;
    public final String adUnit;
    public final int position;
    public final SMAdFetcherOptions fetcherOptions;

    public AdFetchTask(SMAdFetcher fetcher,
                       String adUnit, int position,
                       SMAdFetcherOptions options) {
        this.fetcher = fetcher;
        this.adUnit = adUnit;
        this.position = position;
        this.fetcherOptions = options;
    }

    @Override
    public void run() {
        // the loader is created on the main thread and handed back through this reference
        final AtomicReference loaderReference = new AtomicReference<>(null);
        FutureTask<Void> createLoaderTask = new FutureTask<>(new TaboolaAdsLoaderInitTask(fetcher, loaderReference, adUnit, position, fetcherOptions), null);
        new Handler(Looper.getMainLooper()).post(createLoaderTask);
        try {
            createLoaderTask.get(); // Wait for the task to complete
            // This is read only after get() returns. It is still null if the init task never
            // stored a loader.
            TaboolaAdsLoader loader = (TaboolaAdsLoader) loaderReference.get();
            if (loader != null) {
                fetcher.adsServiceFetcher.fetchAd(adUnit, loader);
            }
        } catch (InterruptedException | ExecutionException e) {
            Log.e("SMAdFetcher", e.toString());
            fetcher.notifyAdError(100, adUnit);
        }
    }
}
