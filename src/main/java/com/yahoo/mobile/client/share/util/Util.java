/*
 * Null-tolerant emptiness checks, overloaded for character sequences, object and boolean arrays,
 * and collections; each returns true for null or zero length.
 */
package com.yahoo.mobile.client.share.util;

import java.util.Collection;

/**
 * Emptiness checks the app's modules share: null counts as empty.
 */
public final class Util {
    private Util() {
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    /**
     * Only the length counts, so an array holding only nulls is not empty.
     */
    public static boolean isEmpty(Object[] values) {
        return values == null || values.length == 0;
    }

    public static boolean isEmpty(boolean[] values) {
        return values == null || values.length == 0;
    }

    public static boolean isEmpty(Collection<?> values) {
        return values == null || values.isEmpty();
    }
}
