/*
 * Three unrelated static helpers that forward to platform APIs. One adds a visible line's bounds
 * to a CursorAnchorInfo builder, one creates a GetCredentialRequest builder from a data Bundle,
 * and one sets an HTTP method on a UrlRequest builder.
 */
package androidx.compose.foundation.text.input.internal;

import android.credentials.GetCredentialRequest;
import android.net.http.UrlRequest;
import android.os.Bundle;
import android.view.inputmethod.CursorAnchorInfo;

public final class p {

    /**
     * Bounds are taken in left, top, right, bottom order and passed on unchanged.
     */
    public static void addVisibleLineBounds(
            CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
        builder.addVisibleLineBounds(left, top, right, bottom);
    }

    public static GetCredentialRequest.Builder newGetCredentialRequestBuilder(Bundle data) {
        return new GetCredentialRequest.Builder(data);
    }

    public static void setHttpMethod(UrlRequest.Builder builder, String method) {
        builder.setHttpMethod(method);
    }
}
