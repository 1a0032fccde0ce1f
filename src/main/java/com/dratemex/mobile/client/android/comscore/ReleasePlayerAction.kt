/*
 * Callable action that ends the stream by calling notifyEnd on its constructor extent's
 * StreamingAnalytics, logging a release message with that instance.
 */
package com.dratemex.mobile.client.android.comscore

import android.util.Log

internal class ReleasePlayerAction(private val comscoreExtent: ComscoreExtent) : (ComscoreExtent) -> Unit {
    override fun invoke(it: ComscoreExtent) {
        comscoreExtent.streamingAnalytics.notifyEnd()
        Log.d("ComscoreExtent", "Player Released Started: ${comscoreExtent.streamingAnalytics}")
    }
}
