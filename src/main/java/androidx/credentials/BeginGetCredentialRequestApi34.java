/*
 * Returns a new, empty platform builder for a begin-get-credential request on every call.
 */
package androidx.credentials;

import android.service.credentials.BeginGetCredentialRequest;

public final class BeginGetCredentialRequestApi34 {
    public static BeginGetCredentialRequest.Builder newBuilder() {
        return new BeginGetCredentialRequest.Builder();
    }
}
