/*
 * Each time the action is invoked, it opens the captured ad asset's URL with a VIEW intent started
 * from the captured context, then returns Unit.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.composables;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaApiAdAsset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenAssetUrlAction implements Function0<Unit> {
    public final TaboolaApiAdAsset $asset;
    public final Context $context;

    public OpenAssetUrlAction(TaboolaApiAdAsset taboolaApiAdAsset, Context context) {
        this.$asset = taboolaApiAdAsset;
        this.$context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Nothing here checks the URL or catches exceptions, so anything thrown while parsing or
        // starting the activity reaches the caller.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.$asset.getUrl()));
        this.$context.startActivity(intent);
        return Unit.INSTANCE;
    }
}
