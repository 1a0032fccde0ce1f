/*
 * Static helpers that each pass a single call through to a platform builder, one for credential
 * responses and one for URL requests.
 */
package androidx.credentials;

import android.net.http.UrlRequest;
import android.service.credentials.Action;
import android.service.credentials.BeginGetCredentialResponse;

public final class d {
    public static void addAction(BeginGetCredentialResponse.Builder builder, Action action) {
        builder.addAction(action);
    }

    /**
     * Always passes true, which allows direct executors, and returns whatever the platform call
     * returns.
     */
    public static UrlRequest.Builder setDirectExecutorAllowed(UrlRequest.Builder builder) {
        return builder.setDirectExecutorAllowed(true);
    }
}
