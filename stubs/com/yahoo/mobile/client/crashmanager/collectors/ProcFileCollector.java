// Stand-in for the crash manager's collectors (com.yahoo.mobile.client.crashmanager.collectors: not in the tree,
// the maker's code is not taken from a registry): reads what the report fields name from the platform.
package com.yahoo.mobile.client.crashmanager.collectors;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class ProcFileCollector {
    private ProcFileCollector() {}

    /** The process's virtual memory figures in bytes (0 where /proc does not say). */
    public static final class VmStatus {
        public final long bytesVmPeak;
        public final long bytesVmRSS;
        public final long bytesVmSize;

        public VmStatus(long bytesVmPeak, long bytesVmRSS, long bytesVmSize) {
            this.bytesVmPeak = bytesVmPeak;
            this.bytesVmRSS = bytesVmRSS;
            this.bytesVmSize = bytesVmSize;
        }
    }

    /** Reads VmPeak, VmRSS and VmSize (kB) from /proc/self/status. */
    public static VmStatus collectVmStatus() {
        long peak = 0, rss = 0, size = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("VmPeak:")) {
                    peak = kilobytes(line);
                } else if (line.startsWith("VmRSS:")) {
                    rss = kilobytes(line);
                } else if (line.startsWith("VmSize:")) {
                    size = kilobytes(line);
                }
            }
        } catch (IOException e) {
            // no /proc here: the figures stay 0
        }
        return new VmStatus(peak, rss, size);
    }

    private static long kilobytes(String line) {
        String[] fields = line.trim().split("\\s+");
        try {
            return Long.parseLong(fields[1]) * 1024L;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
