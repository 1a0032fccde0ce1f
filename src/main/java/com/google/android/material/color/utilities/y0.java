/*
 * Uses the selector to choose between two MaterialDynamicColors lookups on a DynamicScheme and a
 * branch that returns a captured MetricStorage.
 */
package com.google.android.material.color.utilities;

import io.opentelemetry.sdk.metrics.internal.descriptor.MetricDescriptor;
import io.opentelemetry.sdk.metrics.internal.state.MetricStorage;
import io.opentelemetry.sdk.metrics.internal.state.MetricStorageRegistry;

import java.util.function.Function;
import java.util.logging.Logger;

public final class y0 implements Function {
    public final Object b;
    public final int a;

    public y0(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.H0((MaterialDynamicColors) this.b, (DynamicScheme) obj);
            case 1:
                // Unlike case 0, this branch calls the instance method highestSurface on the
                // captured MaterialDynamicColors.
                return ((MaterialDynamicColors) this.b).highestSurface((DynamicScheme) obj);
            default:
                // Returns the captured MetricStorage no matter which descriptor is passed, so
                // every input maps to that one storage. The argument is still cast, so a value
                // that is not a MetricDescriptor throws ClassCastException.
                MetricStorage metricStorage = (MetricStorage) this.b;
                MetricDescriptor metricDescriptor = (MetricDescriptor) obj;
                Logger logger = MetricStorageRegistry.c;
                return metricStorage;
        }
    }
}
