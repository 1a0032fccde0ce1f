/*
 * Static helpers that forward to platform APIs: adding an authentication action to a credential
 * response, building a clear-credential-state request from a bundle, and setting a URL request's
 * byte range.
 */
package androidx.credentials;

import android.net.http.UrlRequest;
import android.os.Bundle;
import android.service.credentials.Action;
import android.service.credentials.BeginGetCredentialResponse;

public final class f {
    public static void addAuthenticationAction(BeginGetCredentialResponse.Builder builder, Action authenticationAction) {
        builder.addAuthenticationAction(authenticationAction);
    }

    public static android.credentials.ClearCredentialStateRequest newClearCredentialStateRequest(Bundle data) {
        return new android.credentials.ClearCredentialStateRequest(data);
    }

    public static void addRangeHeader(UrlRequest.Builder builder, String range) {
        // Sends the caller's string as the value of the Range header.
        builder.addHeader("Range", range);
    }
}
