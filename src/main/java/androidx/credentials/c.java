package androidx.credentials;

import android.service.credentials.BeginGetCredentialResponse;

public final class c {
    /**
     * Each call creates a separate builder, so no state carries between responses.
     */
    public static BeginGetCredentialResponse.Builder f() {
        return new BeginGetCredentialResponse.Builder();
    }
}
