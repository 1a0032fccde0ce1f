/*
 * Turns article screen interactions into analytics events and telemetry records sent through
 * OathAnalytics. Most public log methods build a parameter map through createEventParams and
 * buildBaseParams. Those start from the caller's userParams and add the sdk name, sdk version,
 * content types and a request id; the method then writes its own keys and calls logEvent. logEvent
 * passes everything to sendEvent, which picks a space id for the event, wraps the map as custom
 * params and hands it to OathAnalytics.logEvent. The object holds shared state: two space ids
 * filled lazily by initSpaceIds or set by setSpaceId, the origin string from setOrigin, and the
 * debug switch. A second group of methods skips the event path and sends telemetry maps, either
 * through logTelemetryEvent or straight through OathAnalytics.logTelemetryEvent.
 */
package com.valsatec.article.ui.tracking

import android.util.Log

import com.quatador.mobile.analytics.Config
import com.quatador.mobile.analytics.EventParamMap
import com.quatador.mobile.analytics.OathAnalytics
import com.quatador.mobile.analytics.TelemetryParamMap
import com.quatador.mobile.analytics.TypeSafeMap
import com.valsatec.android.module.modulesdk.tracking.ModuleTrackingParamsBuilder
import com.valsatec.article.ui.mweb.ArticleMwebEngagementBarItem
import com.valsatec.article.ui.utils.ViewUtils

import java.net.MalformedURLException
import java.net.URL

/**
 * One process-wide instance, so spaceId, pageViewSpaceId, origin and debug are shared by every
 * screen that logs through it, and the last value written is what all later events see.
 */
object ArticleTrackingUtils {
    /**
     * Space id for every event except the page view and news screen ones. 0 means not yet
     * resolved, and initSpaceIds uses that as its signal to ask the library for it.
     */
    private var spaceId = 0L
    /**
     * Space id for ARTICLE_PAGE_VIEW and NEWS_SCREEN. If it is still 0 when initSpaceIds runs, it
     * copies spaceId, so it only differs when setSpaceId gives it a value of its own.
     */
    private var pageViewSpaceId = 0L
    /**
     * When true, sendEvent writes each event's name, type and String custom params to the platform
     * log at info level. Values of other types are left out of that dump.
     */
    var debug = false

    private const val TAG = "ArticleTrackingUtils"
    private const val SDK_NAME = "sdk_name"
    private const val SDK_NAME_VALUE = "article_kit"
    private const val SDK_VERSION = "sdk_ver"
    /**
     * Sent under sdk_ver by buildBaseParams and by the direct telemetry maps. It is a fixed string
     * and is not read from build configuration.
     */
    private const val SDK_VERSION_VALUE = "21.0.0"
    /**
     * Public parameter keys, so that callers which assemble userParams or trackingParams
     * themselves use the same spelling as the methods here.
     */
    const val KEY_SLK = "slk"
    const val KEY_MPOS = "mpos"
    const val KEY_CPOS = "cpos"
    const val KEY_POS = "pos"
    const val KEY_PCT = "pct"
    const val KEY_CT = "ct"
    const val KEY_POST_ID = "pstaid"
    const val KEY_ELEM = "elm"
    const val KEY_ELMT = "elmt"
    const val KEY_LOC = "loc"
    const val KEY_URL = "url"
    /**
     * buildBaseParams copies this key from caller params only when addViewStack is true.
     * createEventParams always passes false, so only the methods that call buildBaseParams
     * directly keep it. getCurrentViewStackDepth reads the same key back.
     */
    const val KEY_VIEW_STACK_DEPTH = "pl2"
    /**
     * Request id key. buildBaseParams falls back to the value under this key in the caller's
     * params when no explicit request id is given, and toTelemetryParams copies it into the
     * telemetry "requestId" entry.
     */
    const val KEY_RID = "_rid"
    const val KEY_PT = "pt"
    const val KEY_CID = "cid"
    /**
     * buildBaseParams never copies this key from caller params. The methods that send it write the
     * stored origin field instead.
     */
    const val KEY_ORIGIN = "origin"
    const val KEY_P_SEC = "p_sec"
    const val KEY_P_SUBSEC = "p_subsec"
    const val KEY_SUBSEC = "subsec"
    /**
     * buildBaseParams never copies this key from caller params either. logArticlePageView reads it
     * out of userParams beforehand and puts it back, and logLightboxActivityView writes its own
     * value.
     */
    const val KEY_P_SPOS = "p_spos"
    /**
     * Value used for ct and pct when createEventParams gets the item or page suppress flag. The
     * settings methods also pass it as their item type.
     */
    const val STORY = "story"
    const val ELEM_DISCLOSURE = "disclosure"
    const val ELEM_PARTNER_CTA = "partnercta"
    const val KEY_LINK_UUID = "uuid"
    const val CREATOR_IMAGE = "creator-image"
    const val CREATOR_NAME = "creator-name"
    const val CREATOR_BRAND_NAME = "creator-brand-name"
    const val CREATOR_BRAND_IMAGE = "creator-brand-image"
    const val CREATOR_ACTION = "creator-action"
    const val SEC_CREATOR_BYLINE = "creator-byline"
    const val SEC_CREATOR_BIO = "creator-bio"
    const val DEST_FB = "FB"
    const val DEST_TWITTER = "Twitter"

    /**
     * Set through setOrigin and written under KEY_ORIGIN by logArticlePageView,
     * logAuthWebViewScreenView and logXRayPillDetailView. It stays the empty string until
     * setOrigin runs.
     */
    private var origin = ""

    fun setOrigin(newOrigin: String) {
        origin = newOrigin
    }

    /**
     * Resolves each space id only while it is 0, so values already set by setSpaceId or by an
     * earlier call are kept. sendEvent and the two prewarm telemetry methods call this before
     * sending; the other telemetry methods read spaceId as it is stored.
     */
    fun initSpaceIds() {
        if (spaceId == 0L) {
            try {
                // The library gives the application space id as a string. Null gives 0, and a
                // non-numeric string throws NumberFormatException, which is swallowed: spaceId
                // stays 0 and the lookup is tried again on the next call.
                spaceId = OathAnalytics.applicationSpaceId()?.toLong() ?: 0L
            } catch (_: NumberFormatException) {
            }
        }
        // Example: applicationSpaceId returns "123" and setSpaceId was never called, so both ids
        // become 123. If setSpaceId(null, 456) ran first, spaceId becomes 123 and pageViewSpaceId
        // stays 456.
        if (pageViewSpaceId == 0L) {
            pageViewSpaceId = spaceId
        }
    }

    /**
     * Shorthand that sends with Config.EventType.STANDARD. Screen view methods use the
     * four-argument form to pass Config.EventType.SCREEN_VIEW instead.
     */
    fun logEvent(eventName: FlurryEvents, eventTrigger: Config.EventTrigger, parameters: Map<String, Any?>?) {
        sendEvent(eventName, eventTrigger, Config.EventType.STANDARD, parameters)
    }

    /**
     * Takes the same path as the shorter overload. Both only forward to sendEvent, so every event
     * reaches the library through one place.
     */
    fun logEvent(eventName: FlurryEvents, eventTrigger: Config.EventTrigger, eventType: Config.EventType, parameters: Map<String, Any?>?) {
        sendEvent(eventName, eventTrigger, eventType, parameters)
    }

