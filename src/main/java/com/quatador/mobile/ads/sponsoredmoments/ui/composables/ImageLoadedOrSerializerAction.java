/*
 * Packs two unrelated zero-argument actions into one Function0, picked by the integer given at
 * construction: id 0 logs a successful image load, and any other id returns a JSON serializer
 * descriptor.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.composables;

import android.util.Log;

import com.quatador.mobile.ads.sponsoredmoments.ui.view.SMTaboolaNativeAdView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonNullSerializer;

public final class ImageLoadedOrSerializerAction implements Function0<Object> {
    // Selects which action this instance performs
    public final int actionId;

    public ImageLoadedOrSerializerAction(int actionId) {
        this.actionId = actionId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                // Only id 0 takes this branch; it logs under the ad view's tag and returns Unit.
                Log.d(SMTaboolaNativeAdView.Companion.getTAG(), "Successfully loaded image.");
                return Unit.INSTANCE;
            // Every other id, negative ones included, returns the JsonNullSerializer descriptor
            // instead of Unit.
            default:
                JsonElementSerializer jsonElementSerializer = JsonElementSerializer.INSTANCE;
                JsonNullSerializer jsonNullSerializer = JsonNullSerializer.INSTANCE;
                return jsonNullSerializer.getDescriptor();
        }
    }
}
