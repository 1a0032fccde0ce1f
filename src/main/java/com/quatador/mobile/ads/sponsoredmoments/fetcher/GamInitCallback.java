package com.quatador.mobile.ads.sponsoredmoments.fetcher;

/**
 * Runs a GAM fetch that waited for the GAM ad request data to be ready.
 */
public final class GamInitCallback implements Runnable {
    private final SMAdFetcher fetcher;
    private final String adUnitString;
    private final SMAdFetcherOptions fetcherOptions;

    public GamInitCallback(SMAdFetcher fetcher, String adUnitString, SMAdFetcherOptions fetcherOptions) {
        this.fetcher = fetcher;
        this.adUnitString = adUnitString;
        this.fetcherOptions = fetcherOptions;
    }

    @Override
    public void run() {
        fetcher.fetchGamAd(adUnitString, fetcherOptions);
    }
}
