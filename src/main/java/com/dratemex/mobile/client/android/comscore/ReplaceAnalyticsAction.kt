/*
 * Callable action that ends the stream on the extent's current StreamingAnalytics, then replaces
 * it with a new instance.
 */
package com.dratemex.mobile.client.android.comscore

import android.util.Log
import com.comscore.streaming.StreamingAnalytics

internal class ReplaceAnalyticsAction(private val comscoreExtent: ComscoreExtent) : (ComscoreExtent) -> Unit {
    override fun invoke(it: ComscoreExtent) {
        comscoreExtent.streamingAnalytics.notifyEnd()
        Log.d("ComscoreExtent", "invoked comscoreAnalytics.notifyEnd() ${comscoreExtent.streamingAnalytics}")
        // notifyEnd runs before this swap so it reaches the old instance; later calls on this
        // extent go to the new one.
        comscoreExtent.streamingAnalytics = StreamingAnalytics()
        Log.d("ComscoreExtent", "new StreamingAnalytics Instance:" + " ${comscoreExtent.streamingAnalytics}")
    }
}