    /**
     * Common sink for all event logging: resolves the space id, builds the library's EventParamMap
     * from the given map, sends it, and in debug mode echoes what was sent.
     */
    private fun sendEvent(event: FlurryEvents, eventTrigger: Config.EventTrigger, type: Config.EventType, parameters: Map<String, Any?>?) {
        // Must run before the when below. Otherwise the first event after start-up would read the
        // 0 placeholder as its space id.
        initSpaceIds()
        // The when is an expression over the enum, so it must cover every FlurryEvents entry. A
        // new entry has to be added to one of these branches or the file no longer compiles. Only
        // ARTICLE_PAGE_VIEW and NEWS_SCREEN take pageViewSpaceId.
        val eventSpaceId: Long = when (event) {
            FlurryEvents.ARTICLE_RENDER_DURATION,
            FlurryEvents.ARTICLE_CONTENT_PROGRESS,
            FlurryEvents.ARTICLE_SWIPE_NEXT,
            FlurryEvents.ARTICLE_SWIPE_PREV,
            FlurryEvents.ARTICLE_SWIPE_HINT_SHOWN,
            FlurryEvents.ARTICLE_SWIPE_HINT_TAP,
            FlurryEvents.ARTICLE_SWIPE_DISMISS,
            FlurryEvents.ARTICLE_PUBLISHER_NAME_TAP,
            FlurryEvents.ARTICLE_BACK_CLICK,
            FlurryEvents.ARTICLE_MORE_CLICK,
            FlurryEvents.ARTICLE_CONTEXTUAL_CLICK,
            FlurryEvents.ARTICLE_VIDEO_CLICK,
            FlurryEvents.ARTICLE_SUMMARY_VIEW,
            FlurryEvents.ARTICLE_SUMMARY_TAP,
            FlurryEvents.ARTICLE_FONT_CLICK,
            FlurryEvents.ARTICLE_FONT_COMPLETE,
            FlurryEvents.ARTICLE_SHARE_CLICK,
            FlurryEvents.ARTICLE_COMMENT_CLICK,
            FlurryEvents.ARTICLE_HEADER_CLICK,
            FlurryEvents.ARTICLE_ENGAGEBAR_CLICK,
            FlurryEvents.LICENSE_BACK,
            FlurryEvents.CONTENT_RETRY,
            FlurryEvents.PILL_CLICK,
            FlurryEvents.PILL_VIEW,
            FlurryEvents.PILL_DETAIL_VIEW,
            FlurryEvents.PILL_DETAIL_DISMISS,
            FlurryEvents.CONTENT_SHARE,
            FlurryEvents.CONTENT_SHARE_COPY,
            FlurryEvents.CONTENT_SHARE_NETWORK,
            FlurryEvents.AUDIO_VIEW,
            FlurryEvents.LIGHTBOX_VIEW,
            FlurryEvents.IMAGE_DETAIL_SWIPE_NEXT,
            FlurryEvents.IMAGE_DETAIL_SWIPE_PREVIOUS,
            FlurryEvents.IMAGE_BACK_CLICK,
            FlurryEvents.IMAGE_ZOOM_IN,
            FlurryEvents.IMAGE_ZOOM_OUT,
            FlurryEvents.IMAGE_SCROLL_DESCRIPTION,
            FlurryEvents.IMAGE_TAP,
            FlurryEvents.STORY_CONTINUES,
            FlurryEvents.AUTH_WEB_VIEW_SCREEN,
            FlurryEvents.AUTH_WEB_VIEW_DISMISS,
            FlurryEvents.AUTH_WEB_VIEW_BACK_CLICK,
            FlurryEvents.AUTH_WEB_VIEW_CONTEXTUAL_CLICK,
            FlurryEvents.STREAM_SLOT_VIEW,
            FlurryEvents.STREAM_SLOT_CLICK,
            FlurryEvents.Y4C_CREATOR_NAME_TAP,
            FlurryEvents.Y4C_CREATOR_IMAGE_TAP,
            FlurryEvents.Y4C_CREATOR_ACTION_TAP,
            FlurryEvents.Y4C_BRAND_NAME_TAP,
            FlurryEvents.Y4C_BRAND_IMAGE_TAP,
            FlurryEvents.Y4C_DISCLOSURE_TAP,
            FlurryEvents.ARTICLE_SETTINGS_VIEW,
            FlurryEvents.ARTICLE_SETTINGS_TAP,
            FlurryEvents.ARTICLE_SETTINGS_CATEGORY_VIEW,
            FlurryEvents.ARTICLE_NOTIFICATION_PERMISSION_CHANGED -> spaceId
            FlurryEvents.ARTICLE_PAGE_VIEW, FlurryEvents.NEWS_SCREEN -> pageViewSpaceId
        }

        // With a null parameters map, the event carries only the library defaults plus the values
        // set two lines below. Otherwise the whole map becomes the custom params.
        val eventParamMap = EventParamMap.withDefaults()
        if (parameters != null) {
            eventParamMap.customParams(parameters)
        }
        // The space id, sdk name and user-interaction flag are set on every event, including those
        // with swipe, scroll and uncategorized triggers.
        val eventParams = eventParamMap.eventSpaceId(eventSpaceId).sdkName(SDK_NAME_VALUE).userInteraction(true)
        // The library receives the enum's value string as the event name, not the enum's name.
        OathAnalytics.logEvent(event.value, type, eventTrigger, eventParams)

        if (debug) {
            val sb = StringBuilder()
            sb.append(" == EVENT: " + event.value).append(" ").append(type.name).append("\n")
            try {
                // Reads back the custom params map that customParams stored. A null result skips
                // the loop, and only the header line is logged.
                val customParams = eventParams.get(Config.EventParam.CUSTOM_PARAMS) as Map<*, *>?
                customParams?.let {
                    for (key in it.keys) {
                        val value = it[key]
                        // Non-String values, such as the Int under "pl1" from logArticlePageView,
                        // are not printed, so the debug log can list fewer keys than were sent.
                        if (value is String) {
                            sb.append("==  " + key + " : " + value).append("\n")
                        }
                    }
                }
            } catch (e: IllegalAccessError) {
                Log.e(TAG, "Error accessing CUSTOM_PARAMS map")
            }
            Log.i(TAG, sb.toString())
        }
    }

    /**
     * This method will construct a shallow copy of the parameters passed in and then
     * insert some selected other parameters into the new map. The resulting
     * map is then returned.
     */
    private fun buildBaseParams(contentType: String?, pageContentType: String?, addViewStack: Boolean, inputRequestID: String?, params: Map<String, Any?>?): HashMap<String, Any> {
        // The map holds only non-null values, because the loop below drops null entries from
        // params.
        val eventParams = HashMap<String, Any>()
        eventParams[SDK_NAME] = SDK_NAME_VALUE
        eventParams[SDK_VERSION] = SDK_VERSION_VALUE
        // A null or empty type string leaves its key out entirely. logArticleLoadRetry and
        // logLicenseBackClick pass "" so that no ct is sent.
        if (!contentType.isNullOrEmpty()) {
            eventParams[KEY_CT] = contentType
        }
        if (!pageContentType.isNullOrEmpty()) {
            eventParams[KEY_PCT] = pageContentType
        }
        // Chosen before the loop runs. An explicit inputRequestID wins; otherwise the _rid already
        // in params is used. Any non-null inputRequestID takes priority, including an empty one.
        val requestId = inputRequestID ?: params?.get(KEY_RID)
        if (params != null) {
            // Keys from params are written after ct and pct, so a ct or pct inside params replaces
            // the contentType and pageContentType arguments. Example: contentType "story", params
            // {ct="video", pl2="2", origin="x", _rid="r1"}, inputRequestID null and addViewStack
            // false give {sdk_name, sdk_ver, ct="video", _rid="r1"}.
            for (key in params.keys) {
                val value = params[key]
                if (value != null && (key != KEY_VIEW_STACK_DEPTH || addViewStack) && key != KEY_ORIGIN && key != KEY_P_SPOS) {
                    eventParams[key] = value
                }
            }
        }
        // Written after the loop, so the chosen request id replaces whatever _rid the loop copied.
        // With no id from either source, the key is absent.
        if (requestId != null) {
            eventParams[KEY_RID] = requestId
        }
        return eventParams
    }

    /**
     * Builds the event parameters through [buildBaseParams], replacing the item and page
     * types with [STORY] or dropping the request id and user params as the flags ask.
     * @param suppressFlags Combination of the EVENT_SUPPRESS_* flags, 0 to keep every value.
     * @return The result of calling [buildBaseParams] for all relevant parameters.
     */
    private fun createEventParams(userParams: Map<String, Any?>?,
                                  itemType: String?,
                                  itemContentType: String?,
                                  requestId: String?,
                                  suppressFlags: Int): HashMap<String, Any> {
        // Passing null for the request id only clears the explicit argument. buildBaseParams still
        // falls back to a _rid in userParams unless EVENT_SUPPRESS_USER_PARAMS is also set.
        // addViewStack is always false here, so pl2 is never copied. Example:
        // EVENT_SUPPRESS_PAGE_TYPE or EVENT_SUPPRESS_REQUEST_ID is 0x14; and-ing it with
        // EVENT_SUPPRESS_ITEM_TYPE (0x2) gives 0, so itemType is kept while pct becomes STORY.
        return buildBaseParams(
            if (suppressFlags and EVENT_SUPPRESS_ITEM_TYPE != 0) STORY else itemType,
            if (suppressFlags and EVENT_SUPPRESS_PAGE_TYPE != 0) STORY else itemContentType,
            false,
            if (suppressFlags and EVENT_SUPPRESS_REQUEST_ID != 0) null else requestId,
            if (suppressFlags and EVENT_SUPPRESS_USER_PARAMS != 0) null else userParams
        )
    }

    /**
     * Keeps only two values from the event map: pstaid, stored as "uuid" inside custom_params, and
     * _rid, stored as "requestId" when present. A missing pstaid becomes the string "null",
     * because Kotlin's toString on a null value gives that.
     */
    private fun toTelemetryParams(map: Map<String, Any?>): TelemetryParamMap {
        val telemetryParams = TelemetryParamMap.withDefaults()
        val customParams = HashMap<String, Any>()
        customParams["sdkName"] = SDK_NAME_VALUE
        customParams["uuid"] = map[KEY_POST_ID].toString()
        telemetryParams.put(TypeSafeMap.Key.with("custom_params"), customParams)
        val requestId = map[KEY_RID]
        if (requestId != null) {
            telemetryParams.put(TypeSafeMap.Key.with("requestId"), requestId)
        }
        return telemetryParams
    }

    /**
     * Used by the auth web view methods to take ct and pct out after createEventParams put them
     * in, including copies that came from trackingParams. Keys that are not present are ignored by
     * HashMap.remove.
     */
    private fun removeKeys(keysToRemove: List<String>, from: HashMap<String, Any>) {
        for (key in keysToRemove) {
            from.remove(key)
        }
    }

    /**
     * Most tap methods below follow this pattern. They start from createEventParams with flags 0,
     * so item type, page type, request id and userParams all pass through, and then they write
     * their fixed keys. Anything written after createEventParams replaces the same key coming from
     * userParams.
     */
    fun logArticleBackClick(itemUuid: String,
                            itemType: String,
                            itemContentType: String,
                            requestId: String?,
                            userParams: Map<String, Any?>? = null) {
        val params = createEventParams(userParams, itemType, itemContentType, requestId, 0)
        params[KEY_POST_ID] = itemUuid
        params[KEY_SLK] = "back"
        params[KEY_PT] = "content"
        // Here "g" carries the same uuid as pstaid. In other methods it holds a destination uuid
        // or url.
        params["g"] = itemUuid
        logEvent(FlurryEvents.ARTICLE_BACK_CLICK, Config.EventTrigger.TAP, params)
    }

    fun logArticleCommentClick(itemUuid: String,
                               itemType: String,
                               itemContentType: String,
                               requestId: String?,
                               userParams: Map<String, Any?>? = null) {
        val params = createEventParams(userParams, itemType, itemContentType, requestId, 0)
        // Same engagement bar section value as the font and share clicks, so these events differ
        // only in elm and event name.
        params["sec"] = "engagement_bar"
        params[KEY_POST_ID] = itemUuid
        params[KEY_ELEM] = "comment"
        params[KEY_PT] = "content"
        logEvent(FlurryEvents.ARTICLE_COMMENT_CLICK, Config.EventTrigger.TAP, params)
    }

    fun logArticleContentCopy(itemUuid: String,
                              itemType: String,
                              itemContentType: String,
                              requestId: String?,
                              userParams: Map<String, Any?>? = null) {
        // The copy and open-share events share elm "share" and differ only in slk and event name.
        val params = createEventParams(userParams, itemType, itemContentType, requestId, 0)
        params[KEY_POST_ID] = itemUuid
        params[KEY_ELEM] = "share"
        params[KEY_SLK] = "copy_share"
        params[KEY_PT] = "content"
        logEvent(FlurryEvents.CONTENT_SHARE_COPY, Config.EventTrigger.TAP, params)
    }

