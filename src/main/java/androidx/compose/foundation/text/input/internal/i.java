/*
 * Static factories for two ad-services builders: one for leaving a custom audience, created empty,
 * and one for web trigger registration, seeded with a trigger params list and a destination Uri.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.customaudience.LeaveCustomAudienceRequest;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.net.Uri;

import java.util.List;

public final class i {

    public static LeaveCustomAudienceRequest.Builder newLeaveCustomAudienceRequestBuilder() {
        return new LeaveCustomAudienceRequest.Builder();
    }

    public static WebTriggerRegistrationRequest.Builder newWebTriggerRegistrationRequestBuilder(List paramsList, Uri destination) {
        return new WebTriggerRegistrationRequest.Builder(paramsList, destination);
    }
}
