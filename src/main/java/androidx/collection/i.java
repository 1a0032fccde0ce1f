package androidx.collection;

/**
 * Outlined string join used by the app's network and cookie code: d(a, b) is a + b.
 */
public final class i {
    public static String d(Object first, Object second) {
        return String.valueOf(first) + second;
    }
}