    fun logArticleContentProgression(itemUuid: String,
                                     itemType: String,
                                     itemContentType: String,
                                     maxHeight: Int,
                                     usedHeight: Int,
                                     duration: Long,
                                     requestId: String?,
                                     userParams: Map<String, Any?>? = null) {
        val params = createEventParams(userParams, itemType, itemContentType, requestId, 0)
        params[KEY_POST_ID] = itemUuid
        // Heights and duration are sent as decimal strings. For example, maxHeight 2400 and
        // usedHeight 1200 become "2400" and "1200"; the caller's units pass through unchanged.
        params["A_cpm"] = maxHeight.toString() // "contentHeightMax",
        params["A_cpr"] = usedHeight.toString() // "contentHeightUsed",
        // itemContentType is sent twice: here, and as pct from createEventParams.
        params["A_cpt"] = itemContentType // "contentType",
        params["pl3"] = duration.toString()
        params[KEY_PT] = "content"
        // Sent with the UNCATEGORIZED trigger and STANDARD type; sendEvent still sets the
        // user-interaction flag on it.
        logEvent(FlurryEvents.ARTICLE_CONTENT_PROGRESS, Config.EventTrigger.UNCATEGORIZED, params)
    }

    fun logArticleContentShare(itemUuid: String,
                               itemType: String,
                               itemContentType: String,
                               requestId: String?,
                               userParams: Map<String, Any?>? = null) {
        val params = createEventParams(userParams, itemType, itemContentType, requestId, 0)
        params[KEY_POST_ID] = itemUuid
        params[KEY_ELEM] = "share"
        params[KEY_SLK] = "open_share"
        params[KEY_PT] = "content"
        logEvent(FlurryEvents.CONTENT_SHARE, Config.EventTrigger.TAP, params)
    }

    fun logArticleContentSocial(itemUuid: String,
                                itemType: String,
                                itemContentType: String,
                                dest: String,
                                requestId: String?,
                                userParams: Map<String, Any?>? = null) {
        val params = createEventParams(userParams, itemType, itemContentType, requestId, 0)
        params[KEY_POST_ID] = itemUuid
        params[KEY_ELEM] = "share"
        // dest is sent under two keys, slk and share_target, with no check on its value.
        params[KEY_SLK] = dest
        params["share_target"] = dest
        params[KEY_PT] = "content"
        logEvent(FlurryEvents.CONTENT_SHARE_NETWORK, Config.EventTrigger.TAP, params)
    }

    fun logArticleFontChangeClick(itemUuid: String,
                                  itemType: String,
                                  itemContentType: String,
                                  requestId: String?,
                                  userParams: Map<String, Any?>? = null) {
        val params = createEventParams(userParams, itemType, itemContentType, requestId, 0)
        params["sec"] = "engagement_bar"
        params[KEY_ELEM] = "font_size"
        // The click uses the fixed slk "font_icon", while the completion event below sends the
        // chosen size.
        params[KEY_SLK] = "font_icon"
        params[KEY_POST_ID] = itemUuid
        params[KEY_PT] = "content"
        logEvent(FlurryEvents.ARTICLE_FONT_CLICK, Config.EventTrigger.TAP, params)
    }

    fun logArticleFontChangeCompleted(itemUuid: String,
                                      itemType: String,
                                      itemContentType: String,
                                      size: Int,
                                      requestId: String?,
                                      userParams: Map<String, Any?>? = null) {
        val params = createEventParams(userParams, itemType, itemContentType, requestId, 0)
        params["sec"] = "engagement_bar"
        params[KEY_ELEM] = "font_size"
        // The chosen size goes out as slk; for example, 18 becomes "18".
        params[KEY_SLK] = size.toString()
        params[KEY_POST_ID] = itemUuid
        params[KEY_PT] = "content"
        logEvent(FlurryEvents.ARTICLE_FONT_COMPLETE, Config.EventTrigger.TAP, params)
    }

    fun logArticleHeaderClick(headerAction: MwebArticleHeaderAction) {
        // All four flags are set. userParams and the request id are dropped and ct and pct both
        // become STORY, so the event carries only sdk keys, the two section keys and the action
        // value.
        val params = createEventParams(null, null, null, null, EVENT_SUPPRESS_REQUEST_ID
                or EVENT_SUPPRESS_PAGE_TYPE
                or EVENT_SUPPRESS_USER_PARAMS
                or EVENT_SUPPRESS_ITEM_TYPE)
        params[KEY_P_SEC] = "article"
        params[KEY_P_SUBSEC] = "article"
        // headerAction.value is "back" or "close", as defined in MwebArticleHeaderAction.
        params[KEY_SLK] = headerAction.value
        logEvent(FlurryEvents.ARTICLE_HEADER_CLICK, Config.EventTrigger.TAP, params)
    }

    fun logArticleLinkClick(itemUuid: String,
                            itemType: String,
                            itemContentType: String,
                            url: String,
                            requestId: String?,
                            userParams: Map<String, Any?>? = null,
                            linkAttributes: Map<String, String>) {
        // Only uuid, elm and elmt are read from linkAttributes; other entries are ignored. A url
        // that java.net.URL cannot parse leaves host null, so no tar key is sent, but the event is
        // still logged.
        var host: String? = null
        try {
            val parsedUrl = URL(url)
            host = parsedUrl.host
        } catch (_: MalformedURLException) {
        }
        val params = createEventParams(userParams, itemType, itemContentType, requestId, 0)
        params[KEY_POST_ID] = itemUuid
        // The link uuid goes out under its own key and is also appended to tar_uri below.
        var uuid = linkAttributes[KEY_LINK_UUID]
        if (uuid != null) {
            params[KEY_LINK_UUID] = uuid
        }
        uuid = linkAttributes[KEY_LINK_UUID]
        var urlVal = url
        if (uuid != null) {
            // The join character depends on whether the url already has a query: "page?a=1"
            // becomes "page?a=1&uuid=u1" and "page" becomes "page?uuid=u1".
            val separator = if (urlVal.contains("?")) "&" else "?"
            urlVal += separator + KEY_LINK_UUID + '=' + uuid
        }
        params["tar_uri"] = urlVal
        if (host != null) {
            params["tar"] = host
        }
        // A missing attribute is sent as "NA", so elm and elmt are always present.
        params[KEY_ELEM] = linkAttributes[KEY_ELEM] ?: "NA"
        params[KEY_ELMT] = linkAttributes[KEY_ELMT] ?: "NA"
        params[KEY_PT] = "content"
        logEvent(FlurryEvents.ARTICLE_CONTEXTUAL_CLICK, Config.EventTrigger.TAP, params)
    }

    fun logArticleLoadRetry(itemUuid: String,
                            userParams: Map<String, Any?>? = null) {
        // buildBaseParams skips the empty item type, so no ct is sent, while the page type flag
        // still sets pct to STORY.
        val params = createEventParams(userParams, "", null, null, EVENT_SUPPRESS_PAGE_TYPE or EVENT_SUPPRESS_REQUEST_ID)
        params[KEY_SLK] = "try_again"
        params[KEY_POST_ID] = itemUuid
        logEvent(FlurryEvents.CONTENT_RETRY, Config.EventTrigger.TAP, params)
    }

    fun logArticleMoreClick(itemUuid: String,
                            itemType: String,
                            itemContentType: String,
                            url: String,
                            requestId: String?,
                            userParams: Map<String, Any?>? = null) {
        val params = createEventParams(userParams, itemType, itemContentType, requestId, 0)
        var path: String? = null
        var host: String? = null
        // Only the path and host of the url are kept here, while logArticleLinkClick sends the
        // whole url as tar_uri.
        try {
            val parsedUrl = URL(url)
            path = parsedUrl.path
            host = parsedUrl.host
        } catch (_: MalformedURLException) {
        }
        // Both stay null only when URL throws, because a parsed java.net.URL always returns a
        // non-null path. So "malformed URL" marks a parse failure. A url with host h and path /a/b
        // gives tar_uri "/a/b" and tar "h".
        if (path == null && host == null) {
            params["tar_uri"] = "malformed URL"
        } else {
            if (path != null) {
                params["tar_uri"] = path
            }
            if (host != null) {
                params["tar"] = host
            }
        }
        params[KEY_SLK] = "read_full_story"
        params[KEY_POST_ID] = itemUuid
        params[KEY_PT] = "content"
        logEvent(FlurryEvents.ARTICLE_MORE_CLICK, Config.EventTrigger.TAP, params)
    }

    /**
     * The one article event that calls buildBaseParams with addViewStack true and is sent with
     * SCREEN_VIEW type. sendEvent routes it to pageViewSpaceId.
     */
    fun logArticlePageView(itemUuid: String,
                           itemType: String,
                           itemContentType: String,
                           requestId: String,
                           numSlots: Int,
                           userParams: Map<String, Any?>? = null,
                           isCreatorContent: Boolean = false) {
        // Read before buildBaseParams, which drops p_spos from userParams, and put back below when
        // it was non-null.
        val xray = userParams?.get(KEY_P_SPOS)
        // requestId is non-null here, so it always replaces any _rid in userParams.
        val eventParams = buildBaseParams(itemType, itemContentType, true, requestId, userParams)
        eventParams[KEY_POST_ID] = itemUuid
        eventParams[KEY_PT] = "content"
        // The stored origin is sent in place of any origin in userParams, which buildBaseParams
        // has already dropped.
        eventParams[KEY_ORIGIN] = origin
        // Sent as an Int rather than a string, unlike the numeric values of most other methods, so
        // the debug dump in sendEvent leaves it out.
        eventParams["pl1"] = numSlots
        if (xray != null) {
            eventParams[KEY_P_SPOS] = xray
        }
        if (isCreatorContent) {
            // Added only for creator content; otherwise no theme key is sent.
            eventParams["theme"] = "y4c"
        }
        logEvent(FlurryEvents.ARTICLE_PAGE_VIEW, Config.EventTrigger.SCREEN_VIEW, Config.EventType.SCREEN_VIEW, eventParams)
    }

    fun logArticlePublisherNameTap(itemUuid: String,
                                   itemType: String,
                                   itemContentType: String,
                                   publisher: String,
                                   requestId: String?,
                                   userParams: Map<String, Any?>? = null) {
        val params = createEventParams(userParams, itemType, itemContentType, requestId, 0)
        params[KEY_POST_ID] = itemUuid
        params[KEY_SLK] = publisher
        params[KEY_PT] = "content"
        params[KEY_ELEM] = "btn"
        logEvent(FlurryEvents.ARTICLE_PUBLISHER_NAME_TAP, Config.EventTrigger.TAP, params)
    }

