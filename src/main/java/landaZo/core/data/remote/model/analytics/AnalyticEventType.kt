/*
 * Lists every analytics event kind the code can report, each paired through Gson's @SerializedName
 * with the camelCase string used on the wire. When Gson serializes a constant it emits that string
 * instead of the constant's name, and when it reads JSON it matches the string back to the
 * constant. The extension toEventGroup assigns each constant to a group, so the two files change
 * together.
 */
package landaZo.core.data.remote.model.analytics

import com.google.gson.annotations.SerializedName

/**
 * The toEventGroup extension is a when expression over this enum with no else branch, so a new
 * constant will not compile until it is given a group there.
 */
enum class AnalyticEventType {
    /**
     * The annotation string is the contract with the server: renaming the constant leaves the JSON
     * alone, but editing the string changes what is sent and what can be read back.
     */
    @SerializedName("fullConversationLoaded")
    FULL_CONVERSATION_LOADED,

    @SerializedName("preConversationLoaded")
    PRE_CONVERSATION_LOADED,

    @SerializedName("fullConversationViewed")
    FULL_CONVERSATION_VIEWED,

    @SerializedName("preConversationViewed")
    PRE_CONVERSATION_VIEWED,

    @SerializedName("commentMenuClicked")
    COMMENT_MENU_CLICKED,

    @SerializedName("commentMenuClosed")
    COMMENT_MENU_CLOSED,

    @SerializedName("commentMenuReportClicked")
    COMMENT_MENU_REPORT_CLICKED,

    @SerializedName("commentMenuDeleteClicked")
    COMMENT_MENU_DELETE_CLICKED,

    @SerializedName("commentMenuConfirmDeleteClicked")
    COMMENT_MENU_CONFIRM_DELETE_CLICKED,

    @SerializedName("commentMenuEditClicked")
    COMMENT_MENU_EDIT_CLICKED,

    @SerializedName("commentMenuMuteClicked")
    COMMENT_MENU_MUTE_CLICKED,

    @SerializedName("editCommentClicked")
    EDIT_COMMENT_CLICKED,

    @SerializedName("postCommentClicked")
    POST_COMMENT_CLICKED,

    @SerializedName("postReplyClicked")
    POST_REPLY_CLICKED,

    @SerializedName("createMessageSuccessfully")
    CREATE_MESSAGE_SUCCESSFULLY,

    /**
     * The constant spells SIGNUP as one word, while the wire value is signUpToPostClicked;
     * toEventGroup files it under AUTH.
     */
    @SerializedName("signUpToPostClicked")
    SIGNUP_TO_POST_CLICKED,

    @SerializedName("commentShareClicked")
    COMMENT_SHARE_CLICKED,

    @SerializedName("commentReadMoreClicked")
    COMMENT_READ_MORE_CLICKED,

    @SerializedName("commentRankUpButtonClicked")
    COMMENT_RANK_UP_BUTTON_CLICKED,

    @SerializedName("commentRankDownButtonClicked")
    COMMENT_RANK_DOWN_BUTTON_CLICKED,

    @SerializedName("commentRankUpUndoButtonClicked")
    COMMENT_RANK_UP_UNDO_BUTTON_CLICKED,

    @SerializedName("commentRankDownUndoButtonClicked")
    COMMENT_RANK_DOWN_UNDO_BUTTON_CLICKED,

    /**
     * Grouped as LOADED by toEventGroup, next to the conversation-loaded events, whereas
     * LOAD_MORE_REPLIES_CLICKED goes to COMMENT_INTERACTION.
     */
    @SerializedName("loadMoreComments")
    LOAD_MORE_COMMENTS,

    @SerializedName("loadMoreRepliesClicked")
    LOAD_MORE_REPLIES_CLICKED,

    @SerializedName("hideMoreRepliesClicked")
    HIDE_MORE_REPLIES_CLICKED,

    @SerializedName("sortByClicked")
    SORT_BY_CLICKED,

    @SerializedName("sortByClosed")
    SORT_BY_CLOSED,

    @SerializedName("sortByChanged")
    SORT_BY_CHANGED,

    @SerializedName("userProfileClicked")
    USER_PROFILE_CLICKED,

    @SerializedName("myProfileClicked")
    MY_PROFILE_CLICKED,

    @SerializedName("createCommentCTAClicked")
    CREATE_COMMENT_CTA_CLICKED,

    @SerializedName("replyClicked")
    REPLY_CLICKED,

    @SerializedName("commentCreationClosePage")
    COMMENT_CREATION_CLOSE_PAGE,

    @SerializedName("commentCreationLeavePage")
    COMMENT_CREATION_LEAVE_PAGE,

    @SerializedName("commentCreationContinueWriting")
    COMMENT_CREATION_CONTINUE_WRITING,

