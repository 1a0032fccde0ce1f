/*
 * Holds one static method, f, whose body is empty; calling it does nothing.
 */
package androidx.compose.foundation.text.input.internal;

public final class o0 {

    public static void f() {
    }
}
