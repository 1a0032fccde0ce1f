/*
 * Static helpers for string formatting, ASN.1 octet reading and inspector properties share a class
 * whose one instance method, c, builds a new k from the descriptor and writable storage and never
 * reads the view argument.
 */
package androidx.compose.foundation;

import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.compose.ui.unit.Dp;

import io.opentelemetry.sdk.metrics.internal.descriptor.InstrumentDescriptor;
import io.opentelemetry.sdk.metrics.internal.state.WriteableMetricStorage;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;

public final class g1 implements io.opentelemetry.sdk.metrics.l.a_2 {
    /**
     * Joins first, n, second, m and third in that order, so (3, 4, "a", "b", "c") gives "a3b4c".
     */
    public static String b(int n, int m, String first, String second, String third) {
        return new StringBuilder(first).append(n).append(second).append(m).append(third).toString();
    }

    public static String d(int n, String first, String second, String third) {
        return new StringBuilder(n).append(first).append(second).append(third).toString();
    }

    /**
     * getInstance rejects an element that is not an octet string, so an element of another type
     * fails here rather than later.
     */
    public static byte[] e(ASN1Sequence asn1Sequence, int i) {
        return ASN1OctetString.getInstance(asn1Sequence.getObjectAt(i)).getOctets();
    }

    /**
     * Stores f boxed as a Dp under name in sequence, then returns info's property sequence rather
     * than the one passed in.
     */
    public static ValueElementSequence a(float f, ValueElementSequence sequence, String name, InspectorInfo info) {
        sequence.set(name, Dp.box_impl(f));
        return info.getProperties();
    }

    @Override
    public io.opentelemetry.sdk.metrics.a_2 c(InstrumentDescriptor instrumentDescriptor, io.opentelemetry.sdk.metrics.v view, WriteableMetricStorage writableMetricStorage) {
        return new io.opentelemetry.sdk.metrics.k(instrumentDescriptor, writableMetricStorage);
    }

}
