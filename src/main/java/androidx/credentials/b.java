package androidx.credentials;

import android.service.credentials.BeginGetCredentialRequest;

public final class b {
    /**
     * Returns a new builder on every call, so callers never share one.
     */
    public static BeginGetCredentialRequest.Builder f() {
        return new BeginGetCredentialRequest.Builder();
    }
}
