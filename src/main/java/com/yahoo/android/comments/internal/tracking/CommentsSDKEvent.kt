/*
 * Describes each comments analytics event as a fixed record of a name, an EventType, an
 * EventTrigger and a map of string parameters that a tracker can send. Every event is a subtype of
 * one sealed class, so code that handles events can match on them exhaustively. Screen-view events
 * carry only constant parameters. Tap events add the message id, user id or target URL given to
 * their constructor, under the keys "msg_id", "g" or "tar_url". These values are built into
 * customParams at construction, so each instance's map is fixed once it exists.
 */
package com.yahoo.android.comments.internal.tracking

import com.quatador.mobile.analytics.Config.EventTrigger
import com.quatador.mobile.analytics.Config.EventType

/**
 * Each subtype sets all four properties once, through its call to this constructor. The emptyMap
 * default is not reached by any subtype here, because every one passes its own map.
 */
sealed class CommentsSDKEvent(
    val eventName: String,
    val eventType: EventType,
    val eventTrigger: EventTrigger,
    val customParams: Map<String, String> = emptyMap(),
) {
    /**
     * Screen-view event whose "pt" and "pct" values match CommentStreamCreated; only "slk"
     * differs. As a data class, its equality, hashCode and toString come from userId and messageId
     * alone, not from the inherited properties.
     */
    data class CommentComposeScreen(private val userId: String, private val messageId: String) : CommentsSDKEvent(
        eventName = "comment_compose_screen",
        eventType = EventType.SCREEN_VIEW,
        eventTrigger = EventTrigger.SCREEN_VIEW,
        customParams = mapOf(
            "slk" to "compose_show",
            "pt" to "utility",
            "pct" to "comments"
        )
    )

    /**
     * Declared as an object because it takes no arguments. Every use refers to the same instance,
     * and its map is built once, when the object is first accessed.
     */
    object CommentStreamCreated : CommentsSDKEvent(
        eventName = "comment_stream_created",
        eventType = EventType.SCREEN_VIEW,
        eventTrigger = EventTrigger.SCREEN_VIEW,
        customParams = mapOf(
            "slk" to "comments_load",
            "pt" to "utility",
            "pct" to "comments"
        )
    )

    /**
     * Tap events that take a user id put it under "g" next to "msg_id". For example,
     * CommentAvatar("u1", "m9") yields customParams {slk=avatar, elm=cmmt_avatar, g=u1,
     * msg_id=m9}. The constructor values are private, so callers can read them only through
     * customParams.
     */
    data class CommentAvatar(private val userId: String, private val messageId: String) : CommentsSDKEvent(
        eventName = "comment_avatar",
        eventType = EventType.STANDARD,
        eventTrigger = EventTrigger.TAP,
        customParams = mapOf(
            "slk" to "avatar",
            "elm" to "cmmt_avatar",
            "g" to userId,
            "msg_id" to messageId,
        )
    )

    /**
     * Message-only tap events like this one send "msg_id" but no "g" key. Two instances with the
     * same messageId compare equal.
     */
    data class CommentDelete(private val messageId: String) : CommentsSDKEvent(
        eventName = "comment_delete",
        eventType = EventType.STANDARD,
        eventTrigger = EventTrigger.TAP,
        customParams = mapOf(
            "slk" to "delete",
            "elm" to "cmmt_delete",
            "msg_id" to messageId,
        )
    )

    data class CommentMute(private val messageId: String) : CommentsSDKEvent(
        eventName = "comment_mute",
        eventType = EventType.STANDARD,
        eventTrigger = EventTrigger.TAP,
        customParams = mapOf(
            "slk" to "mute",
            "elm" to "cmmt_mute",
            "msg_id" to messageId,
        )
    )

    data class CommentOptionCancel(private val messageId: String) : CommentsSDKEvent(
        eventName = "comment_option_cancel",
        eventType = EventType.STANDARD,
        eventTrigger = EventTrigger.TAP,
        customParams = mapOf(
            "slk" to "cancel",
            "elm" to "cmmt_option_cancel",
            "msg_id" to messageId,
        )
    )

    /**
     * Shares the "msg_id" key with CommentOptionCancel, CommentDelete, CommentMute, CommentReport
     * and CommentShare. Within that group, only the "slk" and "elm" values tell the events apart.
     */
    data class CommentOptions(private val messageId: String) : CommentsSDKEvent(
        eventName = "comment_options",
        eventType = EventType.STANDARD,
        eventTrigger = EventTrigger.TAP,
        customParams = mapOf(
            "slk" to "options",
            "elm" to "cmmt_options",
            "msg_id" to messageId,
        )
    )

    /**
     * Carries both ids, like the vote and username events. Swapping the two constructor arguments
     * would silently put the message id under "g", since both are plain Strings.
     */
    data class CommentReadMore(private val userId: String, private val messageId: String) : CommentsSDKEvent(
        eventName = "comment_read_more",
        eventType = EventType.STANDARD,
        eventTrigger = EventTrigger.TAP,
        customParams = mapOf(
            "slk" to "read_more",
            "elm" to "cmmt_read_more",
            "g" to userId,
            "msg_id" to messageId,
        )
    )

    data class CommentReply(private val userId: String, private val messageId: String) : CommentsSDKEvent(
        eventName = "comment_reply",
        eventType = EventType.STANDARD,
        eventTrigger = EventTrigger.TAP,
        customParams = mapOf(
            "slk" to "reply",
            "elm" to "cmmt_reply",
            "g" to userId,
            "msg_id" to messageId,
        )
    )

    /**
     * The event is named comment_report but sends "abuse" as slk and "cmmt_abuse" as elm. Code
     * that filters on parameters must match those values rather than the event name.
     */
    data class CommentReport(private val messageId: String) : CommentsSDKEvent(
        eventName = "comment_report",
        eventType = EventType.STANDARD,
        eventTrigger = EventTrigger.TAP,
        customParams = mapOf(
            "slk" to "abuse",
            "elm" to "cmmt_abuse",
            "msg_id" to messageId,
        )
    )

    data class CommentShare(private val messageId: String) : CommentsSDKEvent(
        eventName = "comment_share",
        eventType = EventType.STANDARD,
        eventTrigger = EventTrigger.TAP,
        customParams = mapOf(
            "slk" to "share",
            "elm" to "cmmt_share",
            "msg_id" to messageId,
        )
    )

    /**
     * All four vote events send elm "cmmt_vote"; only eventName and slk tell them apart. For
     * example, a thumbs-up undo sends slk "vote_undo_thumbs_up" and a thumbs-down sends
     * "vote_thumbs_down".
     */
    data class CommentThumbsDown(private val userId: String, private val messageId: String) : CommentsSDKEvent(
        eventName = "comment_thumbs_down",
        eventType = EventType.STANDARD,
        eventTrigger = EventTrigger.TAP,
        customParams = mapOf(
            "slk" to "vote_thumbs_down",
            "elm" to "cmmt_vote",
            "g" to userId,
            "msg_id" to messageId,
        )
    )

    data class CommentThumbsDownUndo(private val userId: String, private val messageId: String) : CommentsSDKEvent(
        eventName = "comment_thumbs_down_undo",
        eventType = EventType.STANDARD,
        eventTrigger = EventTrigger.TAP,
        customParams = mapOf(
            "slk" to "vote_undo_thumbs_down",
            "elm" to "cmmt_vote",
            "g" to userId,
            "msg_id" to messageId,
        )
    )

    data class CommentThumbsUp(private val userId: String, private val messageId: String) : CommentsSDKEvent(
        eventName = "comment_thumbs_up",
        eventType = EventType.STANDARD,
        eventTrigger = EventTrigger.TAP,
        customParams = mapOf(
            "slk" to "vote_thumbs_up",
            "elm" to "cmmt_vote",
            "g" to userId,
            "msg_id" to messageId,
        )
    )

    data class CommentThumbsUpUndo(private val userId: String, private val messageId: String) : CommentsSDKEvent(
        eventName = "comment_thumbs_up_undo",
        eventType = EventType.STANDARD,
        eventTrigger = EventTrigger.TAP,
        customParams = mapOf(
            "slk" to "vote_undo_thumbs_up",
            "elm" to "cmmt_vote",
            "g" to userId,
            "msg_id" to messageId,
        )
    )

    data class CommentUsername(private val userId: String, private val messageId: String) : CommentsSDKEvent(
        eventName = "comment_username",
        eventType = EventType.STANDARD,
        eventTrigger = EventTrigger.TAP,
        customParams = mapOf(
            "slk" to "username",
            "elm" to "cmmt_username",
            "g" to userId,
            "msg_id" to messageId,
        )
    )

    /**
     * Compose post and login are tap events with the same "g" and "msg_id" keys as the vote
     * events. CommentComposeScreen, by contrast, is a screen view with constant parameters only.
     */
    data class CommentComposePost(private val userId: String, private val messageId: String) : CommentsSDKEvent(
        eventName = "comment_compose_post",
        eventType = EventType.STANDARD,
        eventTrigger = EventTrigger.TAP,
        customParams = mapOf(
            "slk" to "post",
            "elm" to "cmmt_post",
            "g" to userId,
            "msg_id" to messageId,
        )
    )

    data class CommentComposeLogin(private val userId: String, private val messageId: String) : CommentsSDKEvent(
        eventName = "comment_compose_login",
        eventType = EventType.STANDARD,
        eventTrigger = EventTrigger.TAP,
        customParams = mapOf(
            "slk" to "login",
            "elm" to "cmmt_login",
            "g" to userId,
            "msg_id" to messageId,
        )
    )

    /**
     * Survey and guideline events carry a target URL under "tar_url" instead of any user or
     * message id. The URL goes into the map as given, with no checking or encoding in this class.
     */
    data class CommentSurvey(private val tarUrl: String) : CommentsSDKEvent(
        eventName = "comment_survey",
        eventType = EventType.STANDARD,
        eventTrigger = EventTrigger.TAP,
        customParams = mapOf(
            "slk" to "this_survey",
            "elm" to "community_survey",
            "tar_url" to tarUrl,
        )
    )

    /**
     * Equality depends only on tarUrl, so two opens of the same URL compare equal even though both
     * are tracked as separate taps.
     */
    data class CommentCommunityGuidelineOpen(private val tarUrl: String) : CommentsSDKEvent(
        eventName = "comment_community_guideline_open",
        eventType = EventType.STANDARD,
        eventTrigger = EventTrigger.TAP,
        customParams = mapOf(
            "slk" to "community_guideline",
            "elm" to "commt_guideline",
            "tar_url" to tarUrl,
        )
    )
}
