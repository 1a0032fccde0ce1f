/*
 * Builds a BeginCreateCredentialRequest from a credential type, a candidate query Bundle and the
 * calling app's info, handing all three to the platform constructor in that order.
 */
package androidx.compose.foundation.text.input.internal;

import android.os.Bundle;
import android.service.credentials.BeginCreateCredentialRequest;
import android.service.credentials.CallingAppInfo;

public final class BeginCreateCredentialRequestApi34 {

    public static void g() {
    }

    public static BeginCreateCredentialRequest newBeginCreateCredentialRequest(
            String type, Bundle candidateQueryData, CallingAppInfo callingAppInfo) {
        return new BeginCreateCredentialRequest(type, candidateQueryData, callingAppInfo);
    }
}
