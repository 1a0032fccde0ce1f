/*
 * Maps one input to one output, and the selector given at construction fixes both the input type
 * and the work done. Selector 3 turns an OpenTelemetry MetricData into a marshaler for the metric
 * message: it picks the Metric data field and builds one nested marshaler per point. Selector 2
 * decodes a base16 trace id. Selectors 0 and 1 pass a DynamicScheme to a MaterialDynamicColors
 * method. Any other value renders a map entry as text. The input must match the type its selector
 * casts to, or the cast throws ClassCastException.
 */
package com.google.android.material.color.utilities;

import io.opentelemetry.api.internal.OtelEncodingUtils;
import io.opentelemetry.api.trace.TraceId;
import io.opentelemetry.exporter.internal.marshal.MarshalerUtil;
import io.opentelemetry.exporter.internal.marshal.MarshalerWithSize;
import io.opentelemetry.exporter.internal.marshal.ProtoFieldInfo;
import io.opentelemetry.exporter.internal.otlp.KeyValueMarshaler;
import io.opentelemetry.exporter.internal.otlp.metrics.ExponentialHistogramBucketsMarshaler;
import io.opentelemetry.exporter.internal.otlp.metrics.ExponentialHistogramDataPointMarshaler;
import io.opentelemetry.exporter.internal.otlp.metrics.ExponentialHistogramMarshaler;
import io.opentelemetry.exporter.internal.otlp.metrics.a_2;
import io.opentelemetry.exporter.internal.otlp.metrics.f;
import io.opentelemetry.exporter.internal.otlp.metrics.h;
import io.opentelemetry.exporter.internal.otlp.metrics.j;
import io.opentelemetry.exporter.internal.otlp.metrics.n;
import io.opentelemetry.exporter.internal.otlp.metrics.p;
import io.opentelemetry.exporter.internal.otlp.metrics.q;
import io.opentelemetry.exporter.internal.otlp.metrics.r;
import io.opentelemetry.exporter.internal.otlp.metrics.t;
import io.opentelemetry.exporter.internal.otlp.metrics.v;
import io.opentelemetry.exporter.internal.otlp.metrics.x;
import io.opentelemetry.exporter.internal.otlp.metrics.z;
import io.opentelemetry.exporter.sender.okhttp.internal.RetryInterceptor;
import io.opentelemetry.proto.metrics.v1.internal.Metric;
import io.opentelemetry.sdk.metrics.data.DoublePointData;
import io.opentelemetry.sdk.metrics.data.ExponentialHistogramBuckets;
import io.opentelemetry.sdk.metrics.data.ExponentialHistogramData;
import io.opentelemetry.sdk.metrics.data.ExponentialHistogramPointData;
import io.opentelemetry.sdk.metrics.data.HistogramData;
import io.opentelemetry.sdk.metrics.data.HistogramPointData;
import io.opentelemetry.sdk.metrics.data.LongPointData;
import io.opentelemetry.sdk.metrics.data.MetricData;
import io.opentelemetry.sdk.metrics.data.SumData;
import io.opentelemetry.sdk.metrics.data.SummaryPointData;
import io.opentelemetry.sdk.metrics.data.ValueAtQuantile;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.logging.Logger;

/** Mapping function whose behaviour is chosen by {@code selector}. */
public final class b1 implements Function {

  /**
   * The selector is stored once and never changed, so each instance keeps one behaviour for its
   * lifetime. No range check is made, and any value outside 0 to 3 takes the default branch.
   */
  public b1(int i) {
    this.selector = i;
  }

  public final int selector;

