/*
 * Restart lambda for the pencil ad preview that re-runs PreviewTaboolaNativePencilAd with the
 * captured change flags when Compose recomposes this scope.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PreviewPencilAdContent implements Function2<Composer, Integer, Unit> {
    public final int $$changed;

    public PreviewPencilAdContent(int i) {
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Composer composer, Integer num) {
        num.intValue();
        // The lowest bit forces the rerun rather than letting it skip, and the Integer argument
        // above is unboxed but unused.
        TaboolaNativePencilAdKt.PreviewTaboolaNativePencilAd(composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
