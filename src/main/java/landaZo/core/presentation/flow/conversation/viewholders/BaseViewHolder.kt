/*
 * Binds one comment into a row of the conversation list: the moderation status line with its
 * overlay, the author header, the vote, share and reply footer, the label, the subscriber badge,
 * the replies toggle and a highlight for new comments. Subclasses supply the concrete views
 * through the abstract properties. bind fills those views from BindArguments and from the lambdas
 * in Fields, which are read again on each bind. Taps become CommentsAction values sent through
 * onItemActionListener; the vote buttons also change the comment's rank counts locally. Most views
 * get their visibility set in both directions, so a reused holder keeps little from the comment it
 * showed before.
 */
package landaZo.core.presentation.flow.conversation.viewholders

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import com.quatador.mobile.platform.phoenix.core.AccountDialogClickListener
import com.quatador.mobile.platform.phoenix.core.ActionClickListener2
import com.quatador.mobile.platform.phoenix.core.CardActionClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import landaZo.common.api.model.customizations.CommentActionsButtonsColor
import landaZo.common.api.model.customizations.CommentActionsButtonsFont
import landaZo.common.api.model.customizations.OWTheme
import landaZo.common.api.ui.customizations.OWThemeStyleEnforcement
import landaZo.common.internal.helpers.isNonEmpty
import landaZo.core.ConversationOptions
import landaZo.core.R
import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.data.remote.model.config.ShareButtonStyle
import landaZo.core.databinding.LandazoCoreDisabledOverlayBinding
import landaZo.core.databinding.LandazoCoreItemCommentFooterBinding
import landaZo.core.databinding.LandazoCoreItemCommentModerationStatusBinding
import landaZo.core.databinding.LandazoCoreItemCommentUserBinding
import landaZo.core.databinding.LandazoCoreLayoutShowHideRepliesBinding
import landaZo.core.domain.appenum.CommentStatus
import landaZo.core.domain.appenum.CommentsActionType
import landaZo.core.domain.appenum.LikeState
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.CommentLabelConfig
import landaZo.core.domain.model.CommentLabels
import landaZo.core.domain.model.TranslationTextOverrides
import landaZo.core.domain.model.config.ConversationConfig
import landaZo.core.domain.model.config.VoteType
import landaZo.core.domain.model.config.VotesPosition
import landaZo.core.utils.applyTextColorTo
import landaZo.core.utils.getThemeColor
import landaZo.core.utils.makeLinks
import landaZo.core.utils.showAvatarImage
import landaZo.core.utils.logger.OWLogger
import landaZo.core.view.CommentLabel
import landaZo.core.view.NewMessageAnimationController
import landaZo.core.view.ShowHideRepliesController
import landaZo.core.view.rankview.CommentStyle
import landaZo.core.view.rankview.VoteButton

/**
 * Shared binding logic for comment rows. Subclasses supply the layouts through the abstract
 * properties, and bind writes into whichever views they return.
 */
