package landaZo.core.crashsystem;

import io.sentry.ScopeCallback;

/**
 * Sentry scope callback holding a fixed tag given at construction.
 */
public final class CrashSystemScopeCallback implements ScopeCallback {
    public final CrashSystemTag crashSystemTag;

    public CrashSystemScopeCallback(CrashSystemTag crashSystemTag) {
        this.crashSystemTag = crashSystemTag;
    }
}
