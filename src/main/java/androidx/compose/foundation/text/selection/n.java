/*
 * Holds one static method, d, whose body is empty, so calling it does nothing.
 */
package androidx.compose.foundation.text.selection;

public final class n {
    public static void d() {
    }
}
