/*
 * Returns a new JoinCustomAudienceRequest builder, and sets horizontal handwriting bound offsets
 * on a SearchBar while fixing the top and bottom offsets at zero.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.customaudience.JoinCustomAudienceRequest;

import com.google.android.material.search.SearchBar;

public final class y {

    public static void f() {
    }

    public static JoinCustomAudienceRequest.Builder newJoinCustomAudienceRequestBuilder() {
        return new JoinCustomAudienceRequest.Builder();
    }

    public static void setHandwritingBoundsOffsets(SearchBar searchBar, float left, float right) {
        // Only left and right come from the caller; e.g. (8, 12) sets offsets 8, 0, 12, 0.
        searchBar.setHandwritingBoundsOffsets(left, 0f, right, 0f);
    }
}
