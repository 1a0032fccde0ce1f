/*
 * Two forwarding helpers: one sets the calling app info on a BeginGetCredentialRequest builder.
 * The other turns on identity sharing for BroadcastOptions and returns whatever options object the
 * platform call gives back.
 */
package androidx.compose.foundation.text.input.internal;

import android.app.BroadcastOptions;
import android.service.credentials.BeginGetCredentialRequest;
import android.service.credentials.CallingAppInfo;

public final class u0 {

    public static void setCallingAppInfo(
            BeginGetCredentialRequest.Builder builder, CallingAppInfo callingAppInfo) {
        builder.setCallingAppInfo(callingAppInfo);
    }

    public static BroadcastOptions setShareIdentityEnabled(BroadcastOptions options) {
        return options.setShareIdentityEnabled(true);
    }
}
