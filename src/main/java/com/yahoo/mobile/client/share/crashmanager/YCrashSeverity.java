package com.yahoo.mobile.client.share.crashmanager;

/** How serious a reported problem is; the level is the number written into report file names. */
public enum YCrashSeverity {
    DEBUG(1), INFO(2), WARNING(3), ERROR(4), FATAL(5);

    private final int level;

    YCrashSeverity(int level) {
        this.level = level;
    }

    public int level() {
        return level;
    }

    public boolean isFatal() {
        return this == FATAL;
    }

    public String levelName() {
        return name();
    }

    /** @throws IllegalArgumentException when no severity has that level */
    public static YCrashSeverity fromLevel(int level) {
        for (YCrashSeverity severity : values()) {
            if (severity.level == level) {
                return severity;
            }
        }
        throw new IllegalArgumentException("Unknown severity level " + level);
    }
}