internal abstract class BaseViewHolder(
    itemView: View,
    arguments: Fields,
) : BaseIndentViewHolder<BaseViewHolder.Fields>(itemView, arguments) {
    /**
     * Exists only while a new-comment highlight may be running. bind replaces it or clears it, and
     * clearAnimation drops it.
     */
    private var animationController: NewMessageAnimationController? = null

    /**
     * Holds the lambda itself, not its result, so reading it later still gives the current value.
     */
    val isReadOnly = arguments.isReadOnly
    /**
     * Worked out once, when the holder is constructed. Later bind calls reuse this value rather
     * than asking the theme again.
     */
    val isDarkMode = arguments.theme.isDarkModeEnabled(context)
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Each subclass must return its own views here. bind reads every one of these properties, so
     * none of them may be left unset.
     */
    internal abstract val topSeparator: View
    internal abstract val bottomSeparator: View
    internal abstract val statusLayout: LandazoCoreItemCommentModerationStatusBinding
    internal abstract val userInfoLayout: LandazoCoreItemCommentUserBinding
    internal abstract val footerInfoLayout: LandazoCoreItemCommentFooterBinding
    internal abstract val labelView: CommentLabel
    internal abstract val viewMoreReplies: LandazoCoreLayoutShowHideRepliesBinding
    internal abstract val disabledLayoutView: LandazoCoreDisabledOverlayBinding

    /**
     * bind destructures this class by position. Adding or reordering constructor parameters would
     * shift the values bind picks up without any compile error.
     */
    data class BindArguments(
        val userId: String?,
        val comment: Comment,
        val position: Int,
        val isPreConversation: Boolean,
        val brandColor: Int? = null,
        val shouldShowBottomSeparatorOfLastComment: Boolean = false,
        val theme: OWThemeStyleEnforcement,
        val customizedTheme: OWTheme,
        val conversationConfig: ConversationConfig? = null,
        @param:ColorInt val darkColor: Int,
    )

    /**
     * The steps run in a fixed order: status, header, footer, indent, label, badge, replies,
     * highlight, then the custom text colors. The colors come last so they override any colors set
     * earlier.
     */
    open fun bind(args: BindArguments) {
        /**
         * The underscores skip position, isPreConversation, shouldShowBottomSeparatorOfLastComment
         * and theme. isPreConversation and darkColor are still read later through args directly.
         */
        val (
            userId,
            comment,
            _,
            _,
            brandColorArg,
            _,
            _,
            customizedTheme,
            conversationConfig,
            darkColorArg
        ) = args

        /**
         * Every later color choice falls back to this value whenever the caller passes no brand
         * color.
         */
        val brandColor: Int = brandColorArg ?: defaultBrandColor

        /**
         * A value of 0 means no icon. A statusMessage of 0 means the whole status block and
         * overlay stay hidden.
         */
        var status: Int = 0
        /**
         * This default runs when the learn-more link is tapped for blocked or rejected comments.
         * Only the pending branch replaces it, with SHOW_PENDING_INFO.
         */
        var onStatusClicked: () -> Unit = {
            onItemActionListener(
                CommentsAction(
                    commentsActionType = CommentsActionType.SHOW_REJECTED_INFO,
                    comment = comment,
                ),
            )
        }

        var statusMessage = 0

        /**
         * A status is shown only to the comment's own author. For anyone else, statusMessage stays
         * 0 and the block is hidden.
         */
        if (comment.isCommentOwner(userId)) {
            // Example: for a blocked comment that has been appealed, the speaker icon and the
            // already-appealed text are shown. Without an appeal, the blocked icon and the
            // rejected text are shown instead.
            if (comment.status == CommentStatus.BLOCKED) {
                if (comment.hasAppealed()) {
                    status = R.drawable.landazo_core_ic_speaker
                    statusMessage = R.string.landazo_core_appeal_status_already_appealed
                } else {
                    status = R.drawable.landazo_core_ic_blocked
                    statusMessage = R.string.landazo_core_status_comment_rejected
                }
            } else if (comment.status == CommentStatus.REJECT) {
                // A rejected comment whose appeal is recorded shows the appeal-rejected text.
                // Without an appeal it shows the same rejected text as a blocked comment, but with
                // its own icon.
                if (comment.hasAppealed()) {
                    status = R.drawable.landazo_core_ic_speaker
                    statusMessage = R.string.landazo_core_appeal_status_rejected
                } else {
                    status = R.drawable.landazo_core_ic_rejected
                    statusMessage = R.string.landazo_core_status_comment_rejected
                }
            } else if ((comment.status == CommentStatus.PENDING || comment.status == CommentStatus.REQUIRE_APPROVAL) &&
                !comment.published
            ) {
                // This branch applies only while the comment is unpublished. Strict mode comes
                // before the appeal check, so a strict-mode comment that was appealed still shows
                // the strict pending text.
                status = R.drawable.landazo_core_ic_pending
                statusMessage =
                    when {
                        comment.strictMode == true -> R.string.landazo_core_status_comment_pending_strict
                        comment.hasAppealed() -> R.string.landazo_core_appeal_status_already_appealed
                        else -> R.string.landazo_core_status_comment_pending
                    }
                onStatusClicked = {
                    onItemActionListener(
                        CommentsAction(
                            commentsActionType = CommentsActionType.SHOW_PENDING_INFO,
                            comment = comment,
                        ),
                    )
                }
            } else {
                // These no-op assignments sit in branches that leave statusMessage at 0, so no
                // link is built from them.
                onStatusClicked = {}
            }
        } else {
            onStatusClicked = {}
        }

        // The disabled overlay uses the primary background color at half opacity
        customizedTheme.primaryBackgroundColor?.getColor(isDarkMode)?.let {
            // The tint is replaced only when the theme defines a primary background color.
            // Otherwise the overlay keeps the tint it already had.
            disabledLayoutView.root.backgroundTintList =
                ColorStateList.valueOf(
                    ColorUtils.setAlphaComponent(
                        it,
                        128,
                    ),
                )
        }
        /**
         * This block only runs for statuses set above. Any nonzero message makes the overlay
         * visible and clickable.
         */
        if (statusMessage != 0) {
            val isAppealed = comment.hasAppealed()

            statusLayout.root.visibility = View.VISIBLE
            if (status != 0) {
                statusLayout.landazoCoreModerationStatusIcon.setImageResource(status)
                statusLayout.landazoCoreModerationStatusIcon.visibility = View.VISIBLE
            } else {
                statusLayout.landazoCoreModerationStatusIcon.visibility = View.GONE
            }

            // A trailing space separates the status text from the learn-more link that is appended
            // next.
            val statusText = statusLayout.landazoCoreModerationStatusMessage.context.getString(statusMessage) + " "
            val learnMoreString =
                statusLayout.landazoCoreModerationStatusMessage.context.getString(R.string.landazo_core_clarity_learn_more)

            // An appealed comment gets plain text with no link. Otherwise the learn-more part is
            // made clickable in the brand color and runs onStatusClicked.
            if (!isAppealed) {
                statusLayout.landazoCoreModerationStatusMessage.text = statusText + learnMoreString

                statusLayout.landazoCoreModerationStatusMessage.makeLinks(
                    arrayOf(learnMoreString to { _: View -> onStatusClicked() }),
                    actionColor = brandColor,
                    enableUnderline = true,
                )
            } else {
                statusLayout.landazoCoreModerationStatusMessage.text = statusText
            }

            // While a status is shown, the overlay catches taps and asks for the moderation menu.
            // The more-comments view from the header is passed as the sender.
            disabledLayoutView.root.visibility = View.VISIBLE
            disabledLayoutView.root.setOnClickListener {
                onItemActionListener(
                    CommentsAction(
                        commentsActionType = CommentsActionType.CALL_MODERATION_MENU,
                        comment = comment,
                        sender = userInfoLayout.landazoCoreMoreComments,
                    ),
                )
            }
        } else {
            // Both views are hidden explicitly, so a reused row does not keep the status of the
            // comment it showed before.
            statusLayout.root.visibility = View.GONE
            disabledLayoutView.root.visibility = View.GONE
        }

        userInfoLayout.landazoCoreName.apply {
            val commentUser = comment.commentUser

            // When there is no user, the text is set to null, which clears any name left from an
            // earlier bind.
            text = commentUser?.displayName
            setOnClickListener {
                onItemActionListener(CommentsAction(commentsActionType = CommentsActionType.CALL_PROFILE, comment = comment))
            }
        }

        val avatarImageView = userInfoLayout.avatar.avatarImage
        /**
         * A new listener is built for each bind, so taps always refer to the comment bound at that
         * time.
         */
        avatarImageView.setOnClickListener(AvatarClickListener(this, comment))
        context.showAvatarImage(comment.commentUser?.imageId, avatarImageView)

        /**
         * The dot shows only when the lambda returns exactly false; a null result hides it like
         * true does. Even then, it needs either an online author or an author id equal to the
         * viewer's userId.
         */
        userInfoLayout.avatar.avatarOnlineIndicator.visibility =
            if (fields.getDisableOnlineDotIndicator() == false) {
                if (comment.commentUser?.online == true ||
                    userId == comment.commentUser?.id
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                View.GONE
            }

        /**
         * Overridden texts win when present. The priority is admin, journalist, moderator, then
         * community moderator.
         */
        comment.commentUser?.let { commentUser ->
            var labelTag =
                fields.getTranslationTextOverrides()?.let {
                    when {
                        commentUser.isAdmin -> it[TranslationTextOverrides.USER_BADGES_ADMIN]
                        commentUser.isJournalist -> it[TranslationTextOverrides.USER_BADGES_JOURNALIST]
                        commentUser.isModerator -> it[TranslationTextOverrides.USER_BADGES_MODERATOR]
                        commentUser.isCommunityModerator ->
                            it[TranslationTextOverrides.USER_BADGES_COMMUNITY_MODERATOR]
                        else -> null
                    }
                }
            // The built-in strings follow a different priority: admin, journalist, community
            // moderator, staff. A moderator whose override is missing therefore gets no tag,
            // unless another flag matches.
            if (labelTag == null) {
                labelTag =
                    when {
                        commentUser.isAdmin -> context.getString(R.string.landazo_core_admin)
                        commentUser.isJournalist -> context.getString(R.string.landazo_core_journalist)
                        commentUser.isCommunityModerator ->
                            context.getString(R.string.landazo_core_user_label_community_moderator)
                        commentUser.isStaff -> context.getString(R.string.landazo_core_user_label_staff)
                        else -> null
                    }
            }

            val tagView = userInfoLayout.landazoCoreTag
            val cardView = userInfoLayout.landazoCoreTagCard

            tagView.setTextColor(brandColor)
            tagView.text = labelTag
            // The card border follows the tag, so both views show or hide together.
            tagView.isVisible = labelTag.isNonEmpty()
            cardView.strokeColor = brandColor
            cardView.isVisible = tagView.isVisible
        }
        /**
         * Without a user the block above does not run. This hides any tag left from an earlier
         * bind.
         */
        if (comment.commentUser == null) {
            userInfoLayout.landazoCoreTag.isVisible = false
            userInfoLayout.landazoCoreTagCard.isVisible = false
        }

        userInfoLayout.landazoCoreCreatedTime.apply {
            // formatHelper turns the comment's writtenAt value into the relative time text.
            text = formatHelper.formatRelativeTime(comment.writtenAt)
        }

        userInfoLayout.landazoCoreMoreComments.setOnClickListener(
            AccountDialogClickListener(
                2,
                this,
                comment,
            ),
        )

        footerInfoLayout.apply {
            val commentStyle = fields.getCommentStyle()
            val voteButtonPosition = commentStyle.votesPosition

            when (voteButtonPosition) {
                // The votes layout is removed and added again so it becomes the last child of the
                // footer. Doing this on every bind keeps it at the end. The share dot is swapped
                // for the end-style divider.
                VotesPosition.END_BOTTOM -> {
                    // Moves the votes to the end of the footer
                    root.removeView(landazoCoreVotesLayout)
                    root.addView(landazoCoreVotesLayout)

                    landazoCoreShareDot.visibility = View.GONE
                    landazoCoreVotesEndStyleDivider.visibility = View.VISIBLE
                }

                else -> {}
            }
            val landazoCoreCbLike = landazoCoreCbLike
            val landazoCoreCbDislike = landazoCoreCbDislike
            landazoCoreCbLike.tag = LikeState.LIKE

            val landazoCoreLikesCount: AppCompatTextView = landazoCoreLikesCount
            val landazoCoreDislikesCount: AppCompatTextView = landazoCoreDislikesCount

            val rank = comment.rank

            // This reads the same style lambda again; its voteType decides both the icons here and
            // the text in bindVoteCount.
            val commentTheme = fields.getCommentStyle()
            val voteType = commentTheme.voteType

            // This theme color is the fallback for unselected vote tint and for the count text. It
            // is also the DEFAULT action button color further down.
            val unselectedColor = context.getThemeColor(R.attr.landazo_core_color_l5_d3)

            val voteUpSelectedColor = customizedTheme.voteUpSelectedColor?.getColor(isDarkMode)
            val voteUpUnselectedColor = customizedTheme.voteUpUnselectedColor?.getColor(isDarkMode)
            val voteDownSelectedColor = customizedTheme.voteDownSelectedColor?.getColor(isDarkMode)
            val voteDownUnselectedColor = customizedTheme.voteDownUnselectedColor?.getColor(isDarkMode)

            // HEART and RECOMMEND set only the like icon. The dislike button keeps whatever icon
            // it had before.
            when (voteType) {
                VoteType.LIKE -> {
                    landazoCoreCbLike.apply {
                        setIcon(R.drawable.landazo_core_ic_vote_like)
                    }

                    landazoCoreCbDislike.apply {
                        setIcon(R.drawable.landazo_core_ic_vote_dislike)
                    }
                }

                VoteType.UP_DOWN -> {
                    landazoCoreCbLike.apply {
                        setIcon(R.drawable.landazo_core_ic_vote_up)
                    }

                    landazoCoreCbDislike.apply {
                        setIcon(R.drawable.landazo_core_ic_vote_down)
                    }
                }

                VoteType.HEART -> {
                    landazoCoreCbLike.apply {
                        setIcon(R.drawable.landazo_core_ic_vote_heart)
                    }
                }

                VoteType.RECOMMEND -> {
                    landazoCoreCbLike.apply {
                        setIcon(R.drawable.landazo_core_ic_vote_recommend)
                    }
                }

                else -> {}
            }

            // The selected tint falls back to the brand color and the unselected tint to the theme
            // color. For example, with no custom vote colors, a liked button shows in the brand
            // color.
            landazoCoreCbLike.apply {
                setTint(
                    voteUpSelectedColor ?: brandColor,
                    voteUpUnselectedColor ?: unselectedColor,
                )
            }
            // The count uses the custom selected color when there is one, and otherwise the
            // unselected theme color. The brand color is never used for the count.
            landazoCoreLikesCount.setTextColor(voteUpSelectedColor ?: unselectedColor)

            landazoCoreCbDislike.apply {
                setTint(
                    voteDownSelectedColor ?: brandColor,
                    voteDownUnselectedColor ?: unselectedColor,
                )
            }
            landazoCoreDislikesCount.setTextColor(voteDownSelectedColor ?: unselectedColor)

            // The listener from an earlier bind is removed before isChecked is restored. Restoring
            // the saved state therefore cannot reach a listener that still holds a different
            // comment.
            landazoCoreCbLike.setOnCheckedChangeListener(null as VoteButton.OnCheckedChangeListener?)
            if (commentTheme.disableVoteUp) {
                landazoCoreCbLike.visibility = View.GONE
            } else {
                // The saved vote is compared with the LIKE state value, so only a stored like
                // checks this button.
                landazoCoreCbLike.isChecked = rank?.rankedByCurrentUser == LikeState.LIKE.state
                // Checking adds one to ranksUp and unchecking removes one; for example, 4 becomes
                // 5 and back to 4. A checked dislike is unchecked, and RANK_LIKE is sent with this
                // button as the sender. Nothing changes if the comment has no rank.
                landazoCoreCbLike.setOnCheckedChangeListener { isChecked: Boolean ->
                    comment.rank?.let {
                        if (landazoCoreCbLike.isChecked) {
                            it.ranksUp = it.ranksUp + 1
                            bindVoteCount(it.ranksUp, landazoCoreLikesCount, disabled = false)
                            if (landazoCoreCbDislike.isChecked) {
                                landazoCoreCbDislike.isChecked = false
                            }
                        } else {
                            it.ranksUp = it.ranksUp - 1
                            bindVoteCount(it.ranksUp, landazoCoreLikesCount, disabled = false)
                        }
                        onItemActionListener(
                            CommentsAction(
                                commentsActionType = CommentsActionType.RANK_LIKE,
                                comment = comment,
                                sender = landazoCoreCbLike,
                            ),
                        )
                    }
                    // This updates the rank captured at bind time. The object can differ from
                    // comment.rank if the comment's rank was replaced after binding.
                    rank?.rankedByCurrentUser = if (isChecked) LikeState.LIKE.state else LikeState.NONE.state
                }
                landazoCoreCbLike.visibility = View.VISIBLE
            }
            // A missing rank counts as zero. Passing the disable flag hides the count whenever the
            // button itself is hidden.
            bindVoteCount(rank?.ranksUp ?: 0, landazoCoreLikesCount, commentTheme.disableVoteUp)

            landazoCoreCbDislike.setOnCheckedChangeListener(null as VoteButton.OnCheckedChangeListener?)
            if (commentTheme.disableVoteDown) {
                landazoCoreCbDislike.visibility = View.GONE
            } else {
                // This mirrors the like button: only a stored dislike checks it. Its listener
                // adjusts ranksDown and sends RANK_DISLIKE.
                landazoCoreCbDislike.isChecked = rank?.rankedByCurrentUser == LikeState.DISLIKE.state
                landazoCoreCbDislike.setOnCheckedChangeListener { isChecked: Boolean ->
                    comment.rank?.let {
                        if (landazoCoreCbDislike.isChecked) {
                            it.ranksDown = it.ranksDown + 1
                            bindVoteCount(it.ranksDown, landazoCoreDislikesCount, disabled = false)
                            if (landazoCoreCbLike.isChecked) {
                                landazoCoreCbLike.isChecked = false
                            }
                        } else {
                            it.ranksDown = it.ranksDown - 1
                            bindVoteCount(it.ranksDown, landazoCoreDislikesCount, disabled = false)
                        }
                        onItemActionListener(
                            CommentsAction(
                                commentsActionType = CommentsActionType.RANK_DISLIKE,
                                comment = comment,
                                sender = landazoCoreCbDislike,
                            ),
                        )
                    }
                    rank?.rankedByCurrentUser = if (isChecked) LikeState.DISLIKE.state else LikeState.NONE.state
                }
                landazoCoreCbDislike.visibility = View.VISIBLE
            }
            // The dislike count follows the same rules as the like count, but uses ranksDown and
            // the vote-down disable flag.
            bindVoteCount(rank?.ranksDown ?: 0, landazoCoreDislikesCount, commentTheme.disableVoteDown)

            val shareStyle = commentStyle.shareButtonStyle
            val landazoCoreShareLayout = landazoCoreShareLayout
            val landazoCoreShareText = landazoCoreShareText
            val landazoCoreShareIcon = landazoCoreShareIcon
            val commentActionButtonsFont = commentStyle.commentActionButtonsFont
            // The when covers both enum values. It gives one color for the share text, the share
            // icon and the reply button.
            val buttonColor: Int =
                when (commentStyle.commentActionButtonsColor) {
                    CommentActionsButtonsColor.BRAND_COLOR -> brandColor
                    CommentActionsButtonsColor.DEFAULT ->
                        context.getThemeColor(
                            R.attr.landazo_core_color_l5_d3,
                        )
                }
            // Only one of the text and the icon is visible for a TEXT or ICON style. Any other
            // style hides both.
            landazoCoreShareText.isVisible = shareStyle == ShareButtonStyle.TEXT
            landazoCoreShareIcon.isVisible = shareStyle == ShareButtonStyle.ICON
            landazoCoreShareText.setTextColor(buttonColor)
            landazoCoreShareIcon.setColorFilter(buttonColor)
            // The icon takes the alpha channel of the button color
            landazoCoreShareIcon.alpha = (buttonColor shr 24 and 0xFF) / 255f
            // SEMI_BOLD keeps the current typeface and applies the bold style. Other font settings
            // leave the typeface unchanged.
            if (commentActionButtonsFont == CommentActionsButtonsFont.SEMI_BOLD) {
                landazoCoreShareText.setTypeface(landazoCoreShareText.typeface, Typeface.BOLD)
            }
            landazoCoreShareLayout.setOnClickListener(
                CardActionClickListener(
                    3,
                    this@BaseViewHolder,
                    comment,
                ),
            )

            val landazoCoreButtonReply = landazoCoreButtonReply
            val landazoCoreReplyDot = landazoCoreReplyDot
            landazoCoreButtonReply.setTextColor(buttonColor)
            if (commentActionButtonsFont == CommentActionsButtonsFont.SEMI_BOLD) {
                landazoCoreButtonReply.setTypeface(landazoCoreButtonReply.typeface, Typeface.BOLD)
            }
            // The lambda is read on each bind, so a change to read-only mode shows up the next
            // time a row is bound.
            landazoCoreButtonReply.isVisible = !fields.isReadOnly()
            // The dot before the reply button follows the button's visibility that was just set.
            landazoCoreReplyDot.isVisible = landazoCoreButtonReply.visibility == View.VISIBLE
            landazoCoreButtonReply.setOnClickListener(
                ActionClickListener2(
                    3,
                    this@BaseViewHolder,
                    comment,
                ),
            )
        }

        /**
         * The indent is drawn from the original comment, the holder's dark-mode flag and the dark
         * color passed in the arguments.
         */
        bindReplyIndent(
            originalComment = comment,
            isDarkMode = isDarkMode,
            darkColor = darkColorArg,
        )

        /**
         * With no labels, or when the lookup returns null, nothing is configured and the label
         * view is hidden.
         */
        val commentLabelConfig = comment.labels?.let { labels -> fields.getCommentLabelConfig(labels) }
        commentLabelConfig?.let {
            val params =
                CommentLabel.Params(
                    id = it.id,
                    text = it.text,
                    color = it.colorInt,
                    iconUrl = it.imageUrlString,
                )
            labelView.configureCommentLabel(params)
        }
        labelView.isVisible = commentLabelConfig != null

        userInfoLayout.apply {
            // The badge shows only when isSubscriber is exactly true. configure runs anyway, with
            // a subscriber badge config that may be null.
            landazoCoreUserSubscriberBadge.isVisible =
                comment.commentUser?.ssoData?.isSubscriber == true
            landazoCoreUserSubscriberBadge.configure(
                badgeConfiguration = conversationConfig?.subscriberBadge,
                iconColor = brandColor,
            )
        }

        /**
         * A new controller is built for each bind. It gets the replies view, the comment and two
         * callbacks that send SHOW_MORE_REPLIES and HIDE_REPLIES.
         */
        ShowHideRepliesController(
            viewMoreReplies.root,
            comment,
            args.isPreConversation,
            brandColor,
            { onItemActionListener(CommentsAction(commentsActionType = CommentsActionType.SHOW_MORE_REPLIES, comment = comment)) },
            { onItemActionListener(CommentsAction(commentsActionType = CommentsActionType.HIDE_REPLIES, comment = comment)) },
            isDarkMode = isDarkMode,
            darkColor = args.darkColor,
        )

        /**
         * The highlight runs only in the full conversation, not the pre-conversation, and only for
         * comments flagged as new.
         */
        if (!args.isPreConversation && comment.isNewBlitzComment) {
            // An alpha of 50 out of 255 is about 20 percent. For example, a brand color of
            // 0xFF1E88E5 becomes 0x321E88E5.
            val backgroundColor = ColorUtils.setAlphaComponent(brandColor, 50)
            animationController = NewMessageAnimationController()
            animationController?.startAnimation(
                itemView,
                backgroundColor,
                onAnimationStart = {
                    if (itemView.isAttachedToWindow) {
                        // MARK_AS_VIEWED is sent only if the row is still attached when the
                        // animation starts. When the animation finishes, the new flag is cleared
                        // so a later bind does not highlight the comment again.
                        onItemActionListener(
                            CommentsAction(commentsActionType = CommentsActionType.MARK_AS_VIEWED, comment = comment),
                        )
                    }
                },
                onAnimationFinished = { comment.isNewBlitzComment = false },
            )
        } else {
            // A reused holder may still run the highlight of its previous comment. It is stopped
            // here.
            animationController?.clearAnimation()
            animationController = null
        }

        /**
         * The long-press listener is set again on each bind, so it always holds the current
         * comment.
         */
        itemView.setOnLongClickListener(BackgroundLongClickListener(this, comment))
        /**
         * Applied after the header setup, so a custom secondary color overrides the name's default
         * color.
         */
        customizedTheme.secondaryTextColor?.getColor(isDarkMode)?.let {
            it.applyTextColorTo(userInfoLayout.landazoCoreName)
        }

        /**
         * Because this runs last, a custom tertiary color also replaces the button color set
         * earlier on the reply button and the share text.
         */
        customizedTheme.tertiaryTextColor?.getColor(isDarkMode)?.let {
            it.applyTextColorTo(
                userInfoLayout.landazoCoreReply,
                userInfoLayout.landazoCoreCreatedTime,
                footerInfoLayout.landazoCoreButtonReply,
                footerInfoLayout.landazoCoreShareText,
            )
        }
    }

    /**
     * A disabled count is always hidden. Otherwise a count above defaultValue is shown as
     * formatHelper's text, wrapped with the recommend label for RECOMMEND votes.
     */
    private fun bindVoteCount(
        count: Int,
        view: TextView,
        disabled: Boolean,
    ) {
        if (disabled) {
            view.visibility = View.GONE
            return
        }

        // The vote type is read again here, so the text matches the style returned at the time of
        // this call.
        val theme = fields.getCommentStyle()
        val formatedCount = formatHelper.formatCount(count)

        // Zero and negative counts fall through to the else branch. For example, a like count of 0
        // is hidden, but a RECOMMEND count of 0 shows just the recommend label.
        if (count > defaultValue) {
            view.visibility = View.VISIBLE
            // Example: for a RECOMMEND count of 12, the rank string gets the recommend label and
            // formatHelper's text for 12 as its two arguments.
            if (theme.voteType == VoteType.RECOMMEND) {
                view.setText(
                    context.getString(
                        R.string.landazo_core_recommend_vote_rank,
                        context.getString(R.string.landazo_core_recommend_vote),
                        formatedCount,
                    ),
                )
            } else {
                view.setText(formatedCount)
            }
        } else {
            if (theme.voteType == VoteType.RECOMMEND) {
                view.visibility = View.VISIBLE
                view.setText(context.getString(R.string.landazo_core_recommend_vote))
            } else {
                view.visibility = View.GONE
            }
        }
    }

    fun typeContentTypeError() {
        OWLogger.e("You try to setup wrong for current view holder")
    }

    /**
     * Stops any running highlight and drops the controller. The next bind then starts without one.
     */
    fun clearAnimation() {
        animationController?.clearAnimation()
        animationController = null
    }

    /**
     * The lambdas are stored, not their results, so each bind reads current values. The first
     * three arguments are passed on to the parent Fields.
     */
    class Fields(
        conversationOptions: ConversationOptions,
        onItemActionListener: (CommentsAction) -> Unit,
        customizedTheme: OWTheme,
        val theme: OWThemeStyleEnforcement,
        val isReadOnly: () -> Boolean,
        val getCommentLabelConfig: (CommentLabels) -> CommentLabelConfig?,
        val getDisableOnlineDotIndicator: () -> Boolean?,
        val getTranslationTextOverrides: () -> Map<TranslationTextOverrides, String>?,
        val getCommentStyle: () -> CommentStyle,
        val getItemCount: () -> Int,
        @param:ColorInt val brandColor: Int?,
    ) : BaseIndentViewHolder.Fields(
            customizedTheme = customizedTheme,
            conversationOptions = conversationOptions,
            onItemActionListener = onItemActionListener,
        )

    companion object {
        /**
         * The threshold in bindVoteCount: counts above it are shown as numbers, and counts at or
         * below it follow the zero rules.
         */
        private const val defaultValue = 0
    }
}
