// Stand-in for the com.verizon.ads SDK's interstitial loader: once the SDK is started, a load hands back
// one plain InterstitialAd; before that it reports an error.
package com.verizon.ads.interstitialplacement;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.verizon.ads.ErrorInfo;
import com.verizon.ads.edition.StandardEdition;

public class InterstitialAdFactory {
    private final String placementId;
    private final InterstitialAdFactoryListener listener;

    public interface InterstitialAdFactoryListener {
        void onLoaded(InterstitialAdFactory interstitialAdFactory, InterstitialAd interstitialAd);

        void onError(InterstitialAdFactory interstitialAdFactory, ErrorInfo errorInfo);
    }

    /**
     * The context is ignored and no ad is requested from a server, unlike the Verizon Ads SDK; the
     * ad is built on the main thread.
     */
    public InterstitialAdFactory(Context context, String placementId, InterstitialAdFactoryListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load(InterstitialAd.InterstitialAdListener interstitialAdListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (!StandardEdition.isInitialized()) {
                listener.onError(this, new ErrorInfo("InterstitialAdFactory", "SDK not initialized", -1));
            } else {
                listener.onLoaded(this, new InterstitialAd(placementId, interstitialAdListener));
            }
        });
    }
}
