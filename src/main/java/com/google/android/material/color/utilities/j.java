/*
 * Maps one input to one output, with the branch picked by a selector fixed at construction.
 * Selectors 0 to 3 pass a DynamicScheme to static MaterialDynamicColors methods. Selector 4
 * formats a KeyValue as text. Selector 5 turns a LogRecordData into a log marshaler. The remaining
 * branches render a scope configuration entry, read a measurement field, or build a long-array
 * attribute key. Each branch casts its input, so a value of the wrong type throws
 * ClassCastException.
 */
package com.google.android.material.color.utilities;

import io.opentelemetry.api.common.AttributeKey;
import io.opentelemetry.api.common.KeyValue;
import io.opentelemetry.api.trace.SpanContext;
import io.opentelemetry.exporter.internal.marshal.MarshalerUtil;
import io.opentelemetry.exporter.internal.marshal.MarshalerWithSize;
import io.opentelemetry.exporter.internal.otlp.AnyValueMarshaler;
import io.opentelemetry.exporter.internal.otlp.IncubatingUtil;
import io.opentelemetry.exporter.internal.otlp.KeyValueMarshaler;
import io.opentelemetry.sdk.internal.ScopeConfiguratorBuilder;
import io.opentelemetry.sdk.logs.data.LogRecordData;
import io.opentelemetry.sdk.metrics.internal.state.SdkObservableMeasurement;

import java.util.Objects;
import java.util.function.Function;

public final class j implements Function {
    public final int a;

    public j(int i) {
        this.a = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The selector is final, so a given instance runs the same branch on every call.
        switch (this.a) {
            case 0:
                return MaterialDynamicColors.e((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.I0((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.w0((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.h0((DynamicScheme) obj);
            case 4:
                KeyValue keyValue = (KeyValue) obj;
                // Joins the key and the value's string form with "="; for example, key "host" with
                // value "a1" gives "host=a1".
                return keyValue.getKey() + "=" + keyValue.getValue().asString();
            case 5:
                LogRecordData logRecordData = (LogRecordData) obj;
                String str = io.opentelemetry.exporter.internal.otlp.logs.c.m;
                // Extended log records get their attribute marshalers from IncubatingUtil, and
                // plain records get them from their Attributes. The choice has to match the size
                // computed on the next line.
                KeyValueMarshaler[] createForAttributes = IncubatingUtil.isExtendedLogRecordData(logRecordData) ? IncubatingUtil.createdExtendedAttributesMarhsalers(logRecordData) : KeyValueMarshaler.createForAttributes(logRecordData.getAttributes());
                // This is the number of attributes that actually get marshaled, and it is later
                // subtracted from the total.
                int extendedAttributesSize = IncubatingUtil.isExtendedLogRecordData(logRecordData) ? IncubatingUtil.extendedAttributesSize(logRecordData) : logRecordData.getAttributes().size();
                // With no body the marshaler is null, so no body is written.
                MarshalerWithSize bodyMarshaler = logRecordData.getBodyValue() == null ? null : AnyValueMarshaler.create(logRecordData.getBodyValue());
                SpanContext spanContext = logRecordData.getSpanContext();
                // Dropped attributes are the total minus those marshaled: 10 total with 7
                // marshaled gives 3. A trace ID equal to the constant m, or a span ID equal to n,
                // is passed as null instead of its bytes.
                return new io.opentelemetry.exporter.internal.otlp.logs.c(logRecordData.getTimestampEpochNanos(), logRecordData.getObservedTimestampEpochNanos(), io.opentelemetry.exporter.internal.otlp.logs.c.a(logRecordData.getSeverity()), MarshalerUtil.toBytes(logRecordData.getSeverityText()), bodyMarshaler, createForAttributes, logRecordData.getTotalAttributeCount() - extendedAttributesSize, spanContext.getTraceFlags(), spanContext.getTraceId().equals(io.opentelemetry.exporter.internal.otlp.logs.c.m) ? null : spanContext.getTraceId(), spanContext.getSpanId().equals(io.opentelemetry.exporter.internal.otlp.logs.c.n) ? null : spanContext.getSpanId(), MarshalerUtil.toBytes(logRecordData.getEventName()));
            case 6:
                // Objects.toString gives "null" for a null input rather than throwing.
                return Objects.toString((ScopeConfiguratorBuilder.a_2) obj);
            case 7:
                return ((SdkObservableMeasurement) obj).c;
            default:
                // Builds an attribute key for long arrays under the given name.
                return AttributeKey.longArrayKey((String) obj);
        }
    }
}
