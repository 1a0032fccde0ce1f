/*
 * Static bridge that hands a network request to a JobInfo.Builder, so the scheduled job built from
 * it requires that network.
 */
package androidx.compose.foundation.text.selection;

import android.app.job.JobInfo;
import android.net.NetworkRequest;

public final class JobInfoBuilderApi28 {
    public static void setRequiredNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }
}
