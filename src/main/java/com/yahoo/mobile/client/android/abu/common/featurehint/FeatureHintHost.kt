/*
 * Lets an activity or dialog fragment take feature hint requests and report success.
 */
package com.yahoo.mobile.client.android.abu.common.featurehint

import android.view.View

interface FeatureHintHost {
    fun showFeatureCue(
        anchor: View,
        featureHintConfig: FeatureHintHelper.FeatureHintConfig,
        vibrate: Boolean
    ) : Boolean
}