    fun logArticleRenderDuration(itemUuid: String,
                                 itemType: String,
                                 itemContentType: String,
                                 duration: Long,
                                 requestId: String,
                                 userParams: Map<String, Any?>? = null) {
        // requestId is non-null here, so it always becomes the _rid of both the event and the
        // telemetry below.
        val params = createEventParams(userParams, itemType, itemContentType, requestId, 0)
        params[KEY_POST_ID] = itemUuid
        params["pl3"] = duration.toString()
        params[KEY_PT] = "content"
        logEvent(FlurryEvents.ARTICLE_RENDER_DURATION, Config.EventTrigger.UNCATEGORIZED, Config.EventType.STANDARD, params)
        // The same map feeds telemetry. toTelemetryParams keeps only pstaid and _rid from it, and
        // duration goes in as the telemetry duration.
        logTelemetryEvent("articleRenderingDuration", duration, params)
    }

    fun logArticleShareClick(itemUuid: String,
                             itemType: String,
                             itemContentType: String,
                             requestId: String?,
                             userParams: Map<String, Any?>? = null) {
        val params = createEventParams(userParams, itemType, itemContentType, requestId, 0)
        params["sec"] = "engagement_bar"
        params[KEY_PT] = "content"
        params[KEY_POST_ID] = itemUuid
        params[KEY_ELEM] = "share"
        logEvent(FlurryEvents.ARTICLE_SHARE_CLICK, Config.EventTrigger.TAP, params)
    }

    fun logArticleSummaryTap(itemUuid: String,
                             itemContentType: String,
                             isExpanded: Boolean,
                             requestId: String?,
                             userParams: Map<String, Any?>? = null) {
        // The item type flag sets ct to STORY, so the null item type argument has no effect.
        val params = createEventParams(userParams, null, itemContentType, requestId, EVENT_SUPPRESS_ITEM_TYPE)
        params["sec"] = "article_summary"
        // The tap sends the new state as "expand" or "contract", while the view event below uses
        // "expanded" or "collapsed".
        params[KEY_SLK] = if (isExpanded) "expand" else "contract"
        params[KEY_ELEM] = "btn"
        params[KEY_POST_ID] = itemUuid
        params[KEY_PT] = "content"
        logEvent(FlurryEvents.ARTICLE_SUMMARY_TAP, Config.EventTrigger.TAP, params)
    }

    fun logArticleSummaryView(itemUuid: String,
                              itemContentType: String,
                              isExpanded: Boolean,
                              requestId: String?,
                              userParams: Map<String, Any?>? = null) {
        val params = createEventParams(userParams, null, itemContentType, requestId, EVENT_SUPPRESS_ITEM_TYPE)
        params["sec"] = "article_summary"
        params[KEY_SLK] = if (isExpanded) "expanded" else "collapsed"
        params[KEY_POST_ID] = itemUuid
        params[KEY_PT] = "content"
        // Sent with the SCROLL trigger, so sendEvent still marks it as user interaction.
        logEvent(FlurryEvents.ARTICLE_SUMMARY_VIEW, Config.EventTrigger.SCROLL, Config.EventType.STANDARD, params)
    }

    fun logArticleSwipe(oldPosition: Int,
                        newPosition: Int,
                        itemUuid: String,
                        destUUID: String,
                        userParams: Map<String, Any?>? = null) {
        // Both types become STORY. With a null id and the request id flag set, only a _rid already
        // in userParams can reach the event.
        val params = createEventParams(userParams,
                null,
                null,
                null,
                EVENT_SUPPRESS_ITEM_TYPE or EVENT_SUPPRESS_REQUEST_ID or EVENT_SUPPRESS_PAGE_TYPE)
        params[KEY_POST_ID] = itemUuid
        params["g"] = destUUID
        params[KEY_PT] = "content"
        // pos holds the new position as a string.
        params[KEY_POS] = newPosition.toString()
        // Equal positions count as previous: 2 to 3 gives ARTICLE_SWIPE_NEXT, while 3 to 3 or 3 to
        // 2 gives ARTICLE_SWIPE_PREV.
        logEvent(if (oldPosition < newPosition) FlurryEvents.ARTICLE_SWIPE_NEXT else FlurryEvents.ARTICLE_SWIPE_PREV,
                Config.EventTrigger.SWIPE, Config.EventType.STANDARD, params)
    }

    fun logArticleSwipeDismiss(itemUuid: String,
                               itemType: String,
                               itemContentType: String,
                               userParams: Map<String, Any?>? = null) {
        // No request id is taken from the arguments, so only a _rid already in userParams reaches
        // the event.
        val params = createEventParams(userParams, itemType, itemContentType, null, EVENT_SUPPRESS_REQUEST_ID)
        params[KEY_POST_ID] = itemUuid
        params[KEY_PT] = "content"
        logEvent(FlurryEvents.ARTICLE_SWIPE_DISMISS, Config.EventTrigger.SWIPE, Config.EventType.STANDARD, params)
    }

    fun logArticleSwipeHintShown(itemUuid: String, itemType: String, userParams: Map<String, Any?>? = null) {
        // itemType is kept as ct and pct becomes STORY. Unlike most article events, no pt key is
        // written.
        val params = createEventParams(userParams, itemType, null, null, EVENT_SUPPRESS_REQUEST_ID or EVENT_SUPPRESS_PAGE_TYPE)
        params[KEY_POST_ID] = itemUuid
        logEvent(FlurryEvents.ARTICLE_SWIPE_HINT_SHOWN, Config.EventTrigger.UNCATEGORIZED, Config.EventType.STANDARD, params)
    }

    fun logArticleSwipeHintTap(itemUuid: String, itemType: String, destUUID: String, userParams: Map<String, Any?>? = null) {
        val params = createEventParams(userParams, itemType, null, null, EVENT_SUPPRESS_REQUEST_ID or EVENT_SUPPRESS_PAGE_TYPE)
        params[KEY_POST_ID] = itemUuid
        // "g" carries the destination uuid, and slk is fixed at "next".
        params["g"] = destUUID
        params[KEY_SLK] = "next"
        logEvent(FlurryEvents.ARTICLE_SWIPE_HINT_TAP, Config.EventTrigger.TAP, Config.EventType.STANDARD, params)
    }

    fun logArticleVideoClick(itemUuid: String,
                             itemType: String,
                             itemContentType: String,
                             requestId: String?,
                             userParams: Map<String, Any?>? = null) {
        val params = createEventParams(userParams, itemType, itemContentType, requestId, 0)
        params["sec"] = "articlebody"
        params[KEY_POST_ID] = itemUuid
        params[KEY_ELEM] = "video"
        params[KEY_PT] = "content"
        logEvent(FlurryEvents.ARTICLE_VIDEO_CLICK, Config.EventTrigger.TAP, params)
    }

    /**
     * Shared by the creator tap events. ct and pct become STORY, subsec is fixed, and the caller
     * supplies the event, the element texts and the pkgt placement. clickedElement defaults to
     * "author" and goes under elm, while element goes under elmt.
     */
    internal fun logArticleY4CTapEvent(
            eventName: FlurryEvents,
            trackingParams: Map<String, String>,
            element: String,
            clickedElement: String = "author",
            slk: String,
            section: String,
            pkgt: Y4CPkgt) {
        val params = createEventParams(trackingParams, null, null, null, EVENT_SUPPRESS_PAGE_TYPE or EVENT_SUPPRESS_ITEM_TYPE)
        params[KEY_SLK] = slk
        params[KEY_ELEM] = clickedElement
        params[KEY_ELMT] = element
        // KEY_SEC and KEY_PKGT are private constants declared near the end of the object. They
        // hold the same strings that other methods write as literals.
        params[KEY_SEC] = section
        params[KEY_SUBSEC] = "creator-article"
        params[KEY_PKGT] = pkgt.value
        logEvent(eventName, Config.EventTrigger.TAP, Config.EventType.STANDARD, params)
    }

    fun logAudioView(itemUuid: String,
                     requestId: String?,
                     itemType: String,
                     itemContentType: String,
                     userParams: Map<String, Any?>? = null) {
        val params = createEventParams(userParams, itemType, itemContentType, requestId, 0)
        // The audio view is sent with the SCROLL trigger and a fixed elm, so every audio view
        // event looks the same apart from the ids.
        params["sec"] = "audio_article"
        params[KEY_POST_ID] = itemUuid
        params[KEY_PT] = "content"
        params[KEY_ELEM] = "audio-transcription"
        logEvent(FlurryEvents.AUDIO_VIEW, Config.EventTrigger.SCROLL, Config.EventType.STANDARD, params)
    }

    internal fun logAuthWebViewBackClick(
            previousUrl: String,
            nextUrl: String,
            articleUuid: String,
            itemType: String,
            itemContentType: String,
            requestId: String?,
            flurryEvent: FlurryEvents,
            trackingParams: Map<String, Any?>?) {
        // For the auth web view back tap, "g" is the next url and "paid" the previous one. p_sec
        // and p_subsec are written explicitly, and ct and pct are removed before sending.
        val params = createEventParams(trackingParams, itemType, itemContentType, requestId, 0)
        params["g"] = nextUrl
        // These keys are already in params when trackingParams has them. This line only changes
        // the result when a key is missing, and then it writes "".
        params[KEY_P_SEC] = trackingParams?.get(KEY_P_SEC) ?: ""
        params[KEY_P_SUBSEC] = trackingParams?.get(KEY_P_SUBSEC) ?: ""
        params["paid"] = previousUrl
        params[KEY_ELEM] = "back"
        params[KEY_PT] = "utility"
        // Runs after createEventParams, so ct and pct are removed even when they came from
        // trackingParams.
        removeKeys(listOf(KEY_CT, KEY_PCT), params)
        logEvent(flurryEvent, Config.EventTrigger.TAP, Config.EventType.STANDARD, params)

        // A null or empty trackingParams is also reported through logTelemetryEvent, with the
        // event name, the article uuid, and the request id ("" when null).
        if (trackingParams.isNullOrEmpty()) {
            logTelemetryEvent("incorrectUserParams", null, mapOf("user_event" to flurryEvent.value,
                    KEY_POST_ID to articleUuid,
                    KEY_RID to (requestId.orEmpty())
            ))
        }
    }

