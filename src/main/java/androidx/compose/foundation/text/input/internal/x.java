/*
 * Holds one static method, g, whose body is empty; calling it does nothing.
 */
package androidx.compose.foundation.text.input.internal;

public final class x {

    public static void g() {
    }
}
