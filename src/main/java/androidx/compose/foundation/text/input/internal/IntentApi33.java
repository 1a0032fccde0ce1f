/*
 * Reads the begin-get-credential request parcelable from an Intent under one fixed extra key,
 * typed by the class the caller passes.
 */
package androidx.compose.foundation.text.input.internal;

import android.content.Intent;

public final class IntentApi33 {

    public static Object getBeginGetCredentialRequestExtra(Intent intent, Class clazz) {
        return intent.getParcelableExtra(
                "android.service.credentials.extra.BEGIN_GET_CREDENTIAL_REQUEST",
                clazz);
    }
}