    internal fun logAuthWebViewContextualClick(
            host: String,
            url: String,
            articleUuid: String,
            itemType: String,
            itemContentType: String,
            requestId: String?,
            flurryEvent: FlurryEvents,
            trackingParams: Map<String, Any?>?) {
        // Unlike the other auth web view methods, this one keeps ct and pct and does not default
        // p_sec or p_subsec.
        val params = createEventParams(trackingParams, itemType,
                itemContentType, requestId, 0)
        params[KEY_POST_ID] = articleUuid
        params["tar"] = host
        params["itc"] = "1"
        params[KEY_SLK] = "link_text"
        params["tar_uri"] = url
        logEvent(flurryEvent, Config.EventTrigger.TAP, Config.EventType.STANDARD, params)
        if (trackingParams.isNullOrEmpty()) {
            logTelemetryEvent("incorrectUserParams", null, mapOf(
                    "user_event" to flurryEvent.value,
                    KEY_POST_ID to articleUuid,
                    KEY_RID to (requestId.orEmpty())
            ))
        }
    }

    internal fun logAuthWebViewScreenDismiss(
            articleUuid: String,
            itemType: String,
            itemContentType: String,
            requestId: String?,
            flurryEvent: FlurryEvents,
            trackingParams: Map<String, Any?>?) {
        val params = createEventParams(trackingParams, itemType, itemContentType, requestId, 0)
        // "g" carries the article uuid here, and slk "back" with elm "close" marks the dismiss.
        params["g"] = articleUuid
        params[KEY_P_SEC] = trackingParams?.get(KEY_P_SEC) ?: ""
        params[KEY_P_SUBSEC] = trackingParams?.get(KEY_P_SUBSEC) ?: ""
        params[KEY_SLK] = "back"
        params[KEY_ELEM] = "close"
        params[KEY_PT] = "utility"
        removeKeys(listOf(KEY_CT, KEY_PCT), params)
        logEvent(flurryEvent, Config.EventTrigger.TAP, Config.EventType.STANDARD, params)
        if (trackingParams.isNullOrEmpty()) {
            logTelemetryEvent("incorrectUserParams", null,
                    mapOf(
                            "user_event" to flurryEvent.value,
                            KEY_POST_ID to articleUuid,
                            KEY_RID to (requestId.orEmpty())
                    ))
        }
    }

    internal fun logAuthWebViewScreenView(
            articleUuid: String,
            url: String,
            itemType: String,
            itemContentType: String,
            requestId: String?,
            flurryEvent: FlurryEvents,
            trackingParams: Map<String, Any?>?) {
        val params = createEventParams(trackingParams, itemType, itemContentType, requestId, 0)
        // The stored origin is written here because buildBaseParams drops any origin in
        // trackingParams.
        params[KEY_ORIGIN] = origin
        params[KEY_POST_ID] = articleUuid
        params[KEY_P_SEC] = trackingParams?.get(KEY_P_SEC) ?: ""
        params[KEY_P_SUBSEC] = trackingParams?.get(KEY_P_SUBSEC) ?: ""
        params[KEY_PT] = "utility"
        // createEventParams drops pl2, so it is written back from trackingParams here, as "" when
        // missing. ncid follows the same rule.
        params[KEY_VIEW_STACK_DEPTH] = trackingParams?.get(KEY_VIEW_STACK_DEPTH) ?: ""
        params["_w"] = url
        params["ncid"] = trackingParams?.get("ncid") ?: ""
        removeKeys(listOf(KEY_CT, KEY_PCT), params)
        // The trigger is SCREEN_VIEW but the type is STANDARD, unlike logArticlePageView, which
        // uses SCREEN_VIEW for both.
        logEvent(flurryEvent, Config.EventTrigger.SCREEN_VIEW, Config.EventType.STANDARD, params)
        if (trackingParams.isNullOrEmpty()) {
            logTelemetryEvent("incorrectUserParams", null,
                    mapOf(
                            "user_event" to flurryEvent.value,
                            KEY_POST_ID to articleUuid,
                            KEY_RID to (requestId.orEmpty())
                    ))
        }
    }

    fun logCarouselImageClick(articleUuid: String,
                              originImageUrl: String,
                              requestId: String,
                              itemType: String,
                              itemContentType: String,
                              content: String,
                              userParams: Map<String, Any?>? = null) {
        // Calls buildBaseParams directly with addViewStack true, so pl2 from userParams is kept.
        // The request id is sent twice, as _rid and as rid.
        val eventParams = buildBaseParams(itemType, itemContentType, true, requestId, userParams)
        eventParams[KEY_POST_ID] = articleUuid
        eventParams["paid"] = originImageUrl
        eventParams["rid"] = requestId
        // pt comes from the content argument rather than being fixed.
        eventParams[KEY_PT] = content
        logEvent(FlurryEvents.IMAGE_TAP, Config.EventTrigger.TAP, Config.EventType.STANDARD, eventParams)
        if (userParams.isNullOrEmpty()) {
            logTelemetryEvent("incorrectUserParams", null, mapOf(
                    "user_event" to FlurryEvents.IMAGE_TAP,
                    KEY_RID to requestId,
                    KEY_POST_ID to articleUuid))
        }
    }

    fun logCarouselSwipe(contentUuid: String,
                         prevOrNextImageUrl: String,
                         requestId: String,
                         itemContentType: String,
                         itemType: String,
                         originImageUrl: String,
                         content: String,
                         flurryEvent: FlurryEvents,
                         userParams: Map<String, Any?>? = null) {
        // Same construction as the image tap. Here "g" carries the image url switched to and
        // "paid" the one switched from.
        val eventParams = buildBaseParams(itemType, itemContentType, true, requestId, userParams)
        eventParams[KEY_POST_ID] = contentUuid
        eventParams["g"] = prevOrNextImageUrl
        eventParams["rid"] = requestId
        eventParams["paid"] = originImageUrl
        eventParams[KEY_PT] = content
        logEvent(flurryEvent, Config.EventTrigger.SWIPE, Config.EventType.STANDARD, eventParams)
        if (userParams.isNullOrEmpty()) {
            logTelemetryEvent("incorrectUserParams", null,
                    mapOf(
                            "user_event" to flurryEvent.value,
                            KEY_RID to requestId,
                            KEY_POST_ID to contentUuid
                    ))
        }
    }

    /**
     * Reports a missing article body as telemetry rather than as an event. It writes the whole map
     * to the debug log at debug level and sends it under a fixed telemetry name.
     */
    fun logEmptyArticleContentBody(
            source: ErrorSource,
            uuid: String,
            url: String,
            errorCode: Int?,
            errorMessage: String?,
            requestId: String?,
            isForceRefresh: Boolean,
            additionalTrackingParams: Map<String, Any?>? = mapOf()) {
        // Turning errorCode into a string gives "null" when it is null, and
        // additionalTrackingParams is flattened with Map.toString. Only errorMessage and requestId
        // may stay null.
        val eventParams = mapOf(
                SDK_NAME to SDK_NAME_VALUE,
                SDK_VERSION to SDK_VERSION_VALUE,
                "spaceId" to spaceId.toString(),
                "source" to source.name,
                "uuid" to uuid,
                "url" to url,
                "errorCode" to errorCode.toString(),
                "errorMessage" to errorMessage,
                "requestId" to requestId,
                "isForceRefresh" to isForceRefresh.toString(),
                "additionalTrackingParams" to additionalTrackingParams.toString())
        Log.d(TAG, "logEmptyArticleContentBody: $eventParams")

        // The annotation hides the deprecation warning for this library call. The third argument
        // is true here and in some other telemetry calls, and false in others.
        @Suppress("DEPRECATION")
        OathAnalytics.logTelemetryEvent("articleBodyMissing", eventParams, true)
    }

    fun logEngagementBarClick(engagementBarItem: ArticleMwebEngagementBarItem) {
        // Same shape as logArticleHeaderClick, with the engagement bar item's trackingId as slk.
        val params = createEventParams(null, null, null, null, EVENT_SUPPRESS_REQUEST_ID
                or EVENT_SUPPRESS_PAGE_TYPE
                or EVENT_SUPPRESS_USER_PARAMS
                or EVENT_SUPPRESS_ITEM_TYPE)
        params[KEY_P_SEC] = "article"
        params[KEY_P_SUBSEC] = "article"
        params[KEY_SLK] = engagementBarItem.trackingId
        logEvent(FlurryEvents.ARTICLE_ENGAGEBAR_CLICK, Config.EventTrigger.TAP, Config.EventType.STANDARD, params)
    }

    internal fun logInInlinePCEConsentBlockShown(uuid: String?,
                                                 requestId: String?) {
        // The inline consent methods below each send sdk name and version, spaceId as stored, uuid
        // and requestId. uuid and requestId may be null and are passed on as they are.
        val eventParams = mapOf(
                SDK_NAME to SDK_NAME_VALUE,
                SDK_VERSION to SDK_VERSION_VALUE,
                "spaceId" to spaceId.toString(),
                "uuid" to uuid,
                "requestId" to requestId
        )
        ViewUtils.logDebug(TAG, "inlinePCEConsentBlockShown: $eventParams")
        @Suppress("DEPRECATION")
        OathAnalytics.logTelemetryEvent("inlinePCEConsentBlockShown", eventParams, true)
    }

    internal fun logInlinePCEConsentErrorToastShown(uuid: String?,
                                               requestId: String?) {
        val eventParams = mapOf(
                SDK_NAME to SDK_NAME_VALUE,
                SDK_VERSION to SDK_VERSION_VALUE,
                "spaceId" to spaceId.toString(),
                "uuid" to uuid,
                "requestId" to requestId
        )
        // Passes false as the third argument, like logInlinePCETelemetry, while the block-shown
        // call above passes true.
        ViewUtils.logDebug(TAG, "inlinePCEConsentErrorToastShown: $eventParams")
        @Suppress("DEPRECATION")
        OathAnalytics.logTelemetryEvent("inlinePCEConsentErrorToastShown", eventParams, false)
    }

    internal fun logInlinePCEConsentBlockHidden(uuid: String?,
                                                requestId: String?) {
        // The three methods here delegate to logInlinePCETelemetry and differ only in the event
        // name they pass.
        logInlinePCETelemetry("inlinePCEConsentBlockHidden", uuid, requestId)
    }

