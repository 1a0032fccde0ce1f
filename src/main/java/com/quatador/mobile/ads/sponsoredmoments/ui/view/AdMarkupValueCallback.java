package com.quatador.mobile.ads.sponsoredmoments.ui.view;

import android.webkit.ValueCallback;

import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.model.GAMAd;

import java.util.Map;

/**
 * Receives the GAM ad's HTML markup read from its web view (AdMarkupClickListener) and shows it
 * in the ad's debug info.
 */
public final class AdMarkupValueCallback implements ValueCallback<String> {
    public final GAMAd ad;
    public final SMGAMDisplayAdView displayView;

    public AdMarkupValueCallback(GAMAd ad, SMGAMDisplayAdView displayView) {
        this.ad = ad;
        this.displayView = displayView;
    }

    @Override
    public void onReceiveValue(String markup) {
        Map<String, String> debugInfo = ad.getDebugInfo$sponsoredmomentsad_release();
        if (debugInfo != null) {
            debugInfo.put("ad_markup", markup);
        }
        displayView.showDebugInfo(debugInfo);
    }
}
