// Stand-in for the Prebid Mobile SDK (not served by any registry; an ad network is not rebuilt): told
// when the SDK's start is done.
package org.prebid.mobile;

import org.prebid.mobile.api.data.InitializationStatus;

public interface SdkInitializationListener {
    void onInitializationComplete(InitializationStatus status);
}
