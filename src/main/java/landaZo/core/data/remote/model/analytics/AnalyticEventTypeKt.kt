/*
 * Returns, for each AnalyticEventType, a coarser AnalyticEventGroup through a single extension
 * function. It is a when expression whose branches each list several constants; Kotlin requires a
 * when used as a value over an enum to cover every constant, so with no else branch a new constant
 * in AnalyticEventType stops the build until a group is chosen here. Some groups are reached from
 * more than one branch: ENGAGEMENT from the share and rank events and again from the login, back
 * and profile-page events, and COMMENT_INTERACTION and COMMENT_CREATION from their main branches
 * and again from the two report-success events. The @file:JvmName annotation fixes the
 * Java-visible class name to AnalyticEventTypeKt, so Java callers reach the function as
 * AnalyticEventTypeKt.toEventGroup(event).
 */
@file:JvmName("AnalyticEventTypeKt")

package landaZo.core.data.remote.model.analytics

/**
 * Maps a specific [AnalyticEventType] to a logical [AnalyticEventGroup].
 */
fun AnalyticEventType.toEventGroup(): AnalyticEventGroup = when (this) {
    // ⚡ LOADED Events
    AnalyticEventType.FULL_CONVERSATION_LOADED,
    AnalyticEventType.PRE_CONVERSATION_LOADED,
    AnalyticEventType.LOAD_MORE_COMMENTS -> AnalyticEventGroup.LOADED

    // 👁️ VIEWED Events
    AnalyticEventType.FULL_CONVERSATION_VIEWED,
    AnalyticEventType.PRE_CONVERSATION_VIEWED,
    AnalyticEventType.VIEWABLE_TIME,
    AnalyticEventType.COMMENT_VIEWED -> AnalyticEventGroup.VIEWED

    // 🔧 COMMENT_MENU Events
    AnalyticEventType.COMMENT_MENU_CLICKED,
    AnalyticEventType.COMMENT_MENU_CLOSED,
    AnalyticEventType.COMMENT_MENU_REPORT_CLICKED,
    AnalyticEventType.COMMENT_MENU_DELETE_CLICKED,
    AnalyticEventType.COMMENT_MENU_CONFIRM_DELETE_CLICKED,
    AnalyticEventType.COMMENT_MENU_EDIT_CLICKED,
    AnalyticEventType.COMMENT_MENU_MUTE_CLICKED -> AnalyticEventGroup.COMMENT_MENU

    // ✍️ COMMENT_CREATION Events
    AnalyticEventType.EDIT_COMMENT_CLICKED,
    AnalyticEventType.POST_COMMENT_CLICKED,
    AnalyticEventType.POST_REPLY_CLICKED,
    AnalyticEventType.CREATE_MESSAGE_SUCCESSFULLY,
    AnalyticEventType.COMMENT_CREATION_CLOSE_PAGE,
    AnalyticEventType.COMMENT_CREATION_LEAVE_PAGE,
    AnalyticEventType.COMMENT_CREATION_CONTINUE_WRITING,
    AnalyticEventType.CREATE_COMMENT_CTA_CLICKED -> AnalyticEventGroup.COMMENT_CREATION

    // 📷 CAMERA Events
    AnalyticEventType.CAMERA_ICON_CLICKED_OPEN,
    AnalyticEventType.CAMERA_ICON_CLICKED_TAKE_PHOTO,
    AnalyticEventType.CAMERA_ICON_CLICKED_CHOOSE_FROM_GALLERY,
    AnalyticEventType.CAMERA_ICON_CLICKED_CLOSE -> AnalyticEventGroup.CAMERA

    // 💬 COMMENT_INTERACTION Events
    AnalyticEventType.COMMENT_READ_MORE_CLICKED,
    AnalyticEventType.LOAD_MORE_REPLIES_CLICKED,
    AnalyticEventType.HIDE_MORE_REPLIES_CLICKED,
    AnalyticEventType.REPLY_CLICKED -> AnalyticEventGroup.COMMENT_INTERACTION

    // 📣 ENGAGEMENT Events
    AnalyticEventType.COMMENT_SHARE_CLICKED,
    AnalyticEventType.COMMENT_RANK_UP_BUTTON_CLICKED,
    AnalyticEventType.COMMENT_RANK_DOWN_BUTTON_CLICKED,
    AnalyticEventType.COMMENT_RANK_UP_UNDO_BUTTON_CLICKED,
    AnalyticEventType.COMMENT_RANK_DOWN_UNDO_BUTTON_CLICKED,
    AnalyticEventType.SHOW_MORE_COMMENTS,
    AnalyticEventType.COMMUNITY_GUIDELINES_LINK_CLICKED -> AnalyticEventGroup.ENGAGEMENT

    // 🔄 SORT Events
    AnalyticEventType.SORT_BY_CLICKED,
    AnalyticEventType.SORT_BY_CLOSED,
    AnalyticEventType.SORT_BY_CHANGED -> AnalyticEventGroup.SORT

    // 👔 PROFILE Events
    AnalyticEventType.USER_PROFILE_CLICKED,
    AnalyticEventType.MY_PROFILE_CLICKED -> AnalyticEventGroup.PROFILE

    // 🔐 AUTH Events
    AnalyticEventType.LOGIN_PROMPT_CLICKED,
    AnalyticEventType.SIGNUP_TO_POST_CLICKED -> AnalyticEventGroup.AUTH

    // ⚙️ CONFIGURATION Events
    AnalyticEventType.CONFIGURED_PRE_CONVERSATION_STYLE,
    AnalyticEventType.CONFIGURED_FULL_CONVERSATION_STYLE,
    AnalyticEventType.CONFIGURED_COMMENT_CREATION_STYLE,
    AnalyticEventType.CONFIGURED_FONT_FAMILY,
    AnalyticEventType.CONFIGURE_THEME_ENFORCEMENT,
    AnalyticEventType.CONFIGURED_INITIAL_SORT,
    AnalyticEventType.CONFIGURE_SORT_TITLE,
    AnalyticEventType.CONFIGURE_LANGUAGE_STRATEGY,
    AnalyticEventType.LOCALE_STRATEGY,
    AnalyticEventType.ORIENTATION_ENFORCEMENT -> AnalyticEventGroup.CONFIGURATION

    // 🛡️ MODERATION Events
    AnalyticEventType.REJECTED_COMMENT_NOTICE_VIEW,
    AnalyticEventType.REJECTED_NOTICE_LEARN_MORE_CLICKED,
    AnalyticEventType.REJECTED_NOTICE_LEARN_DIALOG_EXIT,
    AnalyticEventType.REJECTED_NOTICE_LEARN_COMMUNITY_GUIDELINES_CLICKED,
    AnalyticEventType.REJECTED_NOTICE_LEARN_DIALOG_VIEW_FILE_AN_APPEAL_CLICKED,
    AnalyticEventType.APPEAL_DIALOG_EXIT,
    AnalyticEventType.APPEAL_SUBMITTED,
    AnalyticEventType.APPEAL_COMMENT_NOTICE_VIEW,
    AnalyticEventType.APPEAL_REJECTED_NOTICE_QUOTA -> AnalyticEventGroup.MODERATION

    // The legacy screens' login and back clicks, the profile page's view and follow clicks.
    AnalyticEventType.LOGIN_CLICKED,
    AnalyticEventType.BACK_CLICKED,
    AnalyticEventType.USER_PROFILE_VIEWED,
    AnalyticEventType.USER_PROFILE_FOLLOW_CLICKED,
    AnalyticEventType.USER_PROFILE_UNFOLLOW_CLICKED -> AnalyticEventGroup.ENGAGEMENT

    // 📭 SUCCESS Events
    AnalyticEventType.REPORT_MESSAGE_SUBMIT_SUCCESS -> AnalyticEventGroup.COMMENT_INTERACTION
    // The two report-success events land in different groups: REPORT_MESSAGE_SUBMIT_SUCCESS
    // returns COMMENT_INTERACTION, while SUPER_REPORT_MESSAGE_SUBMIT_SUCCESS returns
    // COMMENT_CREATION, so any code that filters by group sees them apart. Neither returns
    // MODERATION, the group that holds the rejection and appeal events.
    AnalyticEventType.SUPER_REPORT_MESSAGE_SUBMIT_SUCCESS -> AnalyticEventGroup.COMMENT_CREATION
}
