/*
 * Restart lambda for RequestImageWithUrl: it holds every argument of the first call, so Compose
 * can re-run just that image request when its scope is invalidated. The Integer passed in is
 * unboxed and not otherwise used.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.layout.ContentScale;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RequestImageContent implements Function2<Composer, Integer, Unit> {
    public final int $$changed;
    /**
     * Mask of parameters the caller left at their defaults; it is passed back unchanged.
     */
    public final int $$default;
    public final ColorFilter $colorFilter;
    public final String $contentDescription;
    public final ContentScale $contentScale;
    public final Modifier $modifier;
    public final Function0<Unit> $onError;
    public final Function0<Unit> $onLoading;
    /**
     * Raw Pair stored as given; what its parts mean is decided by RequestImageWithUrl.
     */
    public final Pair $size;
    public final String $url;

    public RequestImageContent(Modifier modifier, String str, Pair pair, ContentScale contentScale, String str2, Function0<Unit> function0, Function0<Unit> function02, ColorFilter colorFilter, int i, int i2) {
        this.$modifier = modifier;
        this.$url = str;
        this.$size = pair;
        this.$contentScale = contentScale;
        this.$contentDescription = str2;
        this.$onLoading = function0;
        this.$onError = function02;
        this.$colorFilter = colorFilter;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Composer composer, Integer num) {
        num.intValue();
        // Only the change flags get the force bit and updateChangedFlags. The default mask goes
        // through as captured, so defaulted parameters stay defaulted on restart.
        TaboolaNativePencilAdKt.RequestImageWithUrl(this.$modifier, this.$url, this.$size, this.$contentScale, this.$contentDescription, this.$onLoading, this.$onError, this.$colorFilter, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
