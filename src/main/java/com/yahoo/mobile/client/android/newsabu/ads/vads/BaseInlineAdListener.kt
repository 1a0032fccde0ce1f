/*
 * Supplies an inline ad listener whose overridden callbacks all ignore their arguments. It can be
 * passed wherever an InlineAdListener is required but no inline ad event needs handling. The class
 * is final, so code that must react to an event needs its own implementation of the interface.
 */
package com.yahoo.mobile.client.android.newsabu.ads.vads

import com.verizon.ads.ErrorInfo
import com.verizon.ads.inlineplacement.InlineAdView

class BaseInlineAdListener : InlineAdView.InlineAdListener {

    override fun onAdLeftApplication(inlineAdView: InlineAdView?) {
        //Not used
    }

    override fun onAdRefreshed(inlineAdView: InlineAdView?) {
        //Not used
    }

    override fun onClicked(inlineAdView: InlineAdView?) {
        //Not used
    }

    override fun onCollapsed(inlineAdView: InlineAdView?) {
        //Not used
    }

    override fun onError(inlineAdView: InlineAdView?, errorInfo: ErrorInfo?) {
        //Not used
    }

    override fun onEvent(inlineAdView: InlineAdView?, source: String?, eventId: String?, arguments: Map<String, Any>?) {
        //Not used
    }

    override fun onExpanded(inlineAdView: InlineAdView?) {
        //Not used
    }

    override fun onResized(inlineAdView: InlineAdView?) {
        //Not used
    }
}
