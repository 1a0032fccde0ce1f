/*
 * Static helpers with no shared state sit beside two callbacks: one scores media codecs by name,
 * the other builds a metric instrument from a descriptor and its writable storage.
 */
package _COROUTINE;

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import io.opentelemetry.sdk.metrics.internal.descriptor.InstrumentDescriptor;
import io.opentelemetry.sdk.metrics.internal.state.WriteableMetricStorage;
import io.opentelemetry.sdk.metrics.l;
import io.opentelemetry.sdk.metrics.n;
import io.opentelemetry.sdk.metrics.v;

import java.util.regex.Pattern;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class CodecFilter implements MediaCodecUtil.f, l.a_2 {
    @Override
    public int a(Object item) {
        MediaCodecInfo mediaCodecInfo = (MediaCodecInfo) item;
        Pattern pattern = MediaCodecUtil.a;
        // Scores 1 when the codec name begins with "OMX.google" and 0 otherwise, so a name such as
        // "OMX.google.x" scores 1.
        return mediaCodecInfo.name.startsWith("OMX.google") ? 1 : 0;
    }

    @Override
    public io.opentelemetry.sdk.metrics.a_2 c(InstrumentDescriptor instrumentDescriptor, v config, WriteableMetricStorage writeableMetricStorage) {
        return new n(instrumentDescriptor, writeableMetricStorage);
    }

    public static int multiplyAdd(int value, int factor, int offset, int extra) {
        // Multiplies first, then adds both terms: (3, 4, 5, 6) gives 12 + 5 + 6 = 23. Int overflow
        // wraps silently.
        return value * factor + offset + extra;
    }

    public static String concat(String prefix, String suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }

    /**
     * Mutates the caller's builder, so the appended text stays in it after the call returns.
     */
    public static String appendAndGet(StringBuilder stringBuilder, Object value, String suffix) {
        stringBuilder.append(value);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static StringBuilder concatToBuilder(String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(suffix);
    }

    public static ASN1ObjectIdentifier toObjectIdentifier(String identifier) {
        // interning hands back the shared canonical instance for an identifier, so equal
        // identifiers resolve to one object.
        return new ASN1ObjectIdentifier(identifier).intern();
    }
}
