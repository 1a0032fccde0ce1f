/*
 * Returns fresh AdData and GetTopicsRequest builders, and creates a BeginGetCredentialOption from
 * an id and type with Bundle.EMPTY as its data.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.common.AdData;
import android.adservices.topics.GetTopicsRequest;
import android.os.Bundle;
import android.service.credentials.BeginGetCredentialOption;

public final class z0 {

    public static void e() {
    }

    public static AdData.Builder newAdDataBuilder() {
        return new AdData.Builder();
    }

    public static GetTopicsRequest.Builder newGetTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    public static BeginGetCredentialOption
    newBeginGetCredentialOption(String id, String type) {
        // Unlike the three-argument factory in x0, no Bundle is taken here; the shared empty
        // Bundle is passed in its place.
        return new BeginGetCredentialOption(id, type, Bundle.EMPTY);
    }
}
