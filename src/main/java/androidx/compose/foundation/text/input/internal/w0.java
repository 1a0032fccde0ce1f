/*
 * Wraps a Credential in a GetCredentialResponse, and sends a broadcast carrying an options Bundle.
 * Passing null as the receiver permission means receivers need no permission to get it.
 */
package androidx.compose.foundation.text.input.internal;

import android.content.Context;
import android.content.Intent;
import android.credentials.Credential;
import android.credentials.GetCredentialResponse;
import android.os.Bundle;

public final class w0 {

    public static GetCredentialResponse newGetCredentialResponse(Credential credential) {
        return new GetCredentialResponse(credential);
    }

    public static void sendBroadcast(
            Context context, Intent intent, Bundle bundle) {
        context.sendBroadcast(intent, null, bundle);
    }
}
