/*
 * Builds a Credential from a Bundle and a type, swapping the argument order for the constructor,
 * and casts an Object to SegmentFinder.
 */
package androidx.compose.foundation.text.input.internal;

import android.credentials.Credential;
import android.os.Bundle;
import android.text.SegmentFinder;

public final class v0 {

    public static Credential newCredential(Bundle bundle, String type) {
        return new Credential(type, bundle);
    }

    /**
     * The cast throws ClassCastException when the object is not a SegmentFinder.
     */
    public static SegmentFinder asSegmentFinder(Object segmentFinder) {
        return (SegmentFinder) segmentFinder;
    }
}
