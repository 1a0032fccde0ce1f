/*
 * Restart lambda for TaboolaNativePencilAd: it captures the ad, its view model, the feedback
 * button options and the position, and re-calls the composable with them when Compose recomposes
 * that scope.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.utils.TaboolaUtils;
import com.quatador.mobile.ads.sponsoredmoments.models.taboola.SMTaboolaNativeAd;
import com.quatador.mobile.ads.sponsoredmoments.ui.view.SMTaboolaNativeAdViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TaboolaNativePencilAdContent implements Function2<Composer, Integer, Unit> {
    public final int $$changed;
    /**
     * Defaults mask of the first call, replayed as is so that omitted parameters keep their
     * default values.
     */
    public final int $$default;
    public final TaboolaUtils.TaboolaFeedbackButtonOptions $feedbackOptions;
    /**
     * Position passed straight through to TaboolaNativePencilAd; nothing here checks its range.
     */
    public final int $index;
    public final SMTaboolaNativeAd $nativeAd;
    public final SMTaboolaNativeAdViewModel $viewModel;

    public TaboolaNativePencilAdContent(SMTaboolaNativeAd nativeAd, SMTaboolaNativeAdViewModel viewModel, TaboolaUtils.TaboolaFeedbackButtonOptions feedbackOptions, int index, int changed, int defaultMask) {
        this.$nativeAd = nativeAd;
        this.$viewModel = viewModel;
        this.$feedbackOptions = feedbackOptions;
        this.$index = index;
        this.$$changed = changed;
        this.$$default = defaultMask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Composer composer, Integer num) {
        num.intValue();
        // The force bit is set on the change flags so this replay runs in full; the Integer
        // argument plays no part.
        TaboolaNativePencilAdKt.TaboolaNativePencilAd(this.$nativeAd, this.$viewModel, this.$feedbackOptions, this.$index, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
