package com.quatador.mobile.ads.sponsoredmoments.models.asset;

/**
 * One image of a multi-image ad (an item of a collections ad): its position, texts, links and
 * images, as the ad response gives them.
 */
public class MultiImageAsset {
    public final int position;
    public final String callToAction;
    public final String clickUrl;
    public final String headline;
    public final String landingPageUrl;
    public final String summary;
    public final String secHqImage;
    public final String secLargeImage;

    public MultiImageAsset(int position, String callToAction, String clickUrl, String headline,
                           String landingPageUrl, String summary, String secHqImage, String secLargeImage) {
        this.position = position;
        this.callToAction = callToAction;
        this.clickUrl = clickUrl;
        this.headline = headline;
        this.landingPageUrl = landingPageUrl;
        this.summary = summary;
        this.secHqImage = secHqImage;
        this.secLargeImage = secLargeImage;
    }
}
