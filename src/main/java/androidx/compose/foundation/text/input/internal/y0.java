package androidx.compose.foundation.text.input.internal;

import android.credentials.CreateCredentialResponse;
import android.os.Bundle;

public final class y0 {

    /**
     * Empty; calling it has no effect.
     */
    public static void f() {

    }

    /**
     * Wraps the data bundle in a CreateCredentialResponse.
     */
    public static CreateCredentialResponse d(Bundle data) {
        return new CreateCredentialResponse(data);
    }
}
