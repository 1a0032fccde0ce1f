package androidx.collection;

/**
 * Outlined arithmetic used by the caption painter: b(a, m, d, base) is a * m / d + base.
 */
public final class l {
    public static float b(int value, int multiplier, int divisor, int base) {
        return value * multiplier / divisor + base;
    }
}
