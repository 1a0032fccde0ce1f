// Stand-in for the Google Mobile Ads SDK (play-services-ads >= 20, not served): an Ad Manager banner
// view. It loads like the stand-in AdView (a plain "Ad" box of its first size) and takes several
// sizes.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.ResponseInfo;

public class AdManagerAdView extends AdView {
    private AdSize[] adSizes = new AdSize[0];

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes == null ? new AdSize[0] : adSizes.clone();
        setAdSize(this.adSizes.length > 0 ? this.adSizes[0] : null);
    }

    public AdSize[] getAdSizes() {
        return adSizes.clone();
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(getAdUnitId());
    }
}
