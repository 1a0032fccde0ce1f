/*
 * Keeps a bounded, thread-safe queue of timestamped breadcrumb lines. add drops the oldest line
 * once the count reaches capacity, and toString joins the remaining lines with a newline after
 * each one.
 */
package com.yahoo.mobile.client.share.crashmanager;

import com.yahoo.mobile.client.crashmanager.utils.Util;

import java.util.ArrayDeque;
import java.util.Date;

/** The last breadcrumbs left through YCrashManager, oldest first, one "time text" line each. */
class YCrashBreadcrumbs {
    private final int capacity;
    private final ArrayDeque<String> lines;

    YCrashBreadcrumbs(int capacity) {
        this.capacity = capacity;
        this.lines = new ArrayDeque<>(capacity);
    }

    synchronized void add(String breadcrumb) {
        // Eviction runs before the append, so the deque never holds more than capacity lines; with
        // capacity 3, a fourth add drops the first line.
        if (lines.size() == capacity) {
            lines.removeFirst();
        }
        lines.addLast(Util.toIso8601String(new Date()) + " " + breadcrumb);
    }

    @Override
    public synchronized String toString() {
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            text.append(line).append('\n');
        }
        return text.toString();
    }
}