  @Override
  public final Object apply(Object input) {
    switch (selector) {
      case 3:
        MetricData metric = (MetricData) input;

        // Name, description and unit are converted to byte arrays before the type switch, so every
        // metric type shares them. They are built even when the type matches no case.
        byte[] nameUtf8 = MarshalerUtil.toBytes(metric.getName());
        byte[] descriptionUtf8 = MarshalerUtil.toBytes(metric.getDescription());
        byte[] unitUtf8 = MarshalerUtil.toBytes(metric.getUnit());

        // Both stay null if the metric type matches no case below, and the return statement then
        // yields q.b instead of building a new message.
        MarshalerWithSize marshaler = null;
        ProtoFieldInfo data = null;

        // Each case sets the marshaler for the metric body together with the Metric field it
        // belongs to. The long and double variants of gauge share one path and one field, and the
        // two sum variants do the same.
        switch (metric.getType()) {
          case LONG_GAUGE:
            marshaler =
                new f(r.a(metric.getLongGaugeData().getPoints()));
            data = Metric.GAUGE;
            break;
          case DOUBLE_GAUGE:
            marshaler =
                new f(r.a(metric.getDoubleGaugeData().getPoints()));
            data = Metric.GAUGE;
            break;
          case LONG_SUM:
            // Sums also pass the aggregation temporality, converted through p.a, and the monotonic
            // flag, neither of which the gauge cases pass.
            SumData<LongPointData> longSum = metric.getLongSumData();
            marshaler =
                new t(
                    r.a(longSum.getPoints()),
                    p.a(longSum.getAggregationTemporality()),
                    longSum.isMonotonic());
            data = Metric.SUM;
            break;
          case DOUBLE_SUM:
            SumData<DoublePointData> doubleSum = metric.getDoubleSumData();
            marshaler =
                new t(
                    r.a(doubleSum.getPoints()),
                    p.a(doubleSum.getAggregationTemporality()),
                    doubleSum.isMonotonic());
            data = Metric.SUM;
            break;
          case SUMMARY:
            Collection<SummaryPointData> summaryPoints = metric.getSummaryData().getPoints();
            // The array is sized from the collection, and the counter i fills it in iteration
            // order because a Collection has no index. The histogram counters k and l follow the
            // same pattern.
            v[] summaryPointMarshalers =
                new v[summaryPoints.size()];
            int i = 0;
            for (SummaryPointData point : summaryPoints) {
              List<ValueAtQuantile> quantileValues = point.getValues();
              z[]
                  quantileValueMarshalers = new z[quantileValues.size()];
              // Quantile entries keep their list order: the j-th ValueAtQuantile becomes the j-th
              // quantile marshaler. A point with quantiles 0.5 and 0.99 therefore gives an array
              // of two in that order.
              for (int j = 0; j < quantileValueMarshalers.length; j++) {
                ValueAtQuantile valueAtQuantile = quantileValues.get(j);
                quantileValueMarshalers[j] = new z(
                    valueAtQuantile.getQuantile(), valueAtQuantile.getValue());
              }
              KeyValueMarshaler[] attributeMarshalers =
                  KeyValueMarshaler.createForAttributes(point.getAttributes());
              summaryPointMarshalers[i] =
                  new v(
                      point.getStartEpochNanos(),
                      point.getEpochNanos(),
                      point.getCount(),
                      point.getSum(),
                      quantileValueMarshalers,
                      attributeMarshalers);
              i++;
            }
            marshaler = new x(summaryPointMarshalers);
            data = Metric.SUMMARY;
            break;
          case HISTOGRAM:
            // Each histogram point passes its counts and boundaries as given. Min and max go
            // together with hasMin and hasMax, which report whether the point recorded them at
            // all.
            HistogramData histogram = metric.getHistogramData();
            Collection<HistogramPointData> histogramPoints = histogram.getPoints();
            h[] histogramPointMarshalers =
                new h[histogramPoints.size()];
            int k = 0;
            for (HistogramPointData histogramPoint : histogramPoints) {
              KeyValueMarshaler[] attributeMarshalers =
                  KeyValueMarshaler.createForAttributes(histogramPoint.getAttributes());
              a_2[] exemplarMarshalers =
                  a_2.a(histogramPoint.getExemplars());
              histogramPointMarshalers[k] =
                  new h(
                      histogramPoint.getStartEpochNanos(),
                      histogramPoint.getEpochNanos(),
                      histogramPoint.getCount(),
                      histogramPoint.getSum(),
                      histogramPoint.hasMin(),
                      histogramPoint.getMin(),
                      histogramPoint.hasMax(),
                      histogramPoint.getMax(),
                      histogramPoint.getCounts(),
                      histogramPoint.getBoundaries(),
                      exemplarMarshalers,
                      attributeMarshalers);
              k++;
            }
            // The aggregation temporality is read once from the histogram data, not from each
            // point, and is converted through p.a as for sums.
            marshaler =
                new j(
                    histogramPointMarshalers,
                    p.a(histogram.getAggregationTemporality()));
            data = Metric.HISTOGRAM;
            break;
          case EXPONENTIAL_HISTOGRAM:
            ExponentialHistogramData exponentialHistogram = metric.getExponentialHistogramData();
            Collection<ExponentialHistogramPointData> exponentialHistogramPoints =
                exponentialHistogram.getPoints();
            ExponentialHistogramDataPointMarshaler[]
                exponentialHistogramPointMarshalers =
                    new ExponentialHistogramDataPointMarshaler
                        [exponentialHistogramPoints.size()];
            int l = 0;
            for (ExponentialHistogramPointData exponentialHistogramPoint :
                exponentialHistogramPoints) {
              KeyValueMarshaler[] attributeMarshalers =
                  KeyValueMarshaler.createForAttributes(exponentialHistogramPoint.getAttributes());
              a_2[] exemplarMarshalers =
                  a_2.a(exponentialHistogramPoint.getExemplars());
              // Positive and negative buckets each get their own bucket marshaler, built from that
              // side's offset and counts. Scale and zero count are passed once per point.
              ExponentialHistogramBuckets positiveBuckets =
                  exponentialHistogramPoint.getPositiveBuckets();
              ExponentialHistogramBucketsMarshaler positiveMarshaler =
                  new ExponentialHistogramBucketsMarshaler(
                      positiveBuckets.getOffset(), positiveBuckets.getBucketCounts());
              ExponentialHistogramBuckets negativeBuckets =
                  exponentialHistogramPoint.getNegativeBuckets();
              ExponentialHistogramBucketsMarshaler negativeMarshaler =
                  new ExponentialHistogramBucketsMarshaler(
                      negativeBuckets.getOffset(), negativeBuckets.getBucketCounts());
              exponentialHistogramPointMarshalers[l] =
                  new ExponentialHistogramDataPointMarshaler(
                      exponentialHistogramPoint.getStartEpochNanos(),
                      exponentialHistogramPoint.getEpochNanos(),
                      exponentialHistogramPoint.getScale(),
                      exponentialHistogramPoint.getCount(),
                      exponentialHistogramPoint.getSum(),
                      exponentialHistogramPoint.hasMin(),
                      exponentialHistogramPoint.getMin(),
                      exponentialHistogramPoint.hasMax(),
                      exponentialHistogramPoint.getMax(),
                      exponentialHistogramPoint.getZeroCount(),
                      positiveMarshaler,
                      negativeMarshaler,
                      attributeMarshalers,
                      exemplarMarshalers);
              l++;
            }
            marshaler =
                new ExponentialHistogramMarshaler(
                    exponentialHistogramPointMarshalers,
                    p.a(exponentialHistogram.getAggregationTemporality()));
            data = Metric.EXPONENTIAL_HISTOGRAM;
            break;
        }

        // For an unmatched metric type the result is q.b. Otherwise the name, description and unit
        // bytes, the marshaler and the field chosen above are combined in a new n.
        return marshaler == null || data == null
            ? q.b
            : new n(nameUtf8, descriptionUtf8, unitUtf8, marshaler, data);

      case 2:
      
        // Decodes the hex text of a trace id into bytes. TraceId.getLength() is the hex length,
        // 32, so a valid id gives a 16-byte array.
        return OtelEncodingUtils.bytesFromBase16((String) input, TraceId.getLength());
      case 1:
      
        return MaterialDynamicColors.c((DynamicScheme) input);
      case 0:
      
        return MaterialDynamicColors.O((DynamicScheme) input);
      default:
        // Default branch: the key must be a String and the value an Iterable of character
        // sequences. The values are joined with commas after the key and an equals sign. For
        // example, key accept with values text and html becomes accept=text,html, and an empty
        // value list gives accept= alone.
        Map.Entry entry = (Map.Entry) input;
        Logger logger = RetryInterceptor.f;
        return (String) entry.getKey() + "=" + String.join(",", (Iterable) entry.getValue());
    }
  }
}