    internal fun logInlinePCEConsentErrorToastUserDismissed(uuid: String?,
                                                            requestId: String?) {
        logInlinePCETelemetry("inlinePCEConsentErrorToastUserDismissed", uuid, requestId)
    }

    internal fun logInlinePCEConsentErrorToastSelfDismissed(uuid: String?,
                                                            requestId: String?) {
        logInlinePCETelemetry("inlinePCEConsentErrorToastSelfDismissed", uuid, requestId)
    }

    /**
     * Builds the same five-entry map as the other inline consent methods, logs it through
     * ViewUtils.logDebug, and sends it with the third argument false.
     */
    private fun logInlinePCETelemetry(eventName: String, uuid: String?, requestId: String?) {
        val eventParams = mapOf(
                SDK_NAME to SDK_NAME_VALUE,
                SDK_VERSION to SDK_VERSION_VALUE,
                "spaceId" to spaceId.toString(),
                "uuid" to uuid,
                "requestId" to requestId
        )
        ViewUtils.logDebug(TAG, "$eventName: $eventParams")
        @Suppress("DEPRECATION")
        OathAnalytics.logTelemetryEvent(eventName, eventParams, false)
    }

    /**
     * The notification settings (upsell) module came on screen.
     */
    fun logArticleSettingsView(itemUuid: String,
                               requestId: String?,
                               itemContentType: String,
                               userParams: Map<String, Any?>? = null) {
        // STORY is passed as the item type with flags 0, so ct is "story" while pct is
        // itemContentType.
        val params = createEventParams(userParams, STORY, itemContentType, requestId, 0)
        params[KEY_POST_ID] = itemUuid
        logEvent(FlurryEvents.ARTICLE_SETTINGS_VIEW, Config.EventTrigger.SCREEN_VIEW, params)
    }

    /**
     * The notification settings (upsell) module's button was tapped.
     */
    fun logArticleSettingsTap(itemUuid: String,
                              requestId: String?,
                              itemContentType: String,
                              userParams: Map<String, Any?>? = null) {
        val params = createEventParams(userParams, STORY, itemContentType, requestId, 0)
        params[KEY_POST_ID] = itemUuid
        logEvent(FlurryEvents.ARTICLE_SETTINGS_TAP, Config.EventTrigger.TAP, params)
    }

    /**
     * The notification category of the upsell module was fully shown.
     */
    fun logArticleSettingsCategoryView(itemUuid: String,
                                       requestId: String?,
                                       category: String,
                                       itemContentType: String,
                                       userParams: Map<String, Any?>? = null) {
        val params = createEventParams(userParams, STORY, itemContentType, requestId, 0)
        params[KEY_POST_ID] = itemUuid
        params[KEY_SLK] = category
        // The category is sent as slk. The trigger is SCREEN_VIEW and the type is STANDARD through
        // the three-argument logEvent.
        logEvent(FlurryEvents.ARTICLE_SETTINGS_CATEGORY_VIEW, Config.EventTrigger.SCREEN_VIEW, params)
    }

    /**
     * The reader turned notifications on for the category named by context.
     */
    fun logArticleNotificationPermissionChanged(context: String,
                                                userParams: Map<String, Any?>? = null) {
        // A null type with no flag means neither ct nor pct is sent, and only a _rid inside
        // userParams can reach the event.
        val params = createEventParams(userParams, null, null, null, EVENT_SUPPRESS_REQUEST_ID)
        params[KEY_SLK] = context
        logEvent(FlurryEvents.ARTICLE_NOTIFICATION_PERMISSION_CHANGED, Config.EventTrigger.TAP, params)
    }

    internal fun logInlinePCEConsentFailure(uuid: String?,
                                            requestId: String?,
                                            exception: String,
                                            jurisdiction: String?,
                                            isGDPRJurisdiction: String?,
                                            sellPersonalInformation: String?) {
        // All values except the sdk entries and spaceId may be null and are passed on as given,
        // including the three jurisdiction strings.
        val eventParams = mapOf(
                SDK_NAME to SDK_NAME_VALUE,
                SDK_VERSION to SDK_VERSION_VALUE,
                "spaceId" to spaceId.toString(),
                "uuid" to uuid,
                "requestId" to requestId,
                "exception" to exception,
                "jurisdiction" to jurisdiction,
                "isGDPRJurisdiction" to isGDPRJurisdiction,
                "sellPersonalInformation" to sellPersonalInformation)
        ViewUtils.logDebug(TAG, "inlinePCEConsentFailure: $eventParams")
        @Suppress("DEPRECATION")
        OathAnalytics.logTelemetryEvent("inlinePCEConsentFailure", eventParams, true)
    }

    internal fun logInlinePCEConsentOptIn(uuid: String?,
                                          requestId: String?) {
        val eventParams = mapOf(
                SDK_NAME to SDK_NAME_VALUE,
                SDK_VERSION to SDK_VERSION_VALUE,
                "spaceId" to spaceId.toString(),
                "uuid" to uuid,
                "requestId" to requestId
        )
        ViewUtils.logDebug(TAG, "inlinePCEConsentOptIn: $eventParams")
        @Suppress("DEPRECATION")
        OathAnalytics.logTelemetryEvent("inlinePCEConsentOptIn", eventParams, true)
    }

    internal fun logInlinePCEConsentSuccess(uuid: String?,
                                            requestId: String?) {
        val eventParams = mapOf(
                SDK_NAME to SDK_NAME_VALUE,
                SDK_VERSION to SDK_VERSION_VALUE,
                "spaceId" to spaceId.toString(),
                "uuid" to uuid,
                "requestId" to requestId
        )
        ViewUtils.logDebug(TAG, "inlinePCEConsentSuccess: $eventParams")
        @Suppress("DEPRECATION")
        OathAnalytics.logTelemetryEvent("inlinePCEConsentSuccess", eventParams, true)
    }

    fun logLicenseBackClick(itemUuid: String?,
                            userParams: Map<String, Any?>? = null) {
        // The empty item type is skipped, so no ct is sent, while pct becomes STORY. A null
        // itemUuid is sent as "not available".
        val params = createEventParams(userParams, "",
                null, null, EVENT_SUPPRESS_PAGE_TYPE or EVENT_SUPPRESS_REQUEST_ID)
        params[KEY_POST_ID] = itemUuid ?: "not available"
        params[KEY_SLK] = "back"
        logEvent(FlurryEvents.LICENSE_BACK, Config.EventTrigger.TAP, Config.EventType.STANDARD, params)
    }

    fun logLightboxActivityView(itemType: String,
                                itemContentType: String,
                                originImageUrl: String,
                                requestId: String,
                                slideshow: String,
                                positionAndTotal: String,
                                userParams: Map<String, Any?>? = null) {
        // pstaid holds the image url rather than an article uuid here, and the request id is sent
        // as both _rid and rid.
        val eventParams = buildBaseParams(itemType, itemContentType, true, requestId, userParams)
        eventParams[KEY_PT] = "content"
        eventParams[KEY_POST_ID] = originImageUrl
        eventParams["rid"] = requestId
        eventParams["expn"] = slideshow
        // Written after buildBaseParams, which drops any p_spos in userParams, so positionAndTotal
        // is always the value sent.
        eventParams[KEY_P_SPOS] = positionAndTotal
        // The type is SCREEN_VIEW, but sendEvent still uses spaceId for LIGHTBOX_VIEW, not
        // pageViewSpaceId.
        logEvent(FlurryEvents.LIGHTBOX_VIEW, Config.EventTrigger.SCREEN_VIEW, Config.EventType.SCREEN_VIEW, eventParams)
        if (userParams.isNullOrEmpty()) {
            logTelemetryEvent("incorrectUserParams", null, mapOf(
                    "user_event" to FlurryEvents.LIGHTBOX_VIEW,
                    KEY_POST_ID to originImageUrl,
                    KEY_RID to requestId
            ))
        }
    }

    fun logLightboxCaptionScroll(itemType: String,
                                 itemContentType: String,
                                 originImageUrl: String,
                                 requestId: String?,
                                 slideshow: String,
                                 userParams: Map<String, Any?>? = null) {
        // requestId may be null here. In that case _rid comes from userParams or is absent, and
        // the telemetry below sends "".
        val eventParams = buildBaseParams(itemType, itemContentType, true, requestId, userParams)
        eventParams[KEY_POST_ID] = originImageUrl
        eventParams["expn"] = slideshow
        logEvent(FlurryEvents.IMAGE_SCROLL_DESCRIPTION, Config.EventTrigger.SCROLL, Config.EventType.STANDARD, eventParams)
        if (userParams.isNullOrEmpty()) {
            logTelemetryEvent("incorrectUserParams", null, mapOf(
                    "user_event" to FlurryEvents.IMAGE_SCROLL_DESCRIPTION,
                    KEY_POST_ID to originImageUrl,
                    KEY_RID to (requestId.orEmpty())
            ))
        }
    }

    fun logLightboxImageBackClick(itemType: String,
                                  itemContentType: String,
                                  back: String,
                                  originImageUrl: String,
                                  articleUuid: String,
                                  requestId: String?,
                                  slideshow: String,
                                  userParams: Map<String, Any?>? = null) {

        val eventParams = buildBaseParams(itemType, itemContentType, true, requestId, userParams)
        // back is sent unchanged as slk, "g" carries the article uuid, and pstaid holds the image
        // url.
        eventParams[KEY_SLK] = back
        eventParams[KEY_POST_ID] = originImageUrl
        eventParams["g"] = articleUuid
        eventParams["expn"] = slideshow
        logEvent(FlurryEvents.IMAGE_BACK_CLICK, Config.EventTrigger.TAP, Config.EventType.STANDARD, eventParams)
        if (userParams.isNullOrEmpty()) {
            logTelemetryEvent("incorrectUserParams", null, mapOf(
                    "user_event" to FlurryEvents.IMAGE_BACK_CLICK,
                    KEY_POST_ID to originImageUrl,
                    KEY_RID to (requestId.orEmpty())
            ))
        }
    }

