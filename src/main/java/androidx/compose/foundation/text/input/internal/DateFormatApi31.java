/*
 * Returns the ordinal of ICU's 24-hour HourCycle constant, so callers can compare hour cycles as
 * plain ints.
 */
package androidx.compose.foundation.text.input.internal;

import android.icu.text.DateFormat;

public final class DateFormatApi31 {

    public static int getHourCycle24Ordinal() {
        return DateFormat.HourCycle.HOUR_CYCLE_24.ordinal();
    }
}
