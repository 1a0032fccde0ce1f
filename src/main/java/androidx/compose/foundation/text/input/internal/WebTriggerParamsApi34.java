/*
 * Starts a WebTriggerParams.Builder for the given trigger Uri; any other parameters are set by the
 * caller afterwards.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.measurement.WebTriggerParams;
import android.net.Uri;

public final class WebTriggerParamsApi34 {

    public static WebTriggerParams.Builder newWebTriggerParamsBuilder(Uri triggerUri) {
        return new WebTriggerParams.Builder(triggerUri);
    }
}
