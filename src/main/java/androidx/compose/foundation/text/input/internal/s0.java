package androidx.compose.foundation.text.input.internal;

import android.adservices.customaudience.TrustedBiddingData;

public final class s0 {

    /**
     * Empty; calling it has no effect.
     */
    public static void h() {
    }

    /**
     * Returns a new builder on every call.
     */
    public static TrustedBiddingData.Builder c() {
        return new TrustedBiddingData.Builder();
    }
}
