/*
 * Callable action that calls notifyPlay on its constructor extent's StreamingAnalytics, then
 * writes a debug line without the instance.
 */
package com.dratemex.mobile.client.android.comscore

import android.util.Log

internal class NotifyPlayAction(private val comscoreExtent: ComscoreExtent) : (ComscoreExtent) -> Unit {
    override fun invoke(it: ComscoreExtent) {
        comscoreExtent.streamingAnalytics.notifyPlay()
        Log.d("ComscoreExtent", "invoked comscoreAnalytics.notifyPlay()")
    }
}
