package androidx.compose.animation;

import java.util.Map;

/**
 * Outlined analytics call of the sign-in screens: logs the event with its parameters, as k.f does.
 */
public final class b {
    public static void n(String event, Map<String, String> data) {
        k.f(event, data);
    }
}
