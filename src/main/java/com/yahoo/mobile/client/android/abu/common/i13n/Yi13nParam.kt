package com.yahoo.mobile.client.android.abu.common.i13n

/**
 * The key list of Yi13n parameters and event names, to help other modules collect and process data.
 *
 * Naming conventions: Do support namespace. Always use xxx_yyy_zzz instead of yyy_zzz only
 */
@Suppress("unused", "EnumEntryName", "EnumEntryName")
object Yi13nParam {
    // Params
    const val KEY_DEEPLINK_REFERRAL_SOURCE = "ref_src"
    /**
     * Bundle key for the HashMap of event params. ShareAppReceiver and extractPstaid read it back
     * with getSerializable.
     */
    const val PARAMS = "parameters"

    const val SCREEN_SEARCH_SCREEN = "search_screen"
    const val SCREEN_TV_SCREEN = "tv_screen"

    // below are the real param name of Yi13n: can NOT be changed
    // aid                  Article ID
    const val AID = "aid"
    // ct                   Content Type
    const val CT = "ct"
    // ccode                Canvas Code (permanent ID for the particular Article)
    const val CCODE = "ccode"
    // elm                  Element
    const val ELM = "elm"
    // message              Content
    const val MESSAGE = "message"
    // mpos                 Module Position
    const val MPOS = "mpos"
    // mtd                  Module Type (Headline, LEWS Cluster, Editorial)
    const val MTD = "mtd"
    // pos                  Position
    const val POS = "pos"
    // pt                   Content Provider
    const val PT = "pt"
    // rid                  Request ID
    const val RID = "rid"
    /**
     * This is the HTTP header form of the request id, kept apart from the rid param key.
     */
    const val HTTP_HEADER_Y_RID = "y-rid"
    // slk                  Super Link
    const val SLK = "slk"
    // sn                   Source ID (News, Sports, Finance...)
    const val SN = "sn"
    // type                 Click Type     Response Type
    const val TYPE = "type"
    // dest                 click destination category
    const val DEST = "dest"
    // g                    API Grouping
    const val G = "g"
    // cpos                 Clicked Positions in the Carousel
    const val CPOS = "cpos"

    const val PL1 = "pl1"

    //Tab Preference Page Param
    //    content_source	N/A, default value: source
    const val CONTENT_SOURCE = "source"

    const val P_SEC = "p_sec"
    const val P_SUBSEC = "p_subsec"
    // sec
    const val SEC = "sec"
    // subsec
    const val SUBSEC = "subsec"

    const val ERROR_CODE = "errorcode"

    // API request flag
    const val REQ = "_req"

    // Event screen
    const val SCREEN_NAME = "screen_name"

    // we need it to generate TYPE_EXTERNAL_LINK type of session:
    const val PSTAID = "pstaid"

    // Without a pstaid, use TYPE_DEEPLINK_NOTIFICATION with Intent extras MSG_TXT, MSG_ID, MSG_TOPIC
    const val MSG_TXT = "msg_txt"
    const val MSG_ID = "msg_id"
    const val MSG_TOPIC = "msg_topic"
    const val MSG_TYPE = "msg_type"

    // Intent sent from App, or EXTERNAL_LINK with PSTAID
    // But either way, we need this referral type
    const val TITLE = "title"
    /**
     * These are referral type values. Links sent from the app, or external links carrying a
     * pstaid, use link, and notifications use notification.
     */
    const val TYPE_DEEPLINK_LINK = "link"
    const val TYPE_DEEPLINK_NOTIFICATION = "notification"

    // Notification Yi13n related payload
    const val MSG_SENT_TIME = "msg_sent_time"

    const val EVENT_NEWS_SCREEN = "news_screen"
    const val EVENT_WEB_SCREEN = "web_screen"
    const val EVENT_ENTITY_SCREEN = "entity_screen"
    const val EVENT_MBOX_SCREEN = "mbox_screen"
    const val EVENT_SIDEBAR_SCREEN = "sidebar_screen"

    // Notification
    const val EVENT_NOTIFICATION_RECEIVED = "notification_received_app"

    // Click events
    const val EVENT_SAVE_CONTENT_CLICK = "save_content_click"
    /**
     * ShareAppReceiver also matches this string as the broadcast action, so senders must use it
     * exactly.
     */
    const val EVENT_SHARE_CLICK = "soc_share"
    const val EVENT_SAVE_STATUS_CLICK = "save_status_click"
    const val EVENT_FOLLOW_ENTITY_CLICK = "follow_entity_click"
    const val EVENT_FOLLOW_STATUS_CLICK = "follow_status_click"

    // subscription params
    const val EVENT_UNLIKE_CLICK = "unlike_click"
    const val EVENT_LIKE_CLICK = "like_click"


    // News events
    const val EVENT_NEWS_STREAM_CLICK = "news_stream_click"
    const val EVENT_NEWS_STREAM_IMPRESSION = "news_stream_impression"
    const val EVENT_NEWS_NTK_CLICK = "news_ntk_click"
    const val EVENT_NEWS_NEW_CONTENT_HINT_CLICK = "news_newcontenthint_click"
    const val EVENT_NEWS_NEW_CONTENT_HINT_IMPRESSION =
        "news_newcontenthint_impression"
    const val EVENT_NEWS_NTK_IMPRESSION = "news_ntk_impression"
    const val EVENT_NEWS_PULL_TO_REFRESH = "news_pulltorefresh_pull"
    const val EVENT_NEWS_NTK_SWIPE = "news_ntk_swipe"

    const val EVENT_NEWS_BN_CLICK = "news_bn_click"
    const val EVENT_NEWS_SHORTCUT_CLICK = "news_shortcut_click"

    // Search events
    const val EVENT_SEARCH_SRP_CLICK = "search_srp_click"
    const val EVENT_MY_SCREEN = "my_screen"

    const val EVENT_APP_DEEPLINK_OPEN = "deeplink_open"

    const val EVENT_ENTITY_STREAM_CLICK = "entity_stream_click"
    const val EVENT_ENTITY_STREAM_IMPRESSION = "entity_stream_impression"

    const val EVENT_VIEW_CONFIG_LOG = "view_config_log"
    const val EVENT_FONT_SIZE_LOG = "font_size_log"

    /**
     * The logged names keep the tutorial prefix even though the constants say tab preference, so
     * search logs for tutorial_ names.
     */
    const val EVENT_TAB_PREFERENCE_SCREEN = "tutorial_screen"
    const val EVENT_TAB_PREFERENCE_DRAG = "tutorial_tabpreference_drag"

    // TV
    val EVENT_MEMBER_NOTIF_CLICK = "member_notif_click"
    const val EVENT_TV_LIVESCHEDULE_CLICK = "tv_liveschedule_click"
}
