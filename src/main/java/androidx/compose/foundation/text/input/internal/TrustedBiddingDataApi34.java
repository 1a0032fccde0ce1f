/*
 * Returns a new TrustedBiddingData.Builder with nothing set, leaving every field to the caller.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.customaudience.TrustedBiddingData;

public final class TrustedBiddingDataApi34 {

    public static void h() {
    }

    public static TrustedBiddingData.Builder newTrustedBiddingDataBuilder() {
        return new TrustedBiddingData.Builder();
    }
}
