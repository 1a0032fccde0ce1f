/*
 * Returns a new, empty platform builder for a begin-get-credential response on every call.
 */
package androidx.credentials;

import android.service.credentials.BeginGetCredentialResponse;

public final class BeginGetCredentialResponseApi34 {
    public static BeginGetCredentialResponse.Builder newBuilder() {
        return new BeginGetCredentialResponse.Builder();
    }
}
