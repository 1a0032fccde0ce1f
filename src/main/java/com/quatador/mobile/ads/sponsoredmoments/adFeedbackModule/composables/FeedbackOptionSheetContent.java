/*
 * Replays a FeedbackOptionSheet call with the arguments captured at construction, as a
 * two-argument function of a Composer and an int. The int is discarded, and the stored change
 * mask, with its force bit set, is passed instead. The expanded state object is the same reference
 * the creator supplied, so the sheet and its creator read and write one shared MutableState.
 */
package com.quatador.mobile.ads.sponsoredmoments.adFeedbackModule.composables;

import android.view.View;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.quatador.mobile.ads.sponsoredmoments.adFeedbackModule.AdFeedbackUtils;
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd;
import com.quatador.mobile.ads.sponsoredmoments.ui.StreamAdPlacement;
import com.quatador.mobile.ads.sponsoredmoments.ui.view.SMTaboolaNativeAdViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FeedbackOptionSheetContent implements Function2 {
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Shared by reference with the sheet; a value written by either side is seen by both.
     */
    public final MutableState expandedState;

    public final View view;
    public final SMAd ad;
    public final int adIndex;
    public final SMTaboolaNativeAdViewModel viewModel;
    public final AdFeedbackUtils.AdFeedbackCallback callback;
    public final StreamAdPlacement.StreamAdPlacementCallback placementCallback;

    public FeedbackOptionSheetContent(View view, SMAd ad, int adIndex, SMTaboolaNativeAdViewModel viewModel, MutableState expandedState, AdFeedbackUtils.AdFeedbackCallback callback, StreamAdPlacement.StreamAdPlacementCallback placementCallback, int changedFlags, int defaultFlags) {
        this.view = view;
        this.ad = ad;
        this.adIndex = adIndex;
        this.viewModel = viewModel;
        this.expandedState = expandedState;
        this.callback = callback;
        this.placementCallback = placementCallback;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 forces the replayed call to run even if no argument changed.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The default mask is passed unchanged, so parameters the original call left defaulted
        // stay defaulted.
        FeedbackOptionSheetKt.FeedbackOptionSheet(this.view, this.ad, this.adIndex, this.viewModel, this.expandedState, this.callback, this.placementCallback, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
