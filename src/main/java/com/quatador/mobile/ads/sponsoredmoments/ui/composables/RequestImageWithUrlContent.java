/*
 * Behaves the same as RequestImageContent: it captures all ten arguments of a RequestImageWithUrl
 * call and replays them when Compose recomposes that scope, and it ignores the Integer it receives
 * beyond unboxing it.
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

public final class RequestImageWithUrlContent implements Function2<Composer, Integer, Unit> {
    public final int $$changed;
    /**
     * Defaults mask from the original call; it is never modified, so the same parameters fall back
     * to their defaults on each replay.
     */
    public final int $$default;
    public final ColorFilter $colorFilter;
    public final String $contentDescription;
    public final ContentScale $contentScale;
    public final Modifier $modifier;
    public final Function0<Unit> $onError;
    public final Function0<Unit> $onLoading;
    public final Pair $size;
    public final String $url;

    /**
     * Arguments arrive in RequestImageWithUrl's own order, followed by the change flags and then
     * the defaults mask.
     */
    public RequestImageWithUrlContent(Modifier modifier, String str, Pair pair, ContentScale contentScale, String str2, Function0<Unit> function0, Function0<Unit> function02, ColorFilter colorFilter, int i, int i2) {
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
        // Setting the lowest bit of the change flags forces recomposition rather than letting the
        // call skip as unchanged.
        TaboolaNativePencilAdKt.RequestImageWithUrl(this.$modifier, this.$url, this.$size, this.$contentScale, this.$contentDescription, this.$onLoading, this.$onError, this.$colorFilter, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
