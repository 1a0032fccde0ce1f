/*
 * Callable action that calls notifyEnd on the StreamingAnalytics of the extent it was built with,
 * then logs that instance.
 */
package com.dratemex.mobile.client.android.comscore

import android.util.Log

internal class NotifyEndAction(private val comscoreExtent: ComscoreExtent) : (ComscoreExtent) -> Unit {
    override fun invoke(it: ComscoreExtent) {
        comscoreExtent.streamingAnalytics.notifyEnd()
        Log.d("ComscoreExtent", "invoked comscoreAnalytics.notifyEnd() ${comscoreExtent.streamingAnalytics}")
    }
}
