/*
 * Selects one conversion by an int fixed at construction. Selectors 0 to 2 pass a DynamicScheme to
 * static MaterialDynamicColors methods. Selector 3 turns a map entry into a KeyValue, selector 4
 * streams a measurement's collection, and any other selector makes a string-array attribute key.
 */
package com.google.android.material.color.utilities;

import io.opentelemetry.api.common.AttributeKey;
import io.opentelemetry.api.common.KeyValue;
import io.opentelemetry.api.common.Value;
import io.opentelemetry.sdk.metrics.internal.state.CallbackRegistration;
import io.opentelemetry.sdk.metrics.internal.state.SdkObservableMeasurement;

import java.util.Map;
import java.util.function.Function;
import java.util.logging.Logger;
import java.util.stream.Stream;

public final class k implements Function {
    public final int a;

    public k(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.G((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.F1((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.W1((DynamicScheme) obj);
            case 3:
                Map.Entry entry = (Map.Entry) obj;
                // The key must be a String and the value a Value, or the casts throw
                // ClassCastException.
                return KeyValue.of((String) entry.getKey(), (Value) entry.getValue());
            case 4:
                Logger logger = CallbackRegistration.f;
                // Each call opens a new stream over the measurement's d collection.
                Stream stream = ((SdkObservableMeasurement) obj).d.stream();
                return stream;
            default:
                // Builds an attribute key for string arrays under the given name.
                return AttributeKey.stringArrayKey((String) obj);
        }
    }
}
