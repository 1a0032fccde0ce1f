package landaZo.core.crashsystem;

import io.sentry.Sentry;

/**
 * Sentry options-configuration type; it declares no fields or state of its own.
 */
public final class SentryOptionsConfigurator implements Sentry.OptionsConfiguration {
}
