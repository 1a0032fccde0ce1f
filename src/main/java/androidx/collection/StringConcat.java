package androidx.collection;

/**
 * Outlined string join used by the app's network and cookie code: concat(a, b) is a + b.
 */
public final class StringConcat {
    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }
}
