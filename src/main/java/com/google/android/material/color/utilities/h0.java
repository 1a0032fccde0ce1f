/*
 * Maps one input according to the selector. Selector 3 wraps an attribute Value with
 * AnyValueMarshaler, and selectors 0 to 2 pass a DynamicScheme to a MaterialDynamicColors method.
 * Any other value turns a finished SpanData into a g. That path reads the span context, parent
 * context, attributes, events, links and status, builds one nested marshaler per event and per
 * link, and hands everything to g's constructor in a fixed argument order. An input of the wrong
 * type for its selector fails with ClassCastException.
 */
package com.google.android.material.color.utilities;

import io.opentelemetry.api.common.Value;
import io.opentelemetry.api.trace.TraceFlags;
import io.opentelemetry.exporter.internal.marshal.MarshalerUtil;
import io.opentelemetry.exporter.internal.marshal.ProtoEnumInfo;
import io.opentelemetry.exporter.internal.otlp.AnyValueMarshaler;
import io.opentelemetry.exporter.internal.otlp.KeyValueMarshaler;
import io.opentelemetry.exporter.internal.otlp.traces.g;
import io.opentelemetry.sdk.trace.data.EventData;
import io.opentelemetry.sdk.trace.data.LinkData;
import io.opentelemetry.sdk.trace.data.SpanData;
import io.opentelemetry.sdk.trace.data.StatusData;

import java.util.List;
import java.util.function.Function;

/** Mapping function whose behaviour is chosen by {@code selector}. */
public final class h0 implements Function {

  public h0(int i) {
    this.selector = i;
  }

  public final int selector;

  @Override
  public final Object apply(Object spanOrAny) {
    switch (selector) {
      case 3:

        return AnyValueMarshaler.create((Value) spanOrAny);
      case 2:

        return MaterialDynamicColors.b((DynamicScheme) spanOrAny);
      case 1:
      
        return MaterialDynamicColors.f2((DynamicScheme) spanOrAny);
      case 0:
        return MaterialDynamicColors.g0((DynamicScheme) spanOrAny);
      default:
        // Default branch, reached for any selector outside 0 to 3: the input must be a SpanData,
        // and its attributes are converted first for the span itself.
        SpanData span = (SpanData) spanOrAny;
        KeyValueMarshaler[] attributeMarshalers =
            KeyValueMarshaler.createForAttributes(span.getAttributes());

        List<EventData> events = span.getEvents();
        io.opentelemetry.exporter.internal.otlp.traces.c[] eventMarshalers;
        // Spans without events reuse the static c.f array instead of allocating a new one, and
        // links do the same with e.i below.
        if (events.isEmpty()) {
          eventMarshalers = io.opentelemetry.exporter.internal.otlp.traces.c.f;
        } else {
          eventMarshalers = new io.opentelemetry.exporter.internal.otlp.traces.c[events.size()];
          int eventIndex = 0;
          for (EventData event : events) {
            long epochNanos = event.getEpochNanos();
            byte[] eventNameUtf8 = MarshalerUtil.toBytes(event.getName());
            KeyValueMarshaler[] eventAttributeMarshalers =
                KeyValueMarshaler.createForAttributes(event.getAttributes());
            // The dropped count is what was recorded minus what was kept: an event that saw 5
            // attributes but retains 3 reports 2 dropped.
            int droppedEventAttributes =
                event.getTotalAttributeCount() - event.getAttributes().size();
            eventMarshalers[eventIndex] =
                new io.opentelemetry.exporter.internal.otlp.traces.c(
                    epochNanos, eventNameUtf8, eventAttributeMarshalers, droppedEventAttributes);
            eventIndex++;
          }
        }

        List<LinkData> links = span.getLinks();
        io.opentelemetry.exporter.internal.otlp.traces.e[] linkMarshalers;
        if (links.isEmpty()) {
          linkMarshalers = io.opentelemetry.exporter.internal.otlp.traces.e.i;
        } else {
          linkMarshalers = new io.opentelemetry.exporter.internal.otlp.traces.e[links.size()];
          int linkIndex = 0;
          for (LinkData link : links) {
            // Each link takes its trace state, ids, flags and remote flag from the linked span
            // context, not from the span's own context.
            byte[] linkTraceStateUtf8 = g.a(link.getSpanContext().getTraceState());
            String linkTraceId = link.getSpanContext().getTraceId();
            String linkSpanId = link.getSpanContext().getSpanId();
            TraceFlags linkTraceFlags = link.getSpanContext().getTraceFlags();
            KeyValueMarshaler[] linkAttributeMarshalers =
                KeyValueMarshaler.createForAttributes(link.getAttributes());
            int droppedLinkAttributes =
                link.getTotalAttributeCount() - link.getAttributes().size();
            boolean linkRemote = link.getSpanContext().isRemote();
            linkMarshalers[linkIndex] =
                new io.opentelemetry.exporter.internal.otlp.traces.e(
                    linkTraceId,
                    linkSpanId,
                    linkTraceFlags,
                    linkTraceStateUtf8,
                    linkAttributeMarshalers,
                    droppedLinkAttributes,
                    linkRemote);
            linkIndex++;
          }
        }

        // An invalid parent context, as on a root span, leaves the parent span id null instead of
        // passing on that context's id.
        String parentSpanId =
            span.getParentSpanContext().isValid() ? span.getParentSpanContext().getSpanId() : null;
        byte[] traceStateUtf8 = g.a(span.getSpanContext().getTraceState());
        String traceId = span.getSpanContext().getTraceId();
        String spanId = span.getSpanContext().getSpanId();
        byte[] nameUtf8 = MarshalerUtil.toBytes(span.getName());
        ProtoEnumInfo spanKind = g.b(span.getKind());
        long startEpochNanos = span.getStartEpochNanos();
        long endEpochNanos = span.getEndEpochNanos();
        // The three dropped counts use the same subtraction. For example, 12 recorded events with
        // 10 retained gives 2 dropped events, and a span that lost nothing reports 0.
        int droppedAttributes = span.getTotalAttributeCount() - span.getAttributes().size();
        int droppedEvents = span.getTotalRecordedEvents() - span.getEvents().size();
        int droppedLinks = span.getTotalRecordedLinks() - span.getLinks().size();
        StatusData status = span.getStatus();
        // The status code is derived from StatusData by i.a and paired with the description bytes
        // in one status object passed to g.
        ProtoEnumInfo statusCode = io.opentelemetry.exporter.internal.otlp.traces.i.a(status);
        byte[] statusDescriptionUtf8 = MarshalerUtil.toBytes(status.getDescription());
        io.opentelemetry.exporter.internal.otlp.traces.i statusMarshaler =
            new io.opentelemetry.exporter.internal.otlp.traces.i(statusCode, statusDescriptionUtf8);
        TraceFlags traceFlags = span.getSpanContext().getTraceFlags();
        // This remote flag comes from the parent context, not the span's own context, and it is
        // the last constructor argument.
        boolean parentRemote = span.getParentSpanContext().isRemote();
        return new g(
            traceId,
            spanId,
            traceStateUtf8,
            parentSpanId,
            nameUtf8,
            spanKind,
            startEpochNanos,
            endEpochNanos,
            attributeMarshalers,
            droppedAttributes,
            eventMarshalers,
            droppedEvents,
            linkMarshalers,
            droppedLinks,
            statusMarshaler,
            traceFlags,
            parentRemote);
    }
  }
}
