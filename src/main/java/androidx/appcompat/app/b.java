package androidx.appcompat.app;

import java.util.List;

/**
 * Outlined list access: e(list, n) is the n-th element from the end (n = 1 is the last).
 */
public final class b {
    public static Object e(List list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }
}
