/*
 * Holds two static methods, d and h, both with empty bodies; calling either does nothing.
 */
package androidx.compose.foundation.text.input.internal;

public final class v {

    public static void d() {
    }

    public static void h() {
    }
}
