package androidx.collection;

/**
 * Outlined arithmetic used by the caption painter: scaleAndAdd(a, m, d, base) is a * m / d + base.
 */
public final class IntArithmetic {
    public static float scaleAndAdd(int value, int multiplier, int divisor, int base) {
        return value * multiplier / divisor + base;
    }
}
