/*
 * Holds every argument of an AdOverlayButton_DCx6k1U call and replays that call each time it is
 * invoked as a two-argument function of a Composer and an int. The composable's inputs and
 * callbacks stay fixed for the life of this object; only the Composer comes from the caller. The
 * int argument is read and discarded, and the stored change mask is used instead.
 */
package com.quatador.mobile.ads.sponsoredmoments.adFeedbackModule.composables;

import android.view.View;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.quatador.mobile.ads.sponsoredmoments.adFeedbackModule.AdFeedbackUtils;
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd;
import com.quatador.mobile.ads.sponsoredmoments.ui.StreamAdPlacement;
import com.quatador.mobile.ads.sponsoredmoments.ui.view.SMTaboolaNativeAdViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AdOverlayButtonContent implements Function2 {
    /**
     * Compose change bitmask of the captured call, forwarded after bit 0 is set in invoke.
     */
    public final int changedFlags;
    /**
     * Compose default-argument mask, forwarded unchanged so parameters that were left at their
     * defaults stay defaulted.
     */
    public final int defaultFlags;

    public final Modifier modifier;

    public final View view;
    public final SMTaboolaNativeAdViewModel viewModel;
    /**
     * Colors are carried as raw long values and handed to the composable unchanged, like the
     * corner radius.
     */
    public final long backgroundColor;
    public final long borderColor;
    public final float cornerRadius;
    public final SMAd ad;
    public final int adIndex;
    public final AdFeedbackUtils.AdFeedbackCallback callback;
    public final StreamAdPlacement.StreamAdPlacementCallback placementCallback;

    public AdOverlayButtonContent(Modifier modifier, View view, SMTaboolaNativeAdViewModel viewModel, long backgroundColor, long borderColor, float cornerRadius, SMAd ad, int adIndex, AdFeedbackUtils.AdFeedbackCallback callback, StreamAdPlacement.StreamAdPlacementCallback placementCallback, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.view = view;
        this.viewModel = viewModel;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.cornerRadius = cornerRadius;
        this.ad = ad;
        this.adIndex = adIndex;
        this.callback = callback;
        this.placementCallback = placementCallback;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Setting bit 0 marks the replayed call as forced, so Compose re-executes it instead of
        // skipping it on unchanged arguments. updateChangedFlags then adjusts the mask for the new
        // invocation.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Argument order must match the composable's parameter list exactly. The Composer and both
        // masks go last.
        AdOverlayButtonKt.AdOverlayButton_DCx6k1U(this.modifier, this.view, this.viewModel, this.backgroundColor, this.borderColor, this.cornerRadius, this.ad, this.adIndex, this.callback, this.placementCallback, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
