/*
 * Picks one of six conversions with the int given at construction. Selectors 0 to 2 forward a
 * DynamicScheme to static MaterialDynamicColors methods. Selector 3 wraps a Long, selector 4 pairs
 * up a two-string list, and any other selector builds a bucket object from an Integer.
 */
package com.google.android.material.color.utilities;

import io.opentelemetry.sdk.metrics.internal.data.EmptyExponentialHistogramBuckets;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class k0 implements Function {
    public final int a;

    public k0(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.a;
        Object value = obj;
        switch (i) {
            case 0:
                return MaterialDynamicColors.Y((DynamicScheme) value);
            case 1:
                return MaterialDynamicColors.c1((DynamicScheme) value);
            case 2:
                return MaterialDynamicColors.Y0((DynamicScheme) value);
            case 3:
                // Unboxes the Long, which throws NullPointerException on null, and wraps the
                // primitive in a new m.
                return new io.opentelemetry.exporter.internal.otlp.m(((Long) value).longValue());
            case 4:
                List list = (List) value;
                // Element 0 becomes the key and element 1 the value; a list with fewer than two
                // elements throws IndexOutOfBoundsException, and any extra elements are ignored.
                return new AbstractMap.SimpleImmutableEntry((String) list.get(0), (String) list.get(1));
            default:
                ConcurrentHashMap buckets = EmptyExponentialHistogramBuckets.a;
                int intValue = ((Integer) value).intValue();
                List emptyList = Collections.EMPTY_LIST;
                // The unboxed Integer is the only argument to the new bucket object.
                return new io.opentelemetry.sdk.metrics.internal.data.a_2(intValue);
        }
    }
}
