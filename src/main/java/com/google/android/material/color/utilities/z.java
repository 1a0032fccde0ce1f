/*
 * Uses an integer fixed at construction to choose among three MaterialDynamicColors lookups on a
 * DynamicScheme, building an ImmutableSetMultimap from its builder, and decoding a hex string into
 * bytes.
 */
package com.google.android.material.color.utilities;

import com.google.common.collect.ImmutableSetMultimap;

import io.opentelemetry.api.internal.OtelEncodingUtils;
import io.opentelemetry.api.trace.SpanId;

import java.util.function.Function;

public final class z implements Function {
    public final int a;

    public z(int i) {
        this.a = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.r0((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.x0((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.O0((DynamicScheme) obj);
            case 3:
                return ((ImmutableSetMultimap.Builder) obj).build();
            default:
                // SpanId.getLength() is the span ID's hex length of 16. That many characters are
                // decoded, so the result holds 8 bytes.
                return OtelEncodingUtils.bytesFromBase16((String) obj, SpanId.getLength());
        }
    }
}
