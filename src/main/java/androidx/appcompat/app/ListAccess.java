package androidx.appcompat.app;

import java.util.List;

/**
 * Outlined list access: getFromEnd(list, n) is the n-th element from the end (n = 1 is the last).
 */
public final class ListAccess {
    public static Object getFromEnd(List list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }
}
