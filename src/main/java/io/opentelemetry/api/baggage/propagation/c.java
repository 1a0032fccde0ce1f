/*
 * BiConsumer with two uses picked by the kind given at construction. Kind 0 appends one baggage
 * entry to the held StringBuilder as key=value, with optional ;metadata, followed by a comma. Any
 * other kind passes each visited aggregator handle to returnObject on the held storage's l field.
 */
package io.opentelemetry.api.baggage.propagation;

import io.opentelemetry.api.baggage.BaggageEntry;
import io.opentelemetry.api.common.Attributes;
import io.opentelemetry.api.internal.StringUtils;
import io.opentelemetry.sdk.metrics.internal.aggregator.AggregatorHandle;
import io.opentelemetry.sdk.metrics.internal.state.AsynchronousMetricStorage;

import java.util.List;
import java.util.function.BiConsumer;

public final class c implements BiConsumer {
    public final int a;
    public final Object b;

    public c(Object obj, int kind) {
        this.a = kind;
        this.b = obj;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        switch (this.a) {
            case 0:
                StringBuilder sb = (StringBuilder) this.b;
                String key = (String) obj;
                BaggageEntry baggageEntry = (BaggageEntry) obj2;
                List<String> keys = W3CBaggagePropagator.a_6;
                // An entry with a null, blank or non-printable key, or a null value, is skipped
                // entirely, so nothing partial is written.
                if (key == null || key.trim().isEmpty() || !StringUtils.isPrintableString(key) || baggageEntry.getValue() == null) {
                    return;
                }
                sb.append(key);
                sb.append("=");
                // The value goes through escape on W3CBaggagePropagator.c before it is appended;
                // the key is written as it is.
                sb.append(W3CBaggagePropagator.c.escape(baggageEntry.getValue()));
                // Metadata is added after a semicolon only when it is non-empty; key k, value v
                // and metadata m give "k=v;m,".
                String value = baggageEntry.getMetadata().getValue();
                if (value != null && !value.isEmpty()) {
                    sb.append(";");
                    sb.append(W3CBaggagePropagator.c.escape(value));
                }
                // Every written entry ends with a comma, so a run over entries a=1 and b=2 leaves
                // "a=1,b=2," with a trailing comma.
                sb.append(",");
                return;
            default:
                AsynchronousMetricStorage storage = (AsynchronousMetricStorage) this.b;
                Attributes attributes = (Attributes) obj;
                AggregatorHandle handle = (AggregatorHandle) obj2;
                // The attributes are not used; only the handle is handed back.
                storage.l.returnObject(handle);
                return;
        }
    }
}
