/*
 * Defines the Taboola ad units for the home, category, video, provider and article pages and turns
 * them into sponsored-moments configuration. Each TaboolaAdUnit bundles a mode, a placement and a
 * page type, and the placement is the key in both the queue-size list and the config map.
 * getTaboolaAdUnitQueueConfig and getTaboolaAdUnitConfiguration cover the same three units, video
 * stream, article pencil and TABOOLA_ARTICLE_RECRIC, so their keys line up.
 */
package com.yahoo.mobile.client.android.abu.common.ad

import com.quatador.mobile.ads.sponsoredmoments.config.SMAdUnitConfig
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.app.isTW

object TaboolaConfig {
    const val TABOOLA_PUBLISHER_NAME = "yahoo-twhk-android-network"
    val TABOOLA_PAGETYPE_HOMEPAGE = "homepage"
    val TABOOLA_PAGETYPE_CATEGORY = "category"
    val TABOOLA_PAGETYPE_VIDEO = "video"
    val TABOOLA_PAGETYPE_ARTICLE = "article"

    /**
     * Card and list units differ in mode; the homepage and category pairs reuse the same modes and
     * are told apart by placement and page type.
     */
    val TABOOLA_HOMEPAGE_STREAM_CARD_UNIT =
        TaboolaAdUnit(mode = "stream-twhk-news-app-large-android-a", "taboola-stream-large-", TABOOLA_PAGETYPE_HOMEPAGE)
    val TABOOLA_HOMEPAGE_STREAM_LIST_UNIT =
        TaboolaAdUnit(mode = "stream-twhk-news-app-android-a", "taboola-stream-", TABOOLA_PAGETYPE_HOMEPAGE)

    val TABOOLA_CATEGORY_STREAM_CARD_UNIT =
        TaboolaAdUnit(mode = "stream-twhk-news-app-large-android-a", "taboola-stream-large-tab", TABOOLA_PAGETYPE_CATEGORY)
    val TABOOLA_CATEGORY_STREAM_LIST_UNIT =
        TaboolaAdUnit(mode = "stream-twhk-news-app-android-a", "taboola-stream-tab", TABOOLA_PAGETYPE_CATEGORY)

    val TABOOLA_VIDEO_STREAM_UNIT =
        TaboolaAdUnit(mode = "stream-twhk-news-app-large-android-b", "taboola-stream-tv-", TABOOLA_PAGETYPE_VIDEO)

    val TABOOLA_PROVIDER_STREAM_CARD_UNIT =
        TaboolaAdUnit(mode = "stream-twhk-news-app-large-android-a", "taboola-stream-large-tvc-", TABOOLA_PAGETYPE_VIDEO)
    val TABOOLA_PROVIDER_STREAM_LIST_UNIT =
        TaboolaAdUnit(mode = "stream-twhk-news-app-android-a", "taboola-stream-tvc-", TABOOLA_PAGETYPE_VIDEO)

    val TABOOLA_ARTICLE_PENCIL = TaboolaAdUnit(mode = "pencil-twhk-news-app-android-a", "taboola-pencil", TABOOLA_PAGETYPE_ARTICLE)
    val TABOOLA_ARTICLE_RECRIC = TaboolaAdUnit(mode = "stream-twhk-news-app-android-b", "taboola-stream", TABOOLA_PAGETYPE_ARTICLE)

    const val TABOOLA_AD_STREAM_REQUEST_COUNT = 5
    const val DEFAULT_STREAM_TABOOLA_SKIP_INTERVAL = 3

    /**
     * The custom getter re-runs the TW check on every read: 5 when the app is TW, otherwise 1.
     */
    val DEFAULT_STREAM_TABOOLA_START_INDEX: Int
        get() = if (CommonModule.app.isTW) 5 else 1

    /**
     * Yields three pairs, each placement paired with 5, starting with ("taboola-stream-tv-", 5);
     * the pencil and RECRIC lines go through the private add overload that reads the placement
     * from the unit.
     */
    fun getTaboolaAdUnitQueueConfig(): List<Pair<String, Int>> {
        val adUnitQueueSizeConfig = mutableListOf<Pair<String, Int>>()
        adUnitQueueSizeConfig.add(TABOOLA_VIDEO_STREAM_UNIT.placement to TABOOLA_AD_STREAM_REQUEST_COUNT)
        adUnitQueueSizeConfig.add(TABOOLA_ARTICLE_PENCIL, TABOOLA_AD_STREAM_REQUEST_COUNT)
        adUnitQueueSizeConfig.add(TABOOLA_ARTICLE_RECRIC, TABOOLA_AD_STREAM_REQUEST_COUNT)
        return adUnitQueueSizeConfig
    }

    /**
     * Keys are placement names, so a second unit with the same placement would replace the earlier
     * entry.
     */
    fun getTaboolaAdUnitConfiguration(): HashMap<String, SMAdUnitConfig> {
        val configs = HashMap<String, SMAdUnitConfig>()

        // The video unit needs the classic-stream type and template, which toSMAdUnitConfig cannot
        // produce, so its config is built directly here.
        TABOOLA_VIDEO_STREAM_UNIT.run {
            configs[placement] = SMAdUnitConfig(
                SMAdUnitConfig.SMAdUnitType.ADUNIT_TYPE_TABOOLA_CLASSIC_STREAM,
                "mix",
                TABOOLA_PAGETYPE_VIDEO,
                mode
            ).apply {
                addAdunit(
                    SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_DISPLAY_CARD,
                    SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_TABOOLA_CLASSIC_STREAM
                )
            }
        }

        configs.addUnit(TABOOLA_ARTICLE_PENCIL)
        configs.addUnit(TABOOLA_ARTICLE_RECRIC)
        return configs
    }

    /**
     * Stores the unit's config under its placement; the defaults match toSMAdUnitConfig's, so a
     * bare call gives a classic display-card unit.
     */
    private fun HashMap<String, SMAdUnitConfig>.addUnit(
        info: TaboolaAdUnit,
        sourceType: String = "mix",
        adunitFormat: SMAdUnitConfig.SMAdUnitFormat = SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_DISPLAY_CARD,
        smAdunitTemplate: SMAdUnitConfig.SMAdUnitTemplate = SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_TABOOLA_CLASSIC
    ) {
        this[info.placement] = info.toSMAdUnitConfig(sourceType, adunitFormat, smAdunitTemplate)
    }

    /**
     * Lets callers pass a unit instead of building the Pair themselves.
     */
    private fun MutableList<Pair<String, Int>>.add(info: TaboolaAdUnit, requestCount: Int) {
        add(info.placement to requestCount)
    }

    data class TaboolaAdUnit(
        val mode: String,
        val placement: String,
        val pageType: String
    ) {
        /**
         * Always produces the classic type; page type and mode come from the unit, and only source
         * type, format and template can be changed.
         */
        fun toSMAdUnitConfig(
            sourceType: String = "mix",
            adunitFormat: SMAdUnitConfig.SMAdUnitFormat = SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_DISPLAY_CARD,
            smAdunitTemplate: SMAdUnitConfig.SMAdUnitTemplate = SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_TABOOLA_CLASSIC
        ): SMAdUnitConfig {
            return SMAdUnitConfig(
                SMAdUnitConfig.SMAdUnitType.ADUNIT_TYPE_TABOOLA_CLASSIC,
                sourceType,
                pageType,
                mode
            ).apply {
                addAdunit(adunitFormat, smAdunitTemplate)
            }
        }
    }
}
