/*
 * Restart lambda that calls AndroidExternalSurface again with the seven values captured at
 * construction and the composer it is given.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class h implements Function2 {
    public final Modifier a;
    public final boolean b;
    public final long c;
    public final int d;
    public final boolean e;
    public final Function1 f;
    public final int g;
    public final int h;

    public h(Modifier modifier, boolean isOpaque, long color, int zOrder, boolean isSecure, Function1 onSurface, int changedFlags, int defaultFlags) {
        this.a = modifier;
        this.b = isOpaque;
        this.c = color;
        this.d = zOrder;
        this.e = isSecure;
        this.f = onSurface;
        this.g = changedFlags;
        this.h = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        Composer composer = (Composer) composerArg;
        int changedFlags = this.g;
        int defaultFlags = this.h;
        // The changed argument passed to invoke is unboxed but not used; instead bit 0 is ORed
        // into the stored flags before updateChangedFlags, so a stored 6 becomes 7, while the
        // default flags pass through unchanged.
        AndroidExternalSurface_androidKt.AndroidExternalSurface_58FFMhA(this.a, this.b, this.c, this.d, this.e, this.f, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
        return Unit.INSTANCE;
    }
}
