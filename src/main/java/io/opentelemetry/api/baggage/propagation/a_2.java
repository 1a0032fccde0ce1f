/*
 * Turns one byte of a percent-encoded sequence into its hex digit value (0 to 15, so 'f' gives 15)
 * and throws IllegalArgumentException for non-hex bytes.
 */
package io.opentelemetry.api.baggage.propagation;

import android.support.v4.media.i;

public final class a_2 {
    public static int a(byte value) {
        int digit = Character.digit((char) value, 16);
        if (digit != -1) {
            return digit;
        }
        throw new IllegalArgumentException(i.b(value, "Invalid URL encoding: not a valid digit (radix 16): "));
    }
}
