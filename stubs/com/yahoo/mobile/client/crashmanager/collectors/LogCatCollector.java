// Stand-in for the crash manager's collectors (com.yahoo.mobile.client.crashmanager.collectors: not in the tree,
// the maker's code is not taken from a registry): reads what the report fields name from the platform.
package com.yahoo.mobile.client.crashmanager.collectors;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class LogCatCollector {
    private static final int LINES = 200;

    private LogCatCollector() {}

    /** The last lines logcat holds for the process; null when logcat can't be run. */
    public static String collectLogCatForPid(int pid) {
        return run("logcat", "-d", "-v", "threadtime", "-t", Integer.toString(LINES), "--pid=" + pid);
    }

    /** After a native crash the process's lines and the crash buffer's. */
    public static String collectLogCatAfterNativeCrashForPid(int pid) {
        return run("logcat", "-d", "-v", "threadtime", "-b", "main,system,crash", "-t", Integer.toString(LINES),
                "--pid=" + pid);
    }

    private static String run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            StringBuilder b = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    b.append(line).append('\n');
                }
            }
            process.waitFor();
            return b.toString();
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
