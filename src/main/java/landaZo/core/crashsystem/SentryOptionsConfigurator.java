package landaZo.core.crashsystem;

import io.sentry.Sentry;
import io.sentry.SentryOptions;

/**
 * Sentry options-configuration type; it declares no fields or state of its own. Only events from the
 * SDK's own frames are kept (SentrySystem.SentryEventFilter). No crash-report host is set: the empty
 * DSN leaves Sentry disabled, so nothing is sent.
 */
public final class SentryOptionsConfigurator implements Sentry.OptionsConfiguration<SentryOptions> {
    @Override
    public void configure(SentryOptions options) {
        options.setDsn("");
        options.addEventProcessor(new SentrySystem.SentryEventFilter());
    }
}
