// Stand-in for the video SDK's ad event processors (VAST/IMA ad event tracking, an ad service that is
// not served): it keeps what the SDK hands it and processes no ad events.
package com.yahoo.mobile.client.android.adevtprocessors

import android.content.Context
import com.dratemex.mobile.client.android.videoconfig.OathVideoConfig
import com.dratemex.mobile.client.android.videoconfig.config.FeatureManager
import com.yahoo.mobile.client.android.yvideosdk.analytics.SnoopyManager

class AdEventProcessorsInit(
    val context: Context,
    val featureManager: FeatureManager,
    val snoopyManager: SnoopyManager,
    val oathVideoConfig: OathVideoConfig,
)
