package androidx.compose.animation;

import java.util.Map;

/**
 * Outlined analytics call of the sign-in screens: logs the event with its parameters, as
 * k.logEvent does.
 */
public final class AnalyticsEventLogger {
    public static void logEvent(String event, Map<String, String> data) {
        k.logEvent(event, data);
    }
}
