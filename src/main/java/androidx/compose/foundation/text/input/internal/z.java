/*
 * Forwarding helpers for credential APIs: a ClearCredentialStateException from a type and message,
 * adding a CredentialOption to a GetCredentialRequest builder, and a RemoteEntry wrapping a Slice.
 */
package androidx.compose.foundation.text.input.internal;

import android.app.slice.Slice;
import android.credentials.ClearCredentialStateException;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialRequest;
import android.service.credentials.RemoteEntry;

public final class z {

    public static ClearCredentialStateException newClearCredentialStateException(
            String type, String message) {
        return new ClearCredentialStateException(type, message);
    }

    public static void addCredentialOption(
            GetCredentialRequest.Builder builder, CredentialOption credentialOption) {
        builder.addCredentialOption(credentialOption);
    }

    public static RemoteEntry newRemoteEntry(Slice slice) {
        return new RemoteEntry(slice);
    }
}
