/*
 * Debug click handler for a Google Ad Manager display ad: it tries to read the rendered creative's
 * HTML and show it with the ad's debug info, then changes the clicked view's visibility. Markup is
 * read from a WebView found inside the ad view. If there is no WebView, or anything throws, a
 * placeholder or the error text is stored under the ad_markup key and shown at once.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.view;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.model.GAMAd;
import com.quatador.mobile.ads.sponsoredmoments.utils.MiscUtils;

import java.util.Map;

public final class AdMarkupClickListener implements View.OnClickListener {
    public final GAMAd $ad;
    public final AdManagerAdView $adManagerView;
    public final SMGAMDisplayAdView $displayView;
    public final View $view;

    public AdMarkupClickListener(AdManagerAdView adManagerAdView, GAMAd gAMAd, SMGAMDisplayAdView sMGAMDisplayAdView, View view) {
        this.$adManagerView = adManagerAdView;
        this.$ad = gAMAd;
        this.$displayView = sMGAMDisplayAdView;
        this.$view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AdManagerAdView adManagerAdView = this.$adManagerView;
        GAMAd gAMAd = this.$ad;
        SMGAMDisplayAdView sMGAMDisplayAdView = this.$displayView;
        View view2 = this.$view;
        int i = SMGAMDisplayAdView.$stable;
        try {
            WebView findWebViewInViewGroup = MiscUtils.findWebViewInViewGroup(adManagerAdView);
            if (findWebViewInViewGroup != null) {
                // evaluateJavascript delivers its result asynchronously to the callback, so on
                // this path the debug info is shown later, not in this method.
                findWebViewInViewGroup.evaluateJavascript("document.documentElement.outerHTML", new AdMarkupValueCallback(gAMAd, sMGAMDisplayAdView));
            } else {
                Map<String, String> debugInfo$sponsoredmomentsad_release = gAMAd.getDebugInfo$sponsoredmomentsad_release();
                // When the debug map is null, nothing is stored, but showDebugInfo is still called
                // with null.
                if (debugInfo$sponsoredmomentsad_release != null) {
                    debugInfo$sponsoredmomentsad_release.put("ad_markup", "No ad markup found");
                }
                sMGAMDisplayAdView.showDebugInfo(gAMAd.getDebugInfo$sponsoredmomentsad_release());
            }
        } catch (Exception e) {
            Log.e(sMGAMDisplayAdView.logTag, "Error on getting ad markup: " + e);
            Map<String, String> debugInfo$sponsoredmomentsad_release2 = gAMAd.getDebugInfo$sponsoredmomentsad_release();
            if (debugInfo$sponsoredmomentsad_release2 != null) {
                debugInfo$sponsoredmomentsad_release2.put("ad_markup", "Error on getting ad markup: " + e);
            }
            sMGAMDisplayAdView.showDebugInfo(gAMAd.getDebugInfo$sponsoredmomentsad_release());
        } finally {
            // Runs on every path, so the view changes right after the click, before any
            // asynchronous markup arrives.
            view2.setVisibility(8);
        }
    }
}
