/*
 * Creates a GetCredentialException from an error type string and a message, both passed to the
 * platform constructor unchanged.
 */
package androidx.compose.foundation.text.input.internal;

import android.credentials.GetCredentialException;

public final class GetCredentialExceptionApi34 {

    public static GetCredentialException newGetCredentialException(String type, String message) {
        return new GetCredentialException(type, message);
    }
}
