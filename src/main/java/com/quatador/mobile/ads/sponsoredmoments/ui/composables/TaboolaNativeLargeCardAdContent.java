/*
 * Restart lambda for TaboolaNativeLargeCardAd that replays the call with the captured placement
 * response whenever Compose recomposes that scope.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaApiPlacementResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TaboolaNativeLargeCardAdContent implements Function2<Composer, Integer, Unit> {
    public final int $$changed;
    /**
     * Held by reference, so the replay renders this same object rather than a fresh one.
     */
    public final TaboolaApiPlacementResponse $response;

    public TaboolaNativeLargeCardAdContent(TaboolaApiPlacementResponse taboolaApiPlacementResponse, int i) {
        this.$response = taboolaApiPlacementResponse;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Composer composer, Integer num) {
        num.intValue();
        // The force bit added here keeps the restart from being skipped as unchanged.
        TaboolaNativeLargeCardAdKt.TaboolaNativeLargeCardAd(this.$response, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
