/*
 * Three forwarding helpers: a grapheme-cluster segment finder over text measured with a TextPaint,
 * a read-completion signal for an upload data sink, and a BeginGetCredentialOption built from an
 * id, a type and a Bundle.
 */
package androidx.compose.foundation.text.input.internal;

import android.net.http.UploadDataSink;
import android.os.Bundle;
import android.service.credentials.BeginGetCredentialOption;
import android.text.GraphemeClusterSegmentFinder;
import android.text.TextPaint;

public final class x0 {

    public static GraphemeClusterSegmentFinder newGraphemeClusterSegmentFinder(CharSequence text,
            TextPaint paint) {
        return new GraphemeClusterSegmentFinder(text, paint);
    }

    public static void onReadSucceeded(UploadDataSink dataSink) {
        // The final-chunk flag is always false, so the sink is told that more data may follow.
        dataSink.onReadSucceeded(false);
    }

    public static BeginGetCredentialOption newBeginGetCredentialOption(
            String id, String type, Bundle bundle) {
        return new BeginGetCredentialOption(id, type, bundle);
    }

    public static void d() {
    }
}
