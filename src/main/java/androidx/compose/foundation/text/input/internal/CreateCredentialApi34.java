/*
 * Static factories for two credential-creation platform types: an exception carrying an error type
 * and message, and a request builder seeded with a type plus credential and candidate-query
 * Bundles.
 */
package androidx.compose.foundation.text.input.internal;

import android.credentials.CreateCredentialException;
import android.credentials.CreateCredentialRequest;
import android.os.Bundle;

public final class CreateCredentialApi34 {

    public static CreateCredentialException newCreateCredentialException(String type, String message) {
        return new CreateCredentialException(type, message);
    }

    /**
     * The arguments go straight to the Builder constructor; any further settings are left to the
     * caller before it builds.
     */
    public static CreateCredentialRequest.Builder newCreateCredentialRequestBuilder(
            String type, Bundle credentialData, Bundle candidateQueryData) {
        return new CreateCredentialRequest.Builder(type, credentialData, candidateQueryData);
    }
}
