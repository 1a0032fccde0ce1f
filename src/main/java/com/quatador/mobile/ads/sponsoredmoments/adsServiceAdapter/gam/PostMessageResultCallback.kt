package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam

import android.webkit.ValueCallback

/**
 * Hands the page's result of a posted response back to the dynamic creative handler.
 */
class PostMessageResultCallback(private val dynamicCreativeHandler: GamDynamicCreativeHandler) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        dynamicCreativeHandler.onResponsePosted(value)
    }
}
