/*
 * Holds a selector and one captured object. Selector 0 treats the captured object as a
 * MaterialDynamicColors and passes it, together with the DynamicScheme input, to a static method.
 * Any other selector treats it as a list and turns each reader entry into a RegisteredReader whose
 * ViewRegistry is built from that list.
 */
package com.google.android.material.color.utilities;

import io.opentelemetry.sdk.metrics.SdkMeterProvider;
import io.opentelemetry.sdk.metrics.export.CardinalityLimitSelector;
import io.opentelemetry.sdk.metrics.export.DefaultAggregationSelector;
import io.opentelemetry.sdk.metrics.export.MetricReader;
import io.opentelemetry.sdk.metrics.internal.export.RegisteredReader;
import io.opentelemetry.sdk.metrics.internal.view.ViewRegistry;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.logging.Logger;

public final class m1 implements Function {
    public final int a;
    /**
     * Its runtime type depends on the selector: MaterialDynamicColors for 0, and a List for the
     * other branch.
     */
    public final Object b;

    public m1(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.a;
        Object captured = this.b;
        switch (i) {
            case 0:
                return MaterialDynamicColors.u((MaterialDynamicColors) captured, (DynamicScheme) obj);
            default:
                List list = (List) captured;
                Map.Entry entry = (Map.Entry) obj;
                Logger logger = SdkMeterProvider.h;
                // The entry key is cast both to MetricReader and to DefaultAggregationSelector, so
                // it must be both. The entry value supplies the CardinalityLimitSelector.
                return RegisteredReader.create((MetricReader) entry.getKey(), ViewRegistry.create((DefaultAggregationSelector) entry.getKey(), (CardinalityLimitSelector) entry.getValue(), list));
        }
    }
}
