// Stand-in for the Prebid Mobile SDK (not served by any registry; an ad network is not rebuilt):
// finds the size of the Prebid creative a GAM banner shows. The stand-in's banners never hold one
// (no WebView with Prebid markup), so the search fails, on the main thread.
package org.prebid.mobile.addendum;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class AdViewUtils {

    public interface PbFindSizeListener {
        void success(int width, int height);

        void failure(PbFindSizeError error);
    }

    private AdViewUtils() {
    }

    public static void findPrebidCreativeSize(View adView, PbFindSizeListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.failure(new PbFindSizeError(PbFindSizeError.NO_WEB_VIEW, "No Prebid creative in the ad view")));
    }
}
