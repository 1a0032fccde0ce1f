/*
 * Holds a single static method whose body is empty, so calls do nothing.
 */
package androidx.credentials;

public final class i {
    public static void e() {
    }
}
