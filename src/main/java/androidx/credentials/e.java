/*
 * Static helpers that pass calls through to platform builders for credential responses and URL
 * requests, plus a bare cast check on an object.
 */
package androidx.credentials;

import android.adservices.adselection.AdSelectionManager;
import android.net.http.UrlRequest;
import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.RemoteEntry;

public final class e {
    public static void setRemoteCredentialEntry(BeginGetCredentialResponse.Builder builder, RemoteEntry remoteEntry) {
        builder.setRemoteCredentialEntry(remoteEntry);
    }

    public static void addHeader(UrlRequest.Builder builder, String name, String value) {
        builder.addHeader(name, value);
    }

    // Only casts the argument; the result is not used.
    public static void castToAdSelectionManager(Object o) {
        // Throws ClassCastException if o is a non-null object of another type; null passes the
        // cast.
        AdSelectionManager manager = (AdSelectionManager) o;
    }
}