    fun logLightboxImageZoom(itemType: String,
                             itemContentType: String,
                             originImageUrl: String,
                             requestId: String,
                             slideshow: String,
                             flurryEvent: FlurryEvents,
                             userParams: Map<String, Any?>? = null) {
        val eventParams = buildBaseParams(itemType, itemContentType, true, requestId, userParams)
        eventParams[KEY_POST_ID] = originImageUrl
        eventParams["expn"] = slideshow
        // flurryEvent decides which event is sent, always with the ZOOM trigger.
        logEvent(flurryEvent, Config.EventTrigger.ZOOM, Config.EventType.STANDARD, eventParams)
        if (userParams.isNullOrEmpty()) {
            logTelemetryEvent("incorrectUserParams", null, mapOf(
                    "user_event" to flurryEvent.value,
                    KEY_RID to requestId,
                    KEY_POST_ID to originImageUrl
            ))
        }
    }

    fun logLightboxSwipe(itemType: String,
                         itemContentType: String,
                         originImageUrl: String,
                         prevOrNextImageUrl: String,
                         requestId: String,
                         slideshow: String,
                         flurryEvent: FlurryEvents,
                         userParams: Map<String, Any?>? = null) {
        val eventParams = buildBaseParams(itemType, itemContentType, true, requestId, userParams)
        eventParams[KEY_POST_ID] = originImageUrl
        // "g" carries the image url switched to. The telemetry below reads pstaid back from
        // eventParams.
        eventParams["g"] = prevOrNextImageUrl
        eventParams["expn"] = slideshow
        logEvent(flurryEvent, Config.EventTrigger.SWIPE, Config.EventType.STANDARD, eventParams)
        if (userParams.isNullOrEmpty()) {
            logTelemetryEvent("incorrectUserParams", null, mapOf(
                    "user_event" to flurryEvent.value,
                    KEY_RID to requestId,
                    KEY_POST_ID to (eventParams[KEY_POST_ID] ?: "")
            ))
        }
    }

    fun logNewsScreenView(userParams: Map<String, Any?>? = null) {
        // Both types become STORY and no request id argument is used. sendEvent routes NEWS_SCREEN
        // to pageViewSpaceId.
        val params = createEventParams(userParams, null, null, null, EVENT_SUPPRESS_REQUEST_ID
                or EVENT_SUPPRESS_PAGE_TYPE
                or EVENT_SUPPRESS_ITEM_TYPE)
        params[KEY_P_SEC] = "news"
        logEvent(FlurryEvents.NEWS_SCREEN, Config.EventTrigger.SCREEN_VIEW, Config.EventType.SCREEN_VIEW, params)
    }

    fun logRelatedStoriesItemClick(cPos: Int,
                                   itemUuid: String,
                                   contentType: String,
                                   requestId: String,
                                   element: String,
                                   sectionIndex: Int?,
                                   moduleType: String,
                                   userParams: Map<String, Any?>? = null,
                                   headerText: String? = null) {
        val params = createEventParams(userParams, contentType, null, requestId, EVENT_SUPPRESS_PAGE_TYPE)
        // The module type picks the section: the related stories and read more types map to fixed
        // names, and anything else gives "".
        params["sec"] =
                when (moduleType) {
                    MODULE_TYPE_RELATED_STORIES -> "related_stories"
                    MODULE_TYPE_READ_MORE_STORIES -> "read_more"
                    else -> ""
                }
        if (headerText != null) {
            params["subsec"] = headerText
        }

        // mpos is sent only when sectionIndex is given; for example, 2 gives "2". cpos is always
        // the card position as a string.
        if (sectionIndex != null) {
            params[KEY_MPOS] = sectionIndex.toString()
        }
        // Leave the pos as 1.
        params[KEY_CPOS] = cPos.toString()
        params[KEY_POS] = "1"
        params["g"] = itemUuid
        // pkgt is fixed at "content" for clicks, while the view event below sends its elementType
        // argument.
        params["pkgt"] = "content"
        params[KEY_ELEM] = element
        params["p_sys"] = "jarvis"
        logEvent(FlurryEvents.STREAM_SLOT_CLICK, Config.EventTrigger.TAP, Config.EventType.STANDARD, params)
    }

    fun logRelatedStoriesItemView(cPos: Int,
                                  itemUuid: String,
                                  contentType: String? = null,
                                  requestId: String?,
                                  elementType: String,
                                  sectionIndex: Int?,
                                  moduleType: String,
                                  userParams: Map<String, Any?>? = null,
                                  headerText: String? = null) {
        // contentType may be null, which leaves ct out, and pct is STORY from the flag.
        val params = createEventParams(userParams, contentType, null, requestId, EVENT_SUPPRESS_PAGE_TYPE)
        // For unknown module types the view event falls back to "additional_stories", not "" as
        // the click event does.
        params["sec"] = when (moduleType) {
            MODULE_TYPE_RELATED_STORIES -> "related_stories"
            MODULE_TYPE_READ_MORE_STORIES -> "read_more"
            else -> "additional_stories"
        }

        if (headerText != null) {
            params["subsec"] = headerText
        }
        if (sectionIndex != null) {
            params[KEY_MPOS] = sectionIndex.toString()
        }
        // Leave the pos as 1.
        params[KEY_CPOS] = cPos.toString()
        params[KEY_POS] = "1"
        params["g"] = itemUuid
        params["pkgt"] = elementType
        params["p_sys"] = "jarvis"
        logEvent(FlurryEvents.STREAM_SLOT_VIEW, Config.EventTrigger.SCROLL, Config.EventType.STANDARD, params)
    }

    fun logStoryContinuesTapEvent(articleUuid: String?,
                                  itemType: String,
                                  itemContentType: String,
                                  requestId: String?,
                                  userParams: Map<String, String>?) {

        // userParams is typed Map<String, String>? and is accepted as Map<String, Any?>? because
        // Kotlin's read-only Map is covariant in its value type.
        val params = createEventParams(userParams, itemType, itemContentType, requestId, 0)
        params["sec"] = "notification_opt_in_module"
        params[KEY_SLK] = "story_continues"
        // When articleUuid is null, pstaid is left out rather than filled with a placeholder.
        if (articleUuid != null) {
            params[KEY_POST_ID] = articleUuid
        }
        params[KEY_PT] = "content"
        params[KEY_ELMT] = "btn"
        logEvent(FlurryEvents.STORY_CONTINUES, Config.EventTrigger.TAP, Config.EventType.STANDARD, params)

    }

    /**
     * Converts the event map through toTelemetryParams, so only pstaid and _rid from params reach
     * telemetry, and sends them with the name and duration.
     */
    fun logTelemetryEvent(name: String, duration: Long?, params: Map<String, Any?>) {
        try {
            val contentUrl = "https://content-gateway.example/api/v1/gql/content_view"
            val telemetryParams = toTelemetryParams(params)
            // The library call happens only inside this let, so a call with a null duration builds
            // the params but sends nothing.
            duration?.let {
                // 200 is always passed as the response code, together with the fixed content url.
                OathAnalytics.logTelemetry(name, contentUrl, it, 200, telemetryParams)
            }
        } catch (e: Exception) {
            // Any exception from building the params or from the library is logged here and
            // swallowed, so telemetry never throws back into the caller.
            Log.e(TAG, "Failed to log telemetry network time ", e)
        }
    }

    fun logWebViewRenderDuration(duration: Long, userParams: Map<String, Any?>? = null) {
        // Builds its own map instead of using createEventParams, so no sdk keys or other
        // userParams are included.
        val params: HashMap<String, Any> = HashMap()
        params["pl3"] = duration.toString()
        params[KEY_PT] = "content"
        // Calling toString on a missing value gives the string "null", so _rid is always present
        // and toTelemetryParams always sends a requestId.
        params[KEY_RID] = userParams?.get(KEY_RID).toString()
        logTelemetryEvent("webviewLoadDuration", duration, params)
    }

    /**
     * Event triggered when user clicks on x-ray pill with a tag click on pill UI
     */
    fun logXRayPillClick(moduleId: String,
                         moduleType: String? = null,
                         moduleContent: String?,
                         itemPosition: Int?,
                         requestId: String? = "",
                         userParams: Map<String, Any?>? = null) {
        // The default requestId is non-null, so unless the caller passes null it replaces any _rid
        // in userParams.
        val params = createEventParams(userParams, null, null, requestId,
                EVENT_SUPPRESS_PAGE_TYPE or EVENT_SUPPRESS_ITEM_TYPE)
        params["sec"] = "pill"
        if (moduleContent != null) {
            params[KEY_SLK] = moduleContent
        }
        params[KEY_ELEM] = "pill-open"
        // A missing module type is sent as "", so elmt is always present, and cid carries
        // moduleId.
        params[KEY_ELMT] = moduleType ?: ""
        params[KEY_CID] = moduleId
        params[KEY_PT] = "content"

        if (itemPosition != null) {
            // cpos is sent only when a position is given; for example, 0 gives "0".
            params[KEY_CPOS] = itemPosition.toString()
        }
        logEvent(FlurryEvents.PILL_CLICK, Config.EventTrigger.TAP, Config.EventType.STANDARD, params)
    }

    /**
     * Event triggered when UI renders the pill detail view (x-ray detail view)
     */
    fun logXRayPillDetailView(userParams: Map<String, Any?>? = null) {
        val params = createEventParams(userParams, null, null, null,
                EVENT_SUPPRESS_PAGE_TYPE or EVENT_SUPPRESS_ITEM_TYPE or EVENT_SUPPRESS_REQUEST_ID)
        params[KEY_PT] = "content"
        // The stored origin is written here because buildBaseParams drops any origin coming from
        // userParams.
        params[KEY_ORIGIN] = origin
        logEvent(FlurryEvents.PILL_DETAIL_VIEW, Config.EventTrigger.SCREEN_VIEW,
                Config.EventType.SCREEN_VIEW, params)
    }

    /**
     * Event triggered when user clicks button to leave the pill(X ray detail UI).
     */
    fun logXRayPillDetailViewDismiss(userParams: Map<String, Any?>? = null) {
        val params = createEventParams(userParams, null, null, null,
                EVENT_SUPPRESS_PAGE_TYPE or EVENT_SUPPRESS_ITEM_TYPE or EVENT_SUPPRESS_REQUEST_ID)
        params["sec"] = "pill"
        params[KEY_ELEM] = "pill-detail-dismiss"
        params[KEY_PT] = "content"
        logEvent(FlurryEvents.PILL_DETAIL_DISMISS, Config.EventTrigger.TAP, Config.EventType.STANDARD, params)
    }

