package com.yahoo.mobile.client.android.newsabu.ads.smads

import android.content.Context
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdManagerConfig
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaConfig
import com.yahoo.mobile.client.android.newsabu.R

/**
 * newsStreamAdUnit always resolves to defaultAdUnit; no separate news stream unit is kept.
 */
object SponsoredMomentAdsManager {
    /**
     * Returns the default ad unit
     */
    val defaultAdUnit = "YOUR_AD_UNIT_ID"

    /**
     * Returns the news stream ad unit
     */
    val newsStreamAdUnit: String
        get() = defaultAdUnit

    /**
     * Sets the sponsored-moments SDK up at the start: the default unit is a Taboola classic unit of the
     * category page (the news stream's), beside the Taboola units of TaboolaConfig; ad feedback is on,
     * and the ad-id manager starts without waiting for the remote config.
     */
    fun init(context: Context) {
        val adUnitConfigs = TaboolaConfig.getTaboolaAdUnitConfiguration()
        adUnitConfigs[defaultAdUnit] = TaboolaConfig.TABOOLA_CATEGORY_STREAM_LIST_UNIT.copy(placement = defaultAdUnit).toSMAdUnitConfig()
        val queueSizes = HashMap(TaboolaConfig.getTaboolaAdUnitQueueConfig().toMap())
        SMAdManager.getInstance().setupWithConfig(
            context,
            SMAdManagerConfig.Builder()
                .setAdUnitString(defaultAdUnit)
                .setAdUnitConfigMap(adUnitConfigs)
                .setAdUnitQueueConfigMap(queueSizes)
                .setAdsServiceApiUrl(context.getString(R.string.ads_service_api_url))
                .setTaboolaEnabled(true)
                .setTaboolaPublisherName(TaboolaConfig.TABOOLA_PUBLISHER_NAME)
                .setAdFeedbackModuleEnabled(true)
                .setBypassYamRemoteConfig(true)
                .build(),
        )
    }
}
