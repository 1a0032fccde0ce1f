/*
 * Click handler for a Taboola native ad asset: it opens the asset URL with a VIEW intent from the
 * ad view's context, then fires the ad's click beacons. When no app can handle the link, it
 * instead logs the failure and sends a telemetry event carrying the error, the asset name and the
 * asset URL.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.quatador.mobile.ads.sponsoredmoments.Global;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaApiAdAsset;
import com.quatador.mobile.ads.sponsoredmoments.analytics.Analytics;
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd;
import com.quatador.mobile.ads.sponsoredmoments.models.taboola.SMTaboolaNativeAd;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;

public final class AdAssetClickListener implements View.OnClickListener {
    public final TaboolaApiAdAsset $asset;
    public final SMTaboolaNativeAdView $adView;
    public final SMAd $ad;

    public AdAssetClickListener(TaboolaApiAdAsset taboolaApiAdAsset, SMTaboolaNativeAdView sMTaboolaNativeAdView, SMAd sMAd) {
        this.$asset = taboolaApiAdAsset;
        this.$adView = sMTaboolaNativeAdView;
        this.$ad = sMAd;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TaboolaApiAdAsset taboolaApiAdAsset = this.$asset;
        View view2 = this.$adView;
        // Must be an SMTaboolaNativeAd, since it is cast to that type before the beacons fire, and
        // a ClassCastException is not caught below.
        SMAd sMAd = this.$ad;
        SMTaboolaNativeAdView.Companion companion = SMTaboolaNativeAdView.Companion;
        try {
            String url = taboolaApiAdAsset.getUrl();
            // A null URL gives an intent with no data instead of calling Uri.parse on null.
            Intent intent = new Intent("android.intent.action.VIEW", url != null ? Uri.parse(url) : null);
            intent.addFlags(268435456);
            Context context = view2.getContext();
            // With no context, nothing is opened, yet the beacons below still fire.
            if (context != null) {
                context.startActivity(intent);
            }
            ((SMTaboolaNativeAd) sMAd).fireClickBeacons();
        } catch (ActivityNotFoundException e) {
            // Reached when startActivity finds no handler, which also skips the click beacons for
            // this click.
            e.printStackTrace();
            Log.e(SMTaboolaNativeAdView.Companion.getTAG(), "No application found to open the link " + Unit.INSTANCE + " with addAsset.url " + taboolaApiAdAsset.getUrl() + " ");
            Analytics analytics = Global.Companion.getShared().getAnalytics();
            String error = String.valueOf(e.getMessage());
            String name = taboolaApiAdAsset.getName();
            String assetUrl = taboolaApiAdAsset.getUrl();
            // A null asset name or URL is sent as an empty string, and String.valueOf above turns
            // a null message into the text null.
            analytics.logTelemetryEvent(Analytics.EventNames.TABOOLA_NATIVE_AD_ON_CLICK_ERROR, MapsKt.hashMapOf(TuplesKt.to("error", error), TuplesKt.to("ad_asset_name", name != null ? name : ""), TuplesKt.to("ad_asset_url", assetUrl != null ? assetUrl : "")));
        }
    }
}
