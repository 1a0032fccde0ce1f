/*
 * Callable action that calls notifyPause on the StreamingAnalytics of the extent it was built
 * with, then logs that instance.
 */
package com.dratemex.mobile.client.android.comscore

import android.util.Log

internal class NotifyPauseAction(private val comscoreExtent: ComscoreExtent) : (ComscoreExtent) -> Unit {
    override fun invoke(it: ComscoreExtent) {
        comscoreExtent.streamingAnalytics.notifyPause()
        Log.d("ComscoreExtent", "invoked comscoreAnalytics.notifyPause() ${comscoreExtent.streamingAnalytics}")
    }
}
