/*
 * Holds two one-dimensional velocity trackers, a and b, each built with true as its only argument.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.input.pointer.util.VelocityTracker1D;

import org.jetbrains.annotations.NotNull;

public final class a1 {
    @NotNull
    public final VelocityTracker1D a = new VelocityTracker1D(true);
    @NotNull
    public final VelocityTracker1D b = new VelocityTracker1D(true);
}
