package com.yahoo.canvass.stream.utils

import com.quatador.mobile.analytics.Config
import com.quatador.mobile.analytics.EventParamMap
import com.quatador.mobile.analytics.OathAnalytics
import com.yahoo.canvass.stream.data.entity.message.Message

/**
 * The comments library's events: the taps on a stream, its messages and its tags, each with the
 * parameters that say where it happened, sent through the app's analytics.
 */
object Analytics {

    /** Whether the tap keeps the reader on the screen (no navigation away) or takes the reader away from it. */
    enum class Itc(val value: Int) {
        STAYING(0),
        LEAVING(1)
    }

    private const val SECTION_USER_PROFILE = "cmmt_user_history"
    private const val SECTION_TRENDING_TAGS = "cmmt_side_convo"

    /** The parameters every stream event carries: interaction kind, section, link text and score algorithm. */
    @JvmStatic
    fun populateCommonParams(itc: Itc, scoreAlgo: String?, section: String, linkText: String): MutableMap<String, Any?> {
        val params = LinkedHashMap<String, Any?>()
        params["itc"] = itc.value
        params["sec"] = section
        params["slk"] = linkText
        if (!scoreAlgo.isNullOrEmpty()) {
            params["score_algo"] = scoreAlgo
        }
        return params
    }

    /** The same as [populateCommonParams], marked as happening on a user's comment history screen. */
    @JvmStatic
    fun populateCommonParamsForUserProfile(scoreAlgo: String?, itc: Itc, section: String, linkText: String): MutableMap<String, Any?> {
        val params = populateCommonParams(itc, scoreAlgo, section, linkText)
        params["pt"] = SECTION_USER_PROFILE
        return params
    }

    /** A tap on the trending tags: where they came from and which tag (or how many). */
    @JvmStatic
    fun populateCommonParamsForTrendingTags(source: String?, value: String?): MutableMap<String, Any?> {
        val params = populateCommonParams(Itc.STAYING, null, SECTION_TRENDING_TAGS, value.orEmpty())
        params["tag_source"] = source
        return params
    }

    /** A tap on a tag while some are selected: the selected ones go along, comma-separated. */
    @JvmStatic
    fun populateCommonParamsForTrendingTags(selectedTags: List<String>, tag: String): MutableMap<String, Any?> {
        val params = populateCommonParams(Itc.STAYING, null, SECTION_TRENDING_TAGS, tag)
        params["selected_tags"] = selectedTags.joinToString(",")
        return params
    }

    /** Adds the message the action was taken on and its place in the stream to [params]. */
    @JvmStatic
    fun populateStreamActionInfo(message: Message, params: MutableMap<String, Any?>, position: Int): MutableMap<String, Any?> {
        params["msg_id"] = message.messageId
        params["context_id"] = message.contextId
        params["pos"] = position
        return params
    }

    @JvmStatic
    fun logEvent(name: String, userInteraction: Boolean, trigger: Config.EventTrigger, params: Map<String, Any?>) {
        val eventParams = EventParamMap.withDefaults().customParams(params).userInteraction(userInteraction)
        OathAnalytics.logEvent(name, Config.EventType.STANDARD, trigger, eventParams)
    }
}
