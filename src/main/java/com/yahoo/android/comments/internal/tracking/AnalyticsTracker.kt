/*
 * Receives analytics events through AnalyticsEventDelegate, maps each handled event to a
 * CommentsSDKEvent, and passes it to the Logger together with a string parameter map. The map
 * starts from base parameters built from the launch context given at construction. The mapped
 * event's own customParams are then merged over it. The guid is read from AuthStateManager on each
 * call, so it reflects the sign-in state when the event happens rather than when the tracker was
 * built.
 */
package com.yahoo.android.comments.internal.tracking

import com.yahoo.android.comments.internal.manager.AuthStateManager
import landaZo.common.api.analytics.AnalyticsEventDelegate
import landaZo.common.api.model.analytics.OWBIAnalyticAdditionalInfo
import landaZo.common.api.model.analytics.OWBIAnalyticEvent

/**
 * One instance carries a single conversationId, section and subSection, and these values go into
 * the parameters of every event it logs.
 */
internal class AnalyticsTracker(
    private val authStateManager: AuthStateManager,
    private val logger: Logger,
    private val sdkVersion: String,
    private val conversationId: String,
    private val section: String,
    private val subSection: String,
) : AnalyticsEventDelegate {

    /**
     * Returns a new map on each call, so merging one event's parameters never changes the map used
     * for another event. sec and subsec are constants, while p_sec, p_subsec and pstaid carry the
     * host's section, subsection and conversation id.
     */
    private fun buildBaseParams(): MutableMap<String, String> = mutableMapOf(
        "sdk_name" to "comments_sdk",
        "sdk_ver" to sdkVersion,
        "p_sec" to section,
        "p_subsec" to subSection,
        "sec" to "cmmts",
        "subsec" to "openweb",
        "pstaid" to conversationId,
    )

    /**
     * postId is passed into most mapped events, and some also take the guid; additionalInfo is
     * read only for the community guidelines link event.
     */
    override fun trackEvent(event: OWBIAnalyticEvent, additionalInfo: OWBIAnalyticAdditionalInfo, postId: String) {
        // A missing guid becomes an empty string, so the mapped events never receive null here.
        val guid = authStateManager.guid().orEmpty()
        // The when is an expression, so it has to cover every event type; cases matched with is
        // are classes that carry data, and the rest are single objects.
        val mappedEvent = when (event) {
            is OWBIAnalyticEvent.CommentMenuClicked ->
                CommentsSDKEvent.CommentOptions(postId)

            is OWBIAnalyticEvent.CommentMenuClosed ->
                CommentsSDKEvent.CommentOptionCancel(postId)

            is OWBIAnalyticEvent.CommentMenuConfirmDeleteClicked ->
                TODO()

            is OWBIAnalyticEvent.CommentMenuDeleteClicked ->
                CommentsSDKEvent.CommentDelete(postId)

            is OWBIAnalyticEvent.CommentMenuEditClicked ->
                TODO()

            is OWBIAnalyticEvent.CommentMenuMuteClicked ->
                CommentsSDKEvent.CommentMute(postId)

            is OWBIAnalyticEvent.CommentMenuReportClicked ->
                CommentsSDKEvent.CommentReport(postId)

            is OWBIAnalyticEvent.CommentRankDownButtonClicked ->
                CommentsSDKEvent.CommentThumbsDown(
                    guid,
                    postId
                )

            is OWBIAnalyticEvent.CommentRankDownUndoButtonClicked ->
                CommentsSDKEvent.CommentThumbsDownUndo(
                    guid,
                    postId
                )

            is OWBIAnalyticEvent.CommentRankUpButtonClicked ->
                CommentsSDKEvent.CommentThumbsUp(
                    guid,
                    postId
                )

            is OWBIAnalyticEvent.CommentRankUpUndoButtonClicked ->
                CommentsSDKEvent.CommentThumbsUpUndo(
                    guid,
                    postId
                )

            is OWBIAnalyticEvent.CommentReadMoreClicked ->
                CommentsSDKEvent.CommentReadMore(guid, postId)

            is OWBIAnalyticEvent.CommentShareClicked ->
                CommentsSDKEvent.CommentShare(postId)

            is OWBIAnalyticEvent.CommentViewed ->
                CommentsSDKEvent.CommentStreamCreated

            OWBIAnalyticEvent.CommunityGuidelinesLinkClicked -> {
                // The target URL comes from an untyped map, and the key being absent gives null.
                val targetUrl = additionalInfo.customBIData["target_url"] as String?

                if (targetUrl?.contains("survey", ignoreCase = true) == true) {
                    // A URL that contains survey in any letter case, such as one with Survey in
                    // its path, is logged as a survey event.
                    CommentsSDKEvent.CommentSurvey(targetUrl)
                } else {
                    // In all other cases, including a null URL, the guidelines event is logged
                    // with the URL or an empty string.
                    CommentsSDKEvent.CommentCommunityGuidelineOpen(targetUrl.orEmpty())
                }
            }

            OWBIAnalyticEvent.CommentCreationClosePage ->
                TODO()

            OWBIAnalyticEvent.CommentCreationContinueWriting ->
                TODO()

            OWBIAnalyticEvent.CommentCreationLeavePage ->
                TODO()

            OWBIAnalyticEvent.CreateCommentCTAClicked ->
                CommentsSDKEvent.CommentComposeScreen(guid, postId)

            is OWBIAnalyticEvent.EditCommentClicked ->
                TODO()

            OWBIAnalyticEvent.FullConversationLoaded ->
                TODO()

            OWBIAnalyticEvent.FullConversationViewed ->
                TODO()

            is OWBIAnalyticEvent.HideMoreRepliesClicked ->
                TODO()

            is OWBIAnalyticEvent.LoadMoreRepliesClicked ->
                TODO()

            OWBIAnalyticEvent.LoginPromptClicked ->
                CommentsSDKEvent.CommentComposeLogin(guid, postId)

            is OWBIAnalyticEvent.MyProfileClicked ->
                CommentsSDKEvent.CommentAvatar(guid, postId)

            OWBIAnalyticEvent.PostCommentClicked ->
                CommentsSDKEvent.CommentComposePost(guid, postId)

            is OWBIAnalyticEvent.PostReplyClicked ->
                CommentsSDKEvent.CommentReply(guid, postId)

            OWBIAnalyticEvent.PreConversationLoaded ->
                TODO()

            OWBIAnalyticEvent.PreConversationViewed ->
                TODO()

            is OWBIAnalyticEvent.ReplyClicked ->
                TODO()

            OWBIAnalyticEvent.ReportMessageSubmitSuccess ->
                TODO()

            OWBIAnalyticEvent.ShowMoreComments ->
                TODO()

            OWBIAnalyticEvent.SignUpToPostClicked ->
                TODO()

            is OWBIAnalyticEvent.SortByChanged ->
                TODO()

            is OWBIAnalyticEvent.SortByClicked ->
                TODO()

            is OWBIAnalyticEvent.SortByClosed ->
                TODO()

            OWBIAnalyticEvent.SuperReportMessageSubmitSuccess ->
                TODO()

            OWBIAnalyticEvent.UserProfileClicked ->
                CommentsSDKEvent.CommentUsername(guid, postId)

            OWBIAnalyticEvent.CameraIconClickedChooseFromGallery ->
                TODO()

            OWBIAnalyticEvent.CameraIconClickedClose ->
                TODO()

            OWBIAnalyticEvent.CameraIconClickedOpen ->
                TODO()

            OWBIAnalyticEvent.CameraIconClickedTakePhoto ->
                TODO()
        }

        // The base parameters go in first and customParams are added afterwards, so on a shared
        // key such as sdk_name the event's value wins.
        val params = buildBaseParams().also { map ->
            map.putAll(mappedEvent.customParams)
        }
        // Makes one log call per handled event, passing both the event object and the merged map.
        logger.log(mappedEvent, params)
    }
}