    /**
     * Event triggered when mobile pill UI renders.
     */
    fun logXRayPillView(moduleId: String, moduleType: String? = null, itemPosition: Int? = 0, userParams: Map<String, Any?>? = null) {
        val params = createEventParams(userParams, null, null, null,
                EVENT_SUPPRESS_PAGE_TYPE or EVENT_SUPPRESS_ITEM_TYPE or EVENT_SUPPRESS_REQUEST_ID)
        params["sec"] = "pill"
        params[KEY_ELEM] = "pill-view"
        params[KEY_ELMT] = moduleType ?: ""
        params[KEY_CID] = moduleId
        params[KEY_PT] = "content"

        if (itemPosition != null) {
            // itemPosition defaults to 0, so without an argument cpos is "0". Only an explicit
            // null leaves it out.
            params[KEY_CPOS] = itemPosition.toString()
        }
        logEvent(FlurryEvents.PILL_VIEW, Config.EventTrigger.UNCATEGORIZED, Config.EventType.STANDARD, params)
    }

    /**
     * Adjusts the space ids used for the analytics events.
     * * @param spaceId The value to use for general analytics which depends on space id.
     * * @param pageViewSpaceId The value to use for [FlurryEvents.ARTICLE_PAGE_VIEW] and [FlurryEvents.NEWS_SCREEN] events.
     */
    internal fun setSpaceId(spaceId: Long?, pageViewSpaceId: Long?) {
        // Each id is updated only when its argument is non-null, so setSpaceId(null, x) changes
        // only the page view id. A non-zero value set before the first event is kept, because
        // initSpaceIds only fills ids that are still 0.
        spaceId?.let {
            ArticleTrackingUtils.spaceId = it
        }
        pageViewSpaceId?.let {
            ArticleTrackingUtils.pageViewSpaceId = it
        }
    }

    @JvmStatic
    fun logWebViewPrewarmErrors(className: String, methodName: String, error: String) {
        initSpaceIds()
        val params = mapOf(
                SDK_NAME to SDK_NAME_VALUE,
                SDK_VERSION to SDK_VERSION_VALUE,
                "spaceid" to spaceId.toString(),
                "className" to className,
                "methodName" to methodName,
                "error" to error)
        OathAnalytics.logTelemetryEvent("ArticleWebViewPrewarmErrors", params, true)
    }

    @JvmStatic
    fun logWebViewPrewarmSuccess(duration: Long) {
        initSpaceIds()
        val params = mapOf(
                SDK_NAME to SDK_NAME_VALUE,
                SDK_VERSION to SDK_VERSION_VALUE,
                "spaceid" to spaceId.toString(),
                "message" to "Prewarm success",
                "prewarm_duration" to duration.toString())
        OathAnalytics.logTelemetryEvent("ArticleWebViewPrewarmSuccess", params, true)
    }

    private const val KEY_SEC = "sec"
    private const val KEY_PKGT = "pkgt"

    // Flags that replace the item / page type with STORY or drop the request id / user params, 0 keeps every param
    private const val EVENT_SUPPRESS_USER_PARAMS = 0x00000001
    /**
     * Each flag is its own bit (1, 2, 4 and 16), so any set can be or-ed into one Int and tested
     * with and. EVENT_SUPPRESS_USER_PARAMS is the only flag that also stops a _rid in userParams.
     */
    private const val EVENT_SUPPRESS_ITEM_TYPE = 0x00000002
    private const val EVENT_SUPPRESS_PAGE_TYPE = 0x00000004
    private const val EVENT_SUPPRESS_REQUEST_ID = 0x00000010

    /**
     * Compared with the moduleType argument of the related stories methods; any other string takes
     * their fallback section.
     */
    private const val MODULE_TYPE_RELATED_STORIES = "MODULE_TYPE_RELATED_STORIES"
    private const val MODULE_TYPE_READ_MORE_STORIES = "MODULE_TYPE_READ_MORE_STORIES"

    fun createVSDKAdditionalParams(articleUuid: String,
                                   itemType: String,
                                   additionalTrackingParams: Map<String, String>): Map<String, String> {
        // Example: uuid "a1", itemType "story" and params {p_sec="news"} give {pstaid_p="a1",
        // p_sec="news", p_subsec="", pt="content", pct="story"}. Other entries in
        // additionalTrackingParams are ignored.
        return mapOf("pstaid_p" to articleUuid,
                KEY_P_SEC to (additionalTrackingParams[KEY_P_SEC] ?: ""),
                KEY_P_SUBSEC to (additionalTrackingParams[KEY_P_SUBSEC] ?: ""),
                KEY_PT to "content",
                KEY_PCT to itemType)
    }

    /**
     * Returns 1 when the map is null, lacks pl2, or holds a non-String under it. A String such as
     * "3" gives 3.
     */
    fun getCurrentViewStackDepth(trackingParams: Map<String, Any?>?): Int {
        val stackDepth = trackingParams?.get(KEY_VIEW_STACK_DEPTH)
        val depth: String? = stackDepth as? String

        return depth?.toInt() ?: 1
    }

    fun getModuleTrackingParams(trackingParams: Map<String, String>): ModuleTrackingParamsBuilder {
        // Copies every entry into a new builder as a custom param, one call per key. A null value
        // would go in as "" through orEmpty.
        val moduleTrackingParams = ModuleTrackingParamsBuilder()
        for (key in trackingParams.keys) {
            moduleTrackingParams.customParam(key, trackingParams[key].orEmpty())
        }
        return moduleTrackingParams
    }

    /**
     * value is written under pkgt by logArticleY4CTapEvent.
     */
    enum class Y4CPkgt(val value: String) {
        TOP("top"), FOOTER("footer")
    }

    /**
     * Each value is the event name sent to the library. Every entry must also appear in one branch
     * of the when in sendEvent.
     */
    enum class FlurryEvents(var value: String) {
        ARTICLE_PAGE_VIEW("article_screen"),
        ARTICLE_RENDER_DURATION("article_render_duration"),
        ARTICLE_CONTENT_PROGRESS("content-progression"),
        ARTICLE_SWIPE_NEXT("article_swipe_next"),
        ARTICLE_SWIPE_PREV("article_swipe_previous"),
        ARTICLE_SWIPE_HINT_SHOWN("article_swipe_message_displayed"),
        ARTICLE_SWIPE_HINT_TAP("article_swipe_message_tap"),
        ARTICLE_SWIPE_DISMISS("article_swipe_dismiss"),
        ARTICLE_PUBLISHER_NAME_TAP("publisher_name_tap"),
        ARTICLE_BACK_CLICK("article_back_click"),
        ARTICLE_MORE_CLICK("article_more_click"),
        ARTICLE_CONTEXTUAL_CLICK("article_contextual_click"),
        ARTICLE_VIDEO_CLICK("article_video_click"),
        ARTICLE_SUMMARY_VIEW("article_summary_view"),
        ARTICLE_SUMMARY_TAP("article_summary_tap"),
        ARTICLE_FONT_CLICK("article_font_click"),
        ARTICLE_FONT_COMPLETE("article_font_complete"),
        ARTICLE_SHARE_CLICK("article_share_click"),
        ARTICLE_COMMENT_CLICK("article_comment_click"),
        LICENSE_BACK("licence_error_back"),
        CONTENT_RETRY("content_failure_try_again"),
        PILL_CLICK("pill_click"),
        PILL_VIEW("pill_view"),
        PILL_DETAIL_VIEW("pill_detail_view"),
        PILL_DETAIL_DISMISS("pill_detail_dismiss"),
        CONTENT_SHARE("content_share"),
        CONTENT_SHARE_COPY("content_share_copy"),
        CONTENT_SHARE_NETWORK("content_share_network"),
        AUDIO_VIEW("audio_article_play_view"),
        LIGHTBOX_VIEW("image_full_screen"),
        IMAGE_DETAIL_SWIPE_NEXT("image_detail_swipe_next"),
        IMAGE_DETAIL_SWIPE_PREVIOUS("image_detail_swipe_previous"),
        IMAGE_BACK_CLICK("image_back_click"),
        IMAGE_ZOOM_IN("image_zoom_in"),
        IMAGE_ZOOM_OUT("image_zoom_out"),
        IMAGE_SCROLL_DESCRIPTION("image_scroll_description "),
        IMAGE_TAP("image_tap"),
        STORY_CONTINUES("story_continues"),
        AUTH_WEB_VIEW_SCREEN("awv_screen"),
        AUTH_WEB_VIEW_DISMISS("awv_dismiss"),
        AUTH_WEB_VIEW_BACK_CLICK("awv_back_click"),
        AUTH_WEB_VIEW_CONTEXTUAL_CLICK("awv_contextual_click"),
        STREAM_SLOT_VIEW("stream_slot_view"),
        STREAM_SLOT_CLICK("stream_slot_click"),
        Y4C_CREATOR_NAME_TAP("article_y4c_creator_name_tap"),
        Y4C_CREATOR_IMAGE_TAP("article_y4c_creator_image_tap"),
        Y4C_CREATOR_ACTION_TAP("article_y4c_creator_action_tap"),
        Y4C_BRAND_NAME_TAP("article_y4c_brand_name_tap"),
        Y4C_BRAND_IMAGE_TAP("article_y4c_brand_image_tap"),
        Y4C_DISCLOSURE_TAP("article_y4c_disclosure_tap"),
        NEWS_SCREEN("news_screen"),
        ARTICLE_HEADER_CLICK("article_header_click"),
        ARTICLE_ENGAGEBAR_CLICK("article_engagebar_click"),
        ARTICLE_SETTINGS_VIEW("article_settings_view"),
        ARTICLE_SETTINGS_TAP("article_settings_tap"),
        ARTICLE_SETTINGS_CATEGORY_VIEW("article_settings_category_view"),
        ARTICLE_NOTIFICATION_PERMISSION_CHANGED("article_notification_permission_changed")
    }

    /**
     * logEmptyArticleContentBody sends the entry's name under "source".
     */
    enum class ErrorSource {
        INITIAL_FETCH, CONTENT_RELOAD, CONTENT_UPDATE
    }

    /**
     * logArticleHeaderClick sends value as slk.
     */
    enum class MwebArticleHeaderAction(val value: String) {
        BACK("back"), CLOSE("close")
    }
}
