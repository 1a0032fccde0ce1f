// Stand-in for the Google Mobile Ads SDK (play-services-ads >= 20, not served): told the banner view
// an AdLoader loaded.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.admanager.AdManagerAdView;

public interface OnAdManagerAdViewLoadedListener {
    void onAdManagerAdViewLoaded(AdManagerAdView adView);
}
