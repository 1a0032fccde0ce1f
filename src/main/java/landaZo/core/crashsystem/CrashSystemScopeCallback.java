package landaZo.core.crashsystem;

import io.sentry.IScope;
import io.sentry.ScopeCallback;

/**
 * Sentry scope callback holding a fixed tag given at construction; run puts it on the scope.
 */
public final class CrashSystemScopeCallback implements ScopeCallback {
    public final CrashSystemTag crashSystemTag;

    public CrashSystemScopeCallback(CrashSystemTag crashSystemTag) {
        this.crashSystemTag = crashSystemTag;
    }

    @Override
    public void run(IScope scope) {
        scope.setTag(crashSystemTag.toTagName(), crashSystemTag.getValue());
    }
}
