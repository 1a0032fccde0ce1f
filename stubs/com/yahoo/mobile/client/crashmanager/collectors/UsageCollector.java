// Stand-in for the crash manager's collectors (com.yahoo.mobile.client.crashmanager.collectors: not in the tree,
// the maker's code is not taken from a registry): reads what the report fields name from the platform.
package com.yahoo.mobile.client.crashmanager.collectors;

import android.os.Environment;
import android.os.StatFs;

public final class UsageCollector {
    private UsageCollector() {}

    /** Bytes of the Java heap in use. */
    public static long getMemoryBytesUsed() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.totalMemory() - runtime.freeMemory();
    }

    /** The most bytes the Java heap may grow to. */
    public static long getMemoryBytesTotal() {
        return Runtime.getRuntime().maxMemory();
    }

    public static long getDiskBytesFree() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public static long getDiskBytesTotal() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }
}
