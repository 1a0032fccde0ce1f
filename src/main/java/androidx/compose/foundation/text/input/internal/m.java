package androidx.compose.foundation.text.input.internal;

import android.icu.text.DateFormat;

public final class m {

    /**
     * Returns an enum ordinal, so the value follows the declaration order of HourCycle.
     */
    public static int a() {
        return DateFormat.HourCycle.HOUR_CYCLE_24.ordinal();
    }
}
