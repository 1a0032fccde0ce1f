// Stand-in for the crash manager's collectors (com.yahoo.mobile.client.crashmanager.collectors: not in the tree,
// the maker's code is not taken from a registry): reads what the report fields name from the platform.
package com.yahoo.mobile.client.crashmanager.collectors;

import java.util.Map;

public final class ThreadCollector {
    private ThreadCollector() {}

    /** Every live thread's name, state and stack; the crashing thread (may be null) first. */
    public static String collect(Thread crashing) {
        StringBuilder b = new StringBuilder();
        Map<Thread, StackTraceElement[]> stacks = Thread.getAllStackTraces();
        if (crashing != null) {
            append(b, crashing, stacks.get(crashing), true);
        }
        for (Map.Entry<Thread, StackTraceElement[]> entry : stacks.entrySet()) {
            if (entry.getKey() != crashing) {
                append(b, entry.getKey(), entry.getValue(), false);
            }
        }
        return b.toString();
    }

    private static void append(StringBuilder b, Thread thread, StackTraceElement[] stack, boolean crashed) {
        b.append('"').append(thread.getName()).append("\" id=").append(thread.getId())
                .append(' ').append(thread.getState()).append(crashed ? " (crashed)" : "").append('\n');
        if (stack != null) {
            for (StackTraceElement frame : stack) {
                b.append("    at ").append(frame).append('\n');
            }
        }
        b.append('\n');
    }
}
