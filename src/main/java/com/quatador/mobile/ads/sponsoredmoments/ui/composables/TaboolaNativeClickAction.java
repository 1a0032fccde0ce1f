package com.quatador.mobile.ads.sponsoredmoments.ui.composables;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaApiAdAsset;
import com.quatador.mobile.ads.sponsoredmoments.models.taboola.SMTaboolaNativeAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click handler that opens the asset URL and then records the click.
 */
public final class TaboolaNativeClickAction implements Function0<Unit> {
    public final TaboolaApiAdAsset $asset;
    public final Context $context;
    public final SMTaboolaNativeAd $nativeAd;

    public TaboolaNativeClickAction(TaboolaApiAdAsset taboolaApiAdAsset, Context context, SMTaboolaNativeAd sMTaboolaNativeAd) {
        this.$asset = taboolaApiAdAsset;
        this.$context = context;
        this.$nativeAd = sMTaboolaNativeAd;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // A null URL is not opened; the click is still recorded.
        if (this.$asset.getUrl() != null) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.$asset.getUrl()));
            try {
                this.$context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app can open the URL.
            }
        }
        // Beacons fire whether or not the URL could be opened.
        this.$nativeAd.fireClickBeacons();
        return Unit.INSTANCE;
    }
}
