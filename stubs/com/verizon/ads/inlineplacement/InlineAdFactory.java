// Stand-in for the com.verizon.ads SDK's inline ad loader: once the SDK is started, a load hands back
// one plain InlineAdView of the first size asked for; before that, or with no size, it reports an error.
package com.verizon.ads.inlineplacement;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.verizon.ads.ErrorInfo;
import com.verizon.ads.edition.StandardEdition;

import java.util.ArrayList;
import java.util.List;

public class InlineAdFactory {
    private final Context context;
    private final String placementId;
    private final List<AdSize> adSizes;
    private InlineAdFactoryListener listener;
    private boolean aborted;

    public interface InlineAdFactoryListener {
        void onError(InlineAdFactory inlineAdFactory, ErrorInfo errorInfo);

        void onLoaded(InlineAdFactory inlineAdFactory, InlineAdView inlineAdView);
    }

    public InlineAdFactory(Context context, String placementId, List<AdSize> adSizes, InlineAdFactoryListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.adSizes = adSizes == null ? new ArrayList<>() : new ArrayList<>(adSizes);
        this.listener = listener;
    }

    public void setListener(InlineAdFactoryListener listener) {
        this.listener = listener;
    }

    public void abortLoad() {
        aborted = true;
    }

    /**
     * Unlike the Verizon Ads SDK, which requests an ad from its servers, load only builds a plain
     * view on the main thread, using the first size given.
     */
    public void load(InlineAdView.InlineAdListener inlineAdListener) {
        aborted = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            InlineAdFactoryListener current = listener;
            if (aborted || current == null) {
                return;
            }
            if (!StandardEdition.isInitialized()) {
                current.onError(this, new ErrorInfo("InlineAdFactory", "SDK not initialized", -1));
            } else if (adSizes.isEmpty()) {
                current.onError(this, new ErrorInfo("InlineAdFactory", "No ad size", -2));
            } else {
                current.onLoaded(this, new InlineAdView(context, placementId, adSizes.get(0), inlineAdListener));
            }
        });
    }
}
