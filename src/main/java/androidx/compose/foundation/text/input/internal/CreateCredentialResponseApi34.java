/*
 * Wraps a result Bundle in a new CreateCredentialResponse through a single static factory call.
 */
package androidx.compose.foundation.text.input.internal;

import android.credentials.CreateCredentialResponse;
import android.os.Bundle;

public final class CreateCredentialResponseApi34 {

    public static void f() {

    }

    public static CreateCredentialResponse newCreateCredentialResponse(Bundle data) {
        return new CreateCredentialResponse(data);
    }
}