    @SerializedName("loginPromptClicked")
    LOGIN_PROMPT_CLICKED,

    /**
     * toEventGroup puts LOGIN_CLICKED under ENGAGEMENT, not under AUTH where LOGIN_PROMPT_CLICKED
     * goes.
     */
    @SerializedName("loginClicked")
    LOGIN_CLICKED,

    @SerializedName("backClicked")
    BACK_CLICKED,

    /**
     * This and the two follow events map to ENGAGEMENT, while USER_PROFILE_CLICKED and
     * MY_PROFILE_CLICKED map to PROFILE.
     */
    @SerializedName("userProfileViewed")
    USER_PROFILE_VIEWED,

    @SerializedName("userProfileFollowClicked")
    USER_PROFILE_FOLLOW_CLICKED,

    @SerializedName("userProfileUnfollowClicked")
    USER_PROFILE_UNFOLLOW_CLICKED,

    @SerializedName("configuredPreConversationStyle")
    CONFIGURED_PRE_CONVERSATION_STYLE,

    @SerializedName("configuredFullConversationStyle")
    CONFIGURED_FULL_CONVERSATION_STYLE,

    @SerializedName("configuredCommentCreationStyle")
    CONFIGURED_COMMENT_CREATION_STYLE,

    @SerializedName("configuredFontFamily")
    CONFIGURED_FONT_FAMILY,

    /**
     * Here and at CONFIGURE_SORT_TITLE and CONFIGURE_LANGUAGE_STRATEGY both the constant and the
     * wire value read configure, without the d of the configured entries; the string has to stay
     * exactly as spelled for the server to match it.
     */
    @SerializedName("configureThemeEnforcement")
    CONFIGURE_THEME_ENFORCEMENT,

    @SerializedName("configuredInitialSort")
    CONFIGURED_INITIAL_SORT,

    @SerializedName("configureSortTitle")
    CONFIGURE_SORT_TITLE,

    @SerializedName("configureLanguageStrategy")
    CONFIGURE_LANGUAGE_STRATEGY,

    /**
     * LOCALE_STRATEGY and ORIENTATION_ENFORCEMENT carry no configure prefix on the wire, yet
     * toEventGroup still places them in CONFIGURATION.
     */
    @SerializedName("localeStrategy")
    LOCALE_STRATEGY,

    @SerializedName("orientationEnforcement")
    ORIENTATION_ENFORCEMENT,

    @SerializedName("viewableTime")
    VIEWABLE_TIME,

    @SerializedName("commentViewed")
    COMMENT_VIEWED,

    @SerializedName("cameraIconClickedOpen")
    CAMERA_ICON_CLICKED_OPEN,

    @SerializedName("cameraIconClickedTakePhoto")
    CAMERA_ICON_CLICKED_TAKE_PHOTO,

    @SerializedName("cameraIconClickedChooseFromGallery")
    CAMERA_ICON_CLICKED_CHOOSE_FROM_GALLERY,

    @SerializedName("cameraIconClickedClose")
    CAMERA_ICON_CLICKED_CLOSE,

    @SerializedName("showMoreComments")
    SHOW_MORE_COMMENTS,

    @SerializedName("communityGuidelinesLinkClicked")
    COMMUNITY_GUIDELINES_LINK_CLICKED,

    @SerializedName("rejectedCommentNoticeView")
    REJECTED_COMMENT_NOTICE_VIEW,

    @SerializedName("rejectedNoticeLearnMoreClicked")
    REJECTED_NOTICE_LEARN_MORE_CLICKED,

    @SerializedName("rejectedNoticeLearnDialogExit")
    REJECTED_NOTICE_LEARN_DIALOG_EXIT,

    @SerializedName("rejectedNoticeLearnCommunityGuidelinesClicked")
    REJECTED_NOTICE_LEARN_COMMUNITY_GUIDELINES_CLICKED,

    @SerializedName("rejectedNoticeLearnDialogViewFileAnAppealClicked")
    REJECTED_NOTICE_LEARN_DIALOG_VIEW_FILE_AN_APPEAL_CLICKED,

    @SerializedName("appealDialogExit")
    APPEAL_DIALOG_EXIT,

    @SerializedName("appealSubmitted")
    APPEAL_SUBMITTED,

    @SerializedName("appealCommentNoticeView")
    APPEAL_COMMENT_NOTICE_VIEW,

    @SerializedName("appealRejectedNoticeQuota")
    APPEAL_REJECTED_NOTICE_QUOTA,

    @SerializedName("reportMessageSubmitSuccess")
    REPORT_MESSAGE_SUBMIT_SUCCESS,

    @SerializedName("superReportMessageSubmitSuccess")
    SUPER_REPORT_MESSAGE_SUBMIT_SUCCESS,
}
