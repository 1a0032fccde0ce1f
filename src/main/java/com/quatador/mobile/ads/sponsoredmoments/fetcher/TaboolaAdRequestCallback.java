package com.quatador.mobile.ads.sponsoredmoments.fetcher;

import com.quatador.mobile.ads.sponsoredmoments.admeta.models.ArticleAdMeta;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.AdsServiceFetcher;

/**
 * An article's Taboola request parked while the article already has its share of ads in flight:
 * when the service fetcher says the article may fetch again, the request is loaded.
 */
public final class TaboolaAdRequestCallback implements AdsServiceFetcher.TaboolaArticleAdFetchListener {
    private final SMAdFetcher fetcher;
    private final String adUnitString;
    private final int queueSize;
    private final SMAdFetcherOptions fetcherOptions;

    public TaboolaAdRequestCallback(SMAdFetcher fetcher, String adUnitString, int queueSize, SMAdFetcherOptions fetcherOptions) {
        this.fetcher = fetcher;
        this.adUnitString = adUnitString;
        this.queueSize = queueSize;
        this.fetcherOptions = fetcherOptions;
    }

    @Override
    public void onReadyToFetchTaboolaArticleAd(ArticleAdMeta articleAdMeta) {
        fetcher.prepareLoadTaboolaAd(adUnitString, queueSize, fetcherOptions);
    }
}
