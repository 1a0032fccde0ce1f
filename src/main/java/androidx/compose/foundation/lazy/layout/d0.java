package androidx.compose.foundation.lazy.layout;

/**
 * Holder of two captured values, for merged listeners that take one argument object (the sign-in
 * screen and the result it finishes with; the error display of a failed sign-in).
 */
public final class d0 {

    public final Object a;

    public final Object b;

    public d0(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
