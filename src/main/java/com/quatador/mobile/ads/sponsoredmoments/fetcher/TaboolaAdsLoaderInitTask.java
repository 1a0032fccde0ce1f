package com.quatador.mobile.ads.sponsoredmoments.fetcher;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Makes a Taboola ads loader on the main thread for AdFetchTask, which waits on it and then starts
 * the fetch from its own thread. A unit without config leaves the reference empty.
 */
public final class TaboolaAdsLoaderInitTask implements Runnable {
    private final SMAdFetcher fetcher;
    private final AtomicReference loaderReference;
    private final String adUnit;
    private final int queueSize;
    private final SMAdFetcherOptions fetcherOptions;

    public TaboolaAdsLoaderInitTask(SMAdFetcher fetcher, AtomicReference loaderReference, String adUnit, int queueSize,
                                    SMAdFetcherOptions fetcherOptions) {
        this.fetcher = fetcher;
        this.loaderReference = loaderReference;
        this.adUnit = adUnit;
        this.queueSize = queueSize;
        this.fetcherOptions = fetcherOptions;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        loaderReference.set(fetcher.createTaboolaAdsLoader(adUnit, queueSize, fetcherOptions));
    }
}
