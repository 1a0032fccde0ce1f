/*
 * Selectors 0 and 1 pass a DynamicScheme to MaterialDynamicColors. Selector 2 renders a map
 * entry's value as text, and any other selector returns a metric's resource.
 */
package com.google.android.material.color.utilities;

import io.opentelemetry.sdk.metrics.data.MetricData;

import java.util.Map;
import java.util.function.Function;

public final class t implements Function {
    public final int a;

    public t(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.C0((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.D1((DynamicScheme) obj);
            case 2:
                // A null entry value throws NullPointerException, since toString is called on it
                // directly.
                return ((Map.Entry) obj).getValue().toString();
            default:
                return ((MetricData) obj).getResource();
        }
    }
}
