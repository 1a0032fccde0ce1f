/*
 * Selectors 0 and 1 pass a DynamicScheme to MaterialDynamicColors. Selectors 2 and 3 ignore their
 * input, so each call returns a brand-new empty map or registry.
 */
package com.google.android.material.color.utilities;

import io.opentelemetry.sdk.metrics.internal.state.MetricStorageRegistry;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class l1 implements Function {
    public final int a;

    public l1(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.G1((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.t0((DynamicScheme) obj);
            case 2:
                // The argument is not used; the map returned is new and empty on every call.
                return new ConcurrentHashMap();
            default:
                return new MetricStorageRegistry();
        }
    }
}
