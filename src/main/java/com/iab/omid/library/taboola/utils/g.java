package com.iab.omid.library.taboola.utils;

/**
 * Argument checks of the OM library copy.
 */
public final class g {
    private g() {
    }

    /** Throws IllegalArgumentException with message when value is null or empty. */
    public static void a(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }
}
