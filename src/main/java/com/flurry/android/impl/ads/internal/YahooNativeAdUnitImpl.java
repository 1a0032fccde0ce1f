/*
 * Wraps one ad's string fields from the server's answer; most getters read a field by name. The
 * constructor turns known field names into a list of assets, text first, then images, then video,
 * in the order of the name tables, skipping fields the answer lacks. Number fields that are
 * missing or not numbers read as 0. The notify methods report events for the ad's id to the
 * server, and only the impression is limited to once per unit.
 */
package com.flurry.android.impl.ads.internal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.flurry.android.ads.FlurryAdNativeAssetType;
import com.flurry.android.impl.ads.host.NativeAdServer;
import com.flurry.android.internal.AdImage;
import com.flurry.android.internal.AdParams;
import com.flurry.android.internal.YahooNativeAdAsset;
import com.flurry.android.internal.YahooNativeAdUnit;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A native ad unit read from the ad server's answer. An impression is reported once.
 */
public final class YahooNativeAdUnitImpl implements YahooNativeAdUnit {
    /**
     * These names serve both as the field keys and as the asset names, so getAsset("headline")
     * finds the headline field's asset.
     */
    private static final String[] TEXT_ASSETS = {"headline", "summary", "sponsor", "sponsoredText", "callToActionText", "appName"};
    private static final String[] IMAGE_ASSETS = {"secOrigImg", "secHqImage", "secThumbnailImage", "appIcon", "secHqRatingImg"};

    private final Map<String, String> fields;
    private final List<YahooNativeAdAsset> assets = new ArrayList<>();
    /**
     * Read and written only under the object's lock in notifyShown.
     */
    private boolean shown;

    public YahooNativeAdUnitImpl(@NonNull Map<String, String> fields) {
        this.fields = fields;
        for (String name : TEXT_ASSETS) {
            if (fields.get(name) != null) {
                assets.add(new YahooNativeAdAsset(name, FlurryAdNativeAssetType.TEXT, fields.get(name)));
            }
        }
        for (String name : IMAGE_ASSETS) {
            if (fields.get(name) != null) {
                assets.add(new YahooNativeAdAsset(name, FlurryAdNativeAssetType.IMAGE, fields.get(name)));
            }
        }
        if (fields.get("videoUrl") != null) {
            assets.add(new YahooNativeAdAsset("videoUrl", FlurryAdNativeAssetType.VIDEO, fields.get("videoUrl")));
        }
    }

    @Override
    public String getId() {
        return fields.get("id");
    }

    @Override
    public String getCreativeId() {
        return fields.get("creativeId");
    }

    @Override
    public String getAdUnitSection() {
        return fields.get("section");
    }

    @Nullable
    @Override
    public String getHeadline() {
        return fields.get("headline");
    }

    @Nullable
    @Override
    public String getSummary() {
        return fields.get("summary");
    }

    @Nullable
    @Override
    public String getSponsor() {
        return fields.get("sponsor");
    }

    @Nullable
    @Override
    public String getSponsoredText() {
        return fields.get("sponsoredText");
    }

    @Nullable
    @Override
    public String getAppName() {
        return fields.get("appName");
    }

    @Nullable
    @Override
    public AdImage getAppIcon() {
        String url = fields.get("appIcon");
        if (url == null) {
            return null;
        }
        // A malformed URL gives no icon rather than an exception; sizes that are missing or not
        // numeric become 0, e.g. width "120" and no height give a 120 by 0 image.
        try {
            return new AdImage(new URL(url), parseInt(fields.get("appIconWidth")), parseInt(fields.get("appIconHeight")));
        } catch (MalformedURLException e) {
            return null;
        }
    }

    @Nullable
    @Override
    public String getPackageName() {
        return fields.get("packageName");
    }

    @Override
    public List<YahooNativeAdAsset> getAssetList() {
        return Collections.unmodifiableList(assets);
    }

    @Nullable
    @Override
    public YahooNativeAdAsset getAsset(String name) {
        // Linear search in asset order: the first asset with that name wins, and null comes back
        // when none matches.
        for (YahooNativeAdAsset asset : assets) {
            if (asset.getName().equals(name)) {
                return asset;
            }
        }
        return null;
    }

    @Nullable
    @Override
    public CallToActionSection getCallToActionSection() {
        final String text = fields.get("callToActionText");
        // Null when the answer has no call to action text; otherwise a section that returns that
        // text.
        return text == null ? null : () -> text;
    }

    @Nullable
    @Override
    public VideoSection getVideoSection() {
        if (fields.get("videoUrl") == null) {
            return null;
        }
        // Only the exact text "true" turns looping on; "TRUE" or a missing field both mean false.
        final boolean autoLoop = "true".equals(fields.get("autoLoop"));
        return () -> autoLoop;
    }

    @Override
    public boolean isTileAd() {
        return "true".equals(fields.get("tileAd"));
    }

    @Override
    public int getDisplayType() {
        return parseInt(fields.get("displayType"));
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for text like "12px", so
     * both read as 0.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public synchronized void notifyShown(AdParams adParams, View adView) {
        // Later calls return at once, so the impression is tracked one time per unit even when
        // several threads report it.
        if (shown) {
            return;
        }
        shown = true;
        NativeAdServer.track(getId(), "impression");
    }

    @Override
    public void notifyClicked(AdParams adParams) {
        NativeAdServer.track(getId(), "click");
    }

    @Override
    public void notifyCallToActionClicked(AdParams adParams) {
        NativeAdServer.track(getId(), "cta_click");
    }

    @Override
    public void notifyRemoved() {
        NativeAdServer.track(getId(), "removed");
    }

    @Override
    public void setTrackingViewForCarouselCard(View view, AdParams adParams) {
        // Each carousel position gets its own event name, e.g. a position of 2 sends
        // "carousel_card_2".
        NativeAdServer.track(getId(), "carousel_card_" + adParams.carouselPosition);
    }
}
