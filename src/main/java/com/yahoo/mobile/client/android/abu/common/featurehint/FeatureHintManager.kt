/*
 * Routes feature hint requests to a host, either the current foreground activity or a given dialog
 * fragment, whichever implements FeatureHintHost. If the target is not a host, the request returns
 * false without showing anything.
 */
package com.yahoo.mobile.client.android.abu.common.featurehint

import android.view.View
import androidx.fragment.app.DialogFragment
import com.yahoo.mobile.client.android.abu.common.CommonModule

object FeatureHintManager {
    @JvmStatic
    fun request(
        anchor: View,
        featureHintConfig: FeatureHintHelper.FeatureHintConfig,
        vibrate: Boolean = true
    ): Boolean {
        // A missing activity, or one that is not a host, becomes null through the safe cast.
        val host = CommonModule.currentForegroundActivityRef.get() as? FeatureHintHost
        if (host != null) {
            return host.showFeatureCue(anchor, featureHintConfig, vibrate)
        }
        return false
    }

    @JvmStatic
    fun request(
        dialogFragment: DialogFragment,
        anchor: View,
        featureHintConfig: FeatureHintHelper.FeatureHintConfig,
        vibrate: Boolean = true
    ): Boolean {
        val host = dialogFragment as? FeatureHintHost
        if (host != null) {
            return host.showFeatureCue(anchor, featureHintConfig, vibrate)
        }
        return false
    }
}
