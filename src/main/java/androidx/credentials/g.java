/*
 * Static helpers that forward to platform builders: one adds a credential entry to a response, the
 * other sets a URL request's User-Agent header.
 */
package androidx.credentials;

import android.net.http.UrlRequest;
import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.CredentialEntry;

public final class g {
    public static void addCredentialEntry(BeginGetCredentialResponse.Builder builder, CredentialEntry credentialEntry) {
        builder.addCredentialEntry(credentialEntry);
    }

    public static void addUserAgentHeader(UrlRequest.Builder builder, String userAgent) {
        builder.addHeader("User-Agent", userAgent);
    }

    /**
     * The body is empty, so calling this does nothing.
     */
    public static void b() {
    }
}
