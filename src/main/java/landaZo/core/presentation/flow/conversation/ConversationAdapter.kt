/*
 * Shows a conversation as a RecyclerView list. Each row is backed by a CommentViewModeling item
 * that an async list differ holds. getItemViewType maps each comment's flags, depth and content
 * type to one of the ITEM_* constants. onCreateViewHolder then builds the row from a layout and,
 * for rich rows, wraps a CommentViewHolder or ReplyViewHolder in text, image, animation or link
 * decorators. Adapter-wide state is read at bind time, so it only reaches rows that are bound
 * again afterwards: the current user id, read-only mode, pre-conversation mode, brand color and
 * the full-conversation ad flags. Every user interaction is turned into a CommentsAction and sent
 * to onItemActionListener rather than handled here.
 */
package landaZo.core.presentation.flow.conversation

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.nex3z.flowlayout.FlowLayout

import java.util.Locale

import landaZo.common.options.theme.LandaZoThemeParams
import landaZo.core.R
import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.domain.appenum.CommentStatus
import landaZo.core.domain.appenum.CommentType
import landaZo.core.domain.appenum.CommentsActionType
import landaZo.core.domain.appenum.ContentType
import landaZo.core.domain.appenum.LikeState
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.CommentLabelConfig
import landaZo.core.domain.model.CommentLabels
import landaZo.core.domain.model.TranslationTextOverrides
import landaZo.core.domain.model.config.VoteType
import landaZo.core.domain.viewmodels.CommentViewModel
import landaZo.core.domain.viewmodels.CommentViewModeling
import landaZo.core.inerfaces.LandaZoErrorHandler
import landaZo.core.utils.FormatHelper
import landaZo.core.utils.RepliesIndentHelper
import landaZo.common.api.model.logger.OWLogLevel
import landaZo.core.utils.logger.OWLogger
import landaZo.core.utils.addKAndToString
import landaZo.core.utils.applyDarkenThemeBackground
import landaZo.core.view.changeProgressColorDynamically
import landaZo.core.view.collapse
import landaZo.core.utils.convertDpToPx
import landaZo.core.view.expand
import landaZo.core.utils.setupModerationStatusIfNeed
import landaZo.core.utils.showAnimationContent
import landaZo.core.utils.showAvatarImage
import landaZo.core.utils.showCloudinaryImageContent
import landaZo.core.utils.showPreviewLinkImage
import landaZo.core.view.CommentLabelView
import landaZo.core.view.NewMessageAnimationController
import landaZo.core.view.ResizableTextView
import landaZo.core.view.ShowHideRepliesController
import landaZo.core.view.UserOnlineIndicatorView
import landaZo.core.view.rankview.CheckableBrandColorView
import landaZo.core.view.rankview.VotingData
import landaZo.core.view.subscriberbadge.OWUserSubscriberBadgeView

/**
 * Adapter for the comment list. The constructor lambdas are the only route out to the host.
 * onItemActionListener receives every action. The other lambdas are queried again on each bind, so
 * the host can change voting data, label config, translation overrides or the online-dot switch
 * between binds without rebuilding the adapter.
 */
@Suppress("LongParameterList")
internal class ConversationAdapter(
    private val onItemActionListener: (CommentsAction) -> Unit,
    private val indentHelper: RepliesIndentHelper,
    private val themeParams: LandaZoThemeParams,
    private val onAddListFinished: () -> Unit,
    private val errorHandler: LandaZoErrorHandler,
    private val getCommentLabelConfig: (commentLabels: CommentLabels) -> CommentLabelConfig?,
    private val getTranslationTextOverrides: () -> Map<TranslationTextOverrides, String>?,
    private val onCloseFullConversationAd: () -> Unit,
    private val getVotingData: () -> VotingData,
    private val getDisableOnlineDotIndicator: () -> Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Compared with comment owners to decide the rejected-row view type, the moderation status and
     * the online dot. It stays null until updateCurrentUserId is called.
     */
    private var currentUserId: String? = null

    /**
     * When true, reply counts lose their click listener and their bare "reply" label, and
     * long-pressing text sends nothing. Change it through setupReadOnly so that visible rows are
     * rebound.
     */
    private var readOnly: Boolean = false
    /**
     * Ad view supplied from outside. FullConvAdViewHolder.bindAd moves it into its own frame,
     * detaching it from any other parent first.
     */
    var adView: FrameLayout? = null
    /**
     * Read when an ad holder is created and on each ad bind. The close button sets it back to
     * false.
     */
    var showFullConvAd: Boolean = false
    /**
     * Records that the ad row has already been expanded once. Later binds then only restore
     * VISIBLE and WRAP_CONTENT instead of running expand again.
     */
    private var fullConvAdShown: Boolean = false

    /**
     * Switches the view-type table and several bind details into the compact pre-conversation
     * mode. addCommentVMsForPreConversation sets it to true and nothing here sets it back.
     */
    var isPreConversation: Boolean = false
    /**
     * Host brand color. While it is null, holders fall back to the default color resource. Setting
     * it does not notify the adapter, so visible rows only pick it up when they are next bound.
     */
    private var brandColor: Int? = null

    /**
     * Owns the current list. getItemCount and getItem read from it, and its BatchingCallback
     * reports to the host through onAddListFinished each time a dispatch completes.
     */
    private val commentsDiffer: SpotAsyncListDiffer<CommentViewModeling> = SpotAsyncListDiffer(
        this,
        ConversationDiffUtilCallback(),
        object : BatchingCallback {
            override fun onDispatch() {
                onAddListFinished.invoke()
            }
        }
    )

    /**
     * Resolved once from the default locale when the adapter is built. It drives the name-row
     * direction and the image alignment, and a locale change afterwards is not seen.
     */
    private val isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    private val formatHelper = FormatHelper()

    init {
        // Stable ids let RecyclerView keep holders matched to comments across updates. getItemId
        // must therefore return the same value for the same comment on every call.
        setHasStableIds(true)
    }

    /* ======================== */
    /* Override Adapter Methods */
    /* ======================== */

    override fun getItemViewType(position: Int): Int {
        // The branches are checked top to bottom and the first match wins, so their order encodes
        // priority. The two markers come first, then the removed states (hidden, deleted,
        // reported, muted, rejected), then replies and then top-level content types. For example,
        // a pre-conversation comment at depth 0 with LINK_PREVIEW content matches the ITEM_COMMENT
        // branch before the link branches, which require non-pre-conversation mode. The same
        // comment with IMAGE content skips that branch and lands on ITEM_COMMENT_WITH_IMAGE.
        return when {
            // A position outside 0 until itemCount yields the loader type instead of throwing from
            // getItem.
            itemCount <= position || position < 0 -> ITEM_LOADER
            else -> {
                val commentVM = getItem(position)
                val comment = commentVM.outputs.comment
                when {
                    // Markers are matched by identity, so only the shared marker instances select
                    // these rows. A different Comment that merely compares equal to a marker does
                    // not.
                    comment === Comment.FULL_CONV_AD_MARKER -> ITEM_FULL_CONV_AD
                    comment === Comment.NEXT_PAGE_LOADING_MARKER -> ITEM_LOADER
                    comment.isHide -> ITEM_HIDDEN_COMMENT
                    comment.deleted && comment.status == CommentStatus.DELETED -> ITEM_DELETED_COMMENT
                    comment.isReported -> ITEM_REPORTED_COMMENT
                    comment.isMuted -> ITEM_MUTED_COMMENT
                    // A blocked or rejected comment that is deleted and unpublished is collapsed
                    // only for other users. Its owner falls through to the normal rows, where
                    // setupModerationStatusIfNeed can show the status.
                    !comment.isCommentOwner(currentUserId)
                        && comment.deleted
                        && !comment.published
                        && (
                        comment.status == CommentStatus.BLOCKED ||
                            comment.status == CommentStatus.REJECT
                        ) -> ITEM_REJECTED_COMMENT
                    // In pre-conversation mode every reply uses the plain text reply row whatever
                    // its content type. Outside it, only TEXT replies do.
                    isPreConversation && comment.depth > 0
                        || !isPreConversation && comment.depth > 0 && comment.commentType == CommentType.TEXT -> ITEM_REPLY
                    !isPreConversation && comment.depth > 0 && comment.commentType == CommentType.IMAGE -> ITEM_REPLY_WITH_IMAGE
                    !isPreConversation && comment.depth > 0 && comment.commentType == CommentType.TEXT_AND_IMAGE -> ITEM_REPLY_WITH_TEXT_AND_IMAGE
                    !isPreConversation && comment.depth > 0 && comment.commentType == CommentType.ANIMATION -> ITEM_REPLY_WITH_ANIMATION
                    !isPreConversation && comment.depth > 0 && comment.commentType == CommentType.TEXT_AND_ANIMATION -> ITEM_REPLY_WITH_TEXT_AND_ANIMATION
                    !isPreConversation && comment.depth > 0 && comment.commentType == CommentType.LINK_PREVIEW -> ITEM_REPLY_WITH_LINK
                    !isPreConversation && comment.depth > 0 && comment.commentType == CommentType.TEXT_AND_LINK_PREVIEW -> ITEM_REPLY_WITH_TEXT_AND_LINK
                    // Pre-conversation top-level comments get the plain text row unless they carry
                    // image or animation content. Those continue to the media branches below,
                    // which apply in both modes.
                    isPreConversation && comment.depth == 0 && comment.commentType != CommentType.ANIMATION && comment.commentType != CommentType.TEXT_AND_ANIMATION && comment.commentType != CommentType.IMAGE && comment.commentType != CommentType.TEXT_AND_IMAGE -> ITEM_COMMENT
                    !isPreConversation && comment.depth == 0 && comment.commentType == CommentType.TEXT -> ITEM_COMMENT
                    // Reached by top-level IMAGE comments in either mode, because the earlier
                    // pre-conversation branch excludes image and animation types.
                    comment.depth == 0 && comment.commentType == CommentType.IMAGE -> ITEM_COMMENT_WITH_IMAGE
                    comment.depth == 0 && comment.commentType == CommentType.TEXT_AND_IMAGE -> ITEM_COMMENT_WITH_TEXT_AND_IMAGE
                    comment.depth == 0 && comment.commentType == CommentType.ANIMATION -> ITEM_COMMENT_WITH_ANIMATION
                    comment.depth == 0 && comment.commentType == CommentType.TEXT_AND_ANIMATION -> ITEM_COMMENT_WITH_TEXT_AND_ANIMATION
                    !isPreConversation && comment.depth == 0 && comment.commentType == CommentType.LINK_PREVIEW -> ITEM_COMMENT_WITH_LINK
                    !isPreConversation && comment.depth == 0 && comment.commentType == CommentType.TEXT_AND_LINK_PREVIEW -> ITEM_COMMENT_WITH_TEXT_AND_LINK
                    else -> ITEM_COMMENT
                }
            }
        }
    }

    /**
     * Derives the stable id from the hash of the comment id string. Holders therefore follow a
     * comment by its id even when its view model instance is replaced.
     */
    override fun getItemId(position: Int): Long = getItem(position).outputs.comment.id.hashCode().toLong()

    override fun getItemCount(): Int = commentsDiffer.currentList.size

    /**
     * Dispatches by holder class. A decorated holder is a BaseViewHolder, so it receives the view
     * model and binds through its whole decorator chain. Any holder matching no branch is left
     * unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is BaseRemovedViewHolder -> holder.bindRemovedComment(position)
        is BaseViewHolder -> holder.bindCommentVM(commentVM = getItem(position), position = position)
        is LoaderViewHolder -> holder.bindLoader(position)
        is FullConvAdViewHolder -> holder.bindAd(position)
        else -> Unit
    }

    /**
     * Builds the holder for a view type. Each media or text part is added by wrapping a base
     * comment or reply holder in decorators, outermost first. For
     * TextContentDecorator(ImageContentDecorator(CommentViewHolder)), binding runs the base
     * holder, then the image step, then the text step. Every decorator looks up its views in the
     * same inflated layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            // Also reached by pre-conversation link comments and by any comment that falls to the
            // else branch of getItemViewType.
            ITEM_COMMENT -> TextContentDecorator(
                CommentViewHolder(
                    inflater.inflate(
                        R.layout.landazo_core_item_comment_with_text,
                        parent,
                        false
                    )
                )
            )
            ITEM_REPLY -> TextContentDecorator(
                ReplyViewHolder(
                    inflater.inflate(
                        R.layout.landazo_core_item_reply_with_text,
                        parent,
                        false
                    )
                )
            )
            ITEM_COMMENT_WITH_IMAGE -> ImageContentDecorator(
                CommentViewHolder(
                    inflater.inflate(
                        R.layout.landazo_core_item_comment_with_image,
                        parent,
                        false
                    )
                )
            )
            ITEM_COMMENT_WITH_LINK -> PreviewLinkDecorator(
                CommentViewHolder(
                    inflater.inflate(
                        R.layout.landazo_core_item_comment_with_link,
                        parent,
                        false
                    )
                )
            )
            ITEM_REPLY_WITH_IMAGE -> ImageContentDecorator(
                ReplyViewHolder(
                    inflater.inflate(
                        R.layout.landazo_core_item_reply_with_image,
                        parent,
                        false
                    )
                )
            )
            ITEM_REPLY_WITH_LINK -> PreviewLinkDecorator(
                ReplyViewHolder(
                    inflater.inflate(
                        R.layout.landazo_core_item_reply_with_link,
                        parent,
                        false
                    )
                )
            )
            // Text is the outer decorator, so text content is bound after the image step has
            // finished.
            ITEM_COMMENT_WITH_TEXT_AND_IMAGE -> TextContentDecorator(
                ImageContentDecorator(
                    CommentViewHolder(
                        inflater.inflate(
                            R.layout.landazo_core_item_comment_with_text_and_image,
                            parent,
                            false
                        )
                    )
                )
            )
            ITEM_COMMENT_WITH_TEXT_AND_LINK -> TextContentDecorator(
                PreviewLinkDecorator(
                    CommentViewHolder(
                        inflater.inflate(
                            R.layout.landazo_core_item_comment_with_text_and_link,
                            parent,
                            false
                        )
                    )
                )
            )
            ITEM_REPLY_WITH_TEXT_AND_IMAGE -> TextContentDecorator(
                ImageContentDecorator(
                    ReplyViewHolder(
                        inflater.inflate(
                            R.layout.landazo_core_item_reply_with_text_and_image,
                            parent,
                            false
                        )
                    )
                )
            )
            ITEM_REPLY_WITH_TEXT_AND_LINK -> TextContentDecorator(
                PreviewLinkDecorator(
                    ReplyViewHolder(
                        inflater.inflate(
                            R.layout.landazo_core_item_reply_with_text_and_link,
                            parent,
                            false
                        )
                    )
                )
            )
            // Animation rows reuse the image layouts because both read the same
            // landazo_core_image_content_layout ImageView.
            ITEM_COMMENT_WITH_ANIMATION -> AnimationContentDecorator(
                CommentViewHolder(
                    inflater.inflate(
                        R.layout.landazo_core_item_comment_with_image,
                        parent,
                        false
                    )
                )
            )
            // Uses the text-and-image layout. The animation decorator fills the same image view
            // that the image decorator would use.
            ITEM_COMMENT_WITH_TEXT_AND_ANIMATION -> TextContentDecorator(
                AnimationContentDecorator(
                    CommentViewHolder(
                        inflater.inflate(
                            R.layout.landazo_core_item_comment_with_text_and_image,
                            parent,
                            false
                        )
                    )
                )
            )
            ITEM_REPLY_WITH_ANIMATION -> AnimationContentDecorator(
                ReplyViewHolder(
                    inflater.inflate(
                        R.layout.landazo_core_item_reply_with_image,
                        parent,
                        false
                    )
                )
            )
            ITEM_REPLY_WITH_TEXT_AND_ANIMATION -> TextContentDecorator(
                AnimationContentDecorator(
                    ReplyViewHolder(
                        inflater.inflate(
                            R.layout.landazo_core_item_reply_with_text_and_image,
                            parent,
                            false
                        )
                    )
                )
            )
            // Hidden comments inflate a separate layout and have no bound data.
            ITEM_HIDDEN_COMMENT -> HiddenViewHolder(
                inflater.inflate(
                    R.layout.landazo_core_item_hidden_view,
                    parent,
                    false
                )
            )
            // Deleted, reported, muted and rejected rows share one layout. Their holder classes
            // differ only in the cause text that bind() writes.
            ITEM_DELETED_COMMENT -> DeletedViewHolder(
                inflater.inflate(
                    R.layout.landazo_core_item_comment_hidden,
                    parent,
                    false
                )
            )
            ITEM_REPORTED_COMMENT -> ReportedViewHolder(
                inflater.inflate(
                    R.layout.landazo_core_item_comment_hidden,
                    parent,
                    false
                )
            )
            ITEM_MUTED_COMMENT -> MutedViewHolder(
                inflater.inflate(
                    R.layout.landazo_core_item_comment_hidden,
                    parent,
                    false
                )
            )
            ITEM_REJECTED_COMMENT -> RejectedViewHolder(
                inflater.inflate(
                    R.layout.landazo_core_item_comment_hidden,
                    parent,
                    false
                )
            )
            // Only one layout is used for the ad row. Whether it starts expanded or collapsed is
            // decided in the holder's init from showFullConvAd.
            ITEM_FULL_CONV_AD -> FullConvAdViewHolder(inflater.inflate(R.layout.landazo_core_item_full_conv_ad, parent, false))
            else -> LoaderViewHolder(
                inflater.inflate(
                    R.layout.landazo_core_item_loader,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Stops any new-message animation before the row leaves the window. Each decorator is itself a
     * BaseViewHolder with its own animationController field, and the field that is actually set
     * belongs to the innermost base holder. The loop therefore walks wrapper links until it
     * reaches a holder that is not a decorator, clearing each one.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is BaseViewHolder) {
            var current: BaseViewHolder = holder
            current.clearAnimation()
            while (current is ViewHolderDecorator) {
                current = current.wrapper
                current.clearAnimation()
            }
        }
        super.onViewDetachedFromWindow(holder)
    }

    /* ======================= */
    /* Public Methods          */
    /* ======================= */

    fun addCommentVMsForPreConversation(commentVMs: List<CommentViewModeling>) {
        // Sets the flag before submitting, so the view types computed for this list already use
        // the pre-conversation table.
        isPreConversation = true
        // Submits the pre-conversation list through the shared differ. The two flag arguments are
        // passed to SpotAsyncListDiffer unchanged, and onAddListFinished fires when its dispatch
        // completes.
        commentsDiffer.submitList(commentVMs, false, true)
    }

    /**
     * Replaces the whole list through the differ. isNewRealTimeMessagesAdding is forwarded
     * unchanged, and a null list is passed straight to submitList.
     */
    fun updateCommentsData(commentVMs: List<CommentViewModeling>?, isNewRealTimeMessagesAdding: Boolean = false) =
        commentsDiffer.submitList(commentVMs, isNewRealTimeMessagesAdding)

    /**
     * Reads from the differ's current list, so an index outside the current size throws.
     * getItemViewType guards against this, but the other callers do not.
     */
    fun getItem(position: Int): CommentViewModeling =
        commentsDiffer.currentList[position]

    /**
     * Rebinds everything only on an actual change of id. Ownership affects the view type of
     * rejected comments, the moderation status and the online dot.
     */
    fun updateCurrentUserId(newUserId: String) {
        if (newUserId != currentUserId) {
            currentUserId = newUserId
            notifyDataSetChanged()
        }
    }

    fun addPublisherName(publisherName: String?) {
    }

    fun addBrandColor(brandColor: Int) {
        this.brandColor = brandColor
    }

    /**
     * Extracts the comment from every item and tests with equals rather than identity, building a
     * full mapped list on each call.
     */
    fun containsComment(comment: Comment): Boolean {
        return commentsDiffer.currentList
            .map { it.outputs.comment }
            .contains(comment)
    }

    /**
     * Appends a new view model wrapping the loading marker at the end of the current list. The
     * containment check stops a second loader row from being added when it is called twice.
     */
    fun showNextPageLoader() {
        if (!containsComment(Comment.NEXT_PAGE_LOADING_MARKER)) {
            updateCommentsData(commentsDiffer.currentList + CommentViewModel(Comment.NEXT_PAGE_LOADING_MARKER))
        }
    }

    /**
     * Kotlin list minus removes the first element equal to the new wrapper. The removal therefore
     * depends on how CommentViewModel equality treats two wrappers of the same marker.
     */
    fun hideNextPageLoader() {
        if (containsComment(Comment.NEXT_PAGE_LOADING_MARKER)) {
            updateCommentsData(commentsDiffer.currentList - CommentViewModel(Comment.NEXT_PAGE_LOADING_MARKER))
        }
    }

    /**
     * Rebinds all rows only when the value actually changes, because read-only mode changes
     * reply-count text, visibility and listeners in every bound row.
     */
    fun setupReadOnly(newReadOnly: Boolean) {
        if (newReadOnly != readOnly) {
            readOnly = newReadOnly
            notifyDataSetChanged()
        }
    }

    /* ======================= */
    /* View Holders            */
    /* ======================= */

    /* Base Holders */

    internal abstract inner class BaseIndentViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The indent is applied by moving this guideline, so every layout bound through this base
         * class must contain that id or construction fails.
         */
        private val startAnchor: Guideline = view.findViewById(R.id.landazo_core_gl_start_anchor)
        /**
         * Resolved on first use and cached per holder, so the color resource is read at most once
         * for each holder.
         */
        private val defaultBrandColorLazy = lazy { ContextCompat.getColor(view.context, R.color.landazo_core_dark_sky_blue) }

        /**
         * The start offset comes from indentHelper for this comment and is passed as the
         * guideline's begin position. Deeper replies are shifted by whatever the helper returns.
         */
        fun setupReplyIndent(comment: Comment) {
            val start = indentHelper.getStartIndent(comment)
            startAnchor.setGuidelineBegin(start)
        }

        fun getDefaultBrandColorColor() = defaultBrandColorLazy.value
    }

    internal abstract inner class BaseViewHolder(view: View) : BaseIndentViewHolder(view) {

        /**
         * Each view lookup below runs once at holder creation. Decorators construct another
         * BaseViewHolder on the same view, so they hold their own references to these same views.
         */
        val userInfoLayout: ConstraintLayout = view.findViewById(R.id.landazo_core_user_info)
        private val userNameView: AppCompatTextView = userInfoLayout.findViewById(R.id.landazo_core_name)
        val userNameLayout: FlowLayout = view.findViewById(R.id.landazo_core_flow_layout)
        private val onlineIndicator: UserOnlineIndicatorView =
            userInfoLayout.findViewById(R.id.landazo_core_user_online_indicator)
        private val avatarImage: ImageView = userInfoLayout.findViewById(R.id.landazo_core_avatar)
        private val tagView: AppCompatTextView = userInfoLayout.findViewById(R.id.landazo_core_tag)
        private val timeView: AppCompatTextView = userInfoLayout.findViewById(R.id.landazo_core_created_time)
        private val moreCommentsIcon: ImageView = userInfoLayout.findViewById(R.id.landazo_core_more_comments)
        private val commentFooterInfo: RelativeLayout = view.findViewById(R.id.landazo_core_comment_footer_info)
        private val repliesCountView: AppCompatTextView = commentFooterInfo.findViewById(R.id.landazo_core_replies_count)
        private val likesCountView: AppCompatTextView = commentFooterInfo.findViewById(R.id.landazo_core_likes_count)
        private val dislikesCountView: AppCompatTextView = commentFooterInfo.findViewById(R.id.landazo_core_dislikes_count)
        private val likeCheckBox: CheckableBrandColorView = commentFooterInfo.findViewById(R.id.landazo_core_cb_like)
        private val dislikeCheckBox: CheckableBrandColorView = commentFooterInfo.findViewById(R.id.landazo_core_cb_dislike)
        private val viewMoreRepliesView: View = view.findViewById(R.id.landazo_view_more_replies)
        private val statusLayout: RelativeLayout = view.findViewById(R.id.landazo_core_status)
        private val statusIcon: ImageView = statusLayout.findViewById(R.id.landazo_core_moderation_status_icon)
        private val statusMessageView: AppCompatTextView = statusLayout.findViewById(R.id.landazo_core_moderation_status_message)
        private val disabledLayoutView: View = view.findViewById(R.id.landazo_core_comment_disabled_view)
        private val commentLabelView: CommentLabelView? = view.findViewById(R.id.landazo_core_comment_label)
        private val subscriberBadgeView: OWUserSubscriberBadgeView =
            userInfoLayout.findViewById(R.id.landazo_core_user_subscriber_badge)

        /**
         * Set only while a new-message time animation runs for this row. It is cleared on detach,
         * by clearAnimation and by any bind that does not animate.
         */
        private var animationController: NewMessageAnimationController? = null

        /**
         * Binds the shared parts of a comment row: moderation status, user info, badges, time,
         * reply count, votes, indent, label, subscriber badge, reply toggling and the new-message
         * animation. Every step overwrites state left by the previous comment, because holders are
         * recycled. Each listener captures this bind's comment, so an action refers to the comment
         * shown at the moment of the tap.
         */
        open fun bindCommentVM(commentVM: CommentViewModeling, position: Int) {
            val comment = commentVM.outputs.comment
            // The local brandColor shadows the adapter field and is non-null from here on, falling
            // back to the cached default color.
            val brandColor = this@ConversationAdapter.brandColor ?: getDefaultBrandColorColor()

            setupModerationStatusIfNeed(
                comment = comment,
                userId = currentUserId,
                statusLayout = statusLayout,
                statusIcon = statusIcon,
                statusMessageView = statusMessageView,
                disabledLayoutView = disabledLayoutView,
                themeParams = themeParams,
                editCommentAction = {
                    onItemActionListener.invoke(CommentsAction(CommentsActionType.EDIT_COMMENT_TEXT, comment))
                },
                changePaymentPlanAction = {
                    onItemActionListener.invoke(CommentsAction(CommentsActionType.CHANGE_PAYMENT_PLAN, comment))
                },
                onContactCare = {
                    onItemActionListener.invoke(CommentsAction(CommentsActionType.CONTACT_CARE, comment))
                }
            )
            userNameView.apply {
                text = comment.commentUser?.displayName
                setOnClickListener {
                    onItemActionListener.invoke(CommentsAction(CommentsActionType.OPEN_USER_PROFILE, comment))
                }
            }

            val clickListener = View.OnClickListener {
                onItemActionListener.invoke(CommentsAction(CommentsActionType.OPEN_USER_PROFILE, comment))
            }
            avatarImage.run {
                setOnClickListener(clickListener)
                view.context.showAvatarImage(comment.commentUser?.imageId, this)
            }
            onlineIndicator.run {
                val user = comment.commentUser
                when {
                    (user?.online == true || currentUserId == user?.id) && !getDisableOnlineDotIndicator() -> {
                        visibility = View.VISIBLE
                        if (themeParams.isDarkModeEnabled(view.context)) {
                            setOuterStrokeColor(themeParams.darkColor)
                        }
                    }
                    else -> visibility = View.GONE
                }
            }
            comment.commentUser?.let {
                tagView.run {
                    setTextColor(brandColor)
                    (background as GradientDrawable).setStroke(convertDpToPx(context, 1), brandColor)

                    // For staff users, any host override text is used first, in the order admin,
                    // journalist, moderator, community moderator. If no override applies, built-in
                    // strings are used: community moderators get their own label and everyone else
                    // the staff label. For example, an admin with no admin override shows the
                    // staff string in upper case.
                    text = if (it.isStaff) {
                        val translationTextOverrides = getTranslationTextOverrides()
                        val badgeText = when {
                            it.isAdmin -> translationTextOverrides?.get(TranslationTextOverrides.USER_BADGES_ADMIN)
                            it.isJournalist -> translationTextOverrides?.get(TranslationTextOverrides.USER_BADGES_JOURNALIST)
                            it.isModerator -> translationTextOverrides?.get(TranslationTextOverrides.USER_BADGES_MODERATOR)
                            it.isCommunityModerator -> translationTextOverrides?.get(TranslationTextOverrides.USER_BADGES_COMMUNITY_MODERATOR)
                            else -> null
                        } ?: when {
                            it.isCommunityModerator -> context.getString(R.string.landazo_core_user_label_community_moderator)
                            it.isStaff -> context.getString(R.string.landazo_core_user_label_staff)
                            else -> null
                        }
                        badgeText?.uppercase(Locale.getDefault())
                    } else {
                        null
                    }

                    // A non-staff user, or a staff user for whom no text was found, leaves the tag
                    // hidden.
                    visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
                }
            }

            userNameLayout.setRtl(isRtl)

            val time = comment.writtenAt
            timeView.apply {
                text = formatHelper.timeFormat(context, time)
            }
            moreCommentsIcon.setOnClickListener {
                onItemActionListener.invoke(CommentsAction(CommentsActionType.CONFIGURE_REFRESH, comment))
            }
            // Replies at depth 6 or more show no reply-count control at all.
            if (comment.depth >= 6) {
                repliesCountView.visibility = View.GONE
            } else {
                repliesCountView.apply {
                    visibility = View.VISIBLE
                    // A positive count is formatted with addKAndToString into the read-only or
                    // normal string. A zero count shows the bare reply label, which read-only mode
                    // hides.
                    comment.totalInnerRepliesCount.takeIf {
                        it > 0
                    }?.let {
                        if (readOnly) {
                            text = view.context.getString(
                                R.string.landazo_core_replies_count_read_only,
                                addKAndToString(it)
                            )
                        } else {
                            text = view.context.getString(
                                R.string.landazo_core_replies_count,
                                addKAndToString(it)
                            )
                        }
                    } ?: run {
                        if (readOnly) {
                            visibility = View.GONE
                        }
                        text = view.context.getString(R.string.landazo_core_reply)
                    }
                }
            }
            likeCheckBox.setSelectedColor(brandColor)
            dislikeCheckBox.setSelectedColor(brandColor)

            val votingData = getVotingData.invoke()

            // A missing rank counts as zero votes on both sides.
            setVoteCount(comment.rank?.ranksUp ?: 0, likesCountView, votingData.disableVoteUp)
            setVoteCount(comment.rank?.ranksDown ?: 0, dislikesCountView, votingData.disableVoteDown)

            // Only an exact match of rankedByCurrentUser against the LikeState values checks a
            // box. Any other value leaves both boxes unchecked.
            likeCheckBox.isChecked = comment.rank?.rankedByCurrentUser == LikeState.LIKE.state
            dislikeCheckBox.isChecked = comment.rank?.rankedByCurrentUser == LikeState.DISLIKE.state

            // Each toggle runs the local handler, which adjusts the cached counts before the
            // action is sent.
            likeCheckBox.addOnSelectedListener {
                handleLike(comment)
            }

            dislikeCheckBox.addOnSelectedListener {
                handleDislike(comment)
            }

            likeCheckBox.visibility = if (votingData.disableVoteUp) View.GONE else View.VISIBLE
            dislikeCheckBox.visibility = if (votingData.disableVoteDown) View.GONE else View.VISIBLE

            // Sets icon pairs per vote type. HEART and RECOMMEND only style the like box, and the
            // dislike box keeps whatever icons it already had.
            when (votingData.voteType) {
                VoteType.LIKE -> {
                    likeCheckBox.apply {
                        setSelectedIcon(
                            ContextCompat.getDrawable(view.context, R.drawable.landazo_core_ic_like_selected)!!
                        )
                        setUnselectedIcon(
                            ContextCompat.getDrawable(view.context, R.drawable.landazo_core_ic_like)!!
                        )
                    }
                    dislikeCheckBox.apply {
                        setSelectedIcon(
                            ContextCompat.getDrawable(view.context, R.drawable.landazo_core_ic_dislike_selected)!!
                        )
                        setUnselectedIcon(
                            ContextCompat.getDrawable(view.context, R.drawable.landazo_core_ic_dislike)!!
                        )
                    }
                }
                VoteType.UPDOWN -> {
                    likeCheckBox.apply {
                        setSelectedIcon(
                            ContextCompat.getDrawable(view.context, R.drawable.landazo_core_ic_upvote_selected)!!
                        )
                        setUnselectedIcon(
                            ContextCompat.getDrawable(view.context, R.drawable.landazo_core_ic_upvote)!!
                        )
                    }
                    dislikeCheckBox.apply {
                        setSelectedIcon(
                            ContextCompat.getDrawable(view.context, R.drawable.landazo_core_ic_downvote_selected)!!
                        )
                        setUnselectedIcon(
                            ContextCompat.getDrawable(view.context, R.drawable.landazo_core_ic_downvote)!!
                        )
                    }
                }
                VoteType.HEART -> {
                    likeCheckBox.apply {
                        setSelectedIcon(
                            ContextCompat.getDrawable(view.context, R.drawable.landazo_core_ic_heart_selected)!!
                        )
                        setUnselectedIcon(
                            ContextCompat.getDrawable(view.context, R.drawable.landazo_core_ic_heart)!!
                        )
                    }
                }
                VoteType.RECOMMEND -> {
                    likeCheckBox.apply {
                        setSelectedIcon(
                            ContextCompat.getDrawable(view.context, R.drawable.landazo_core_ic_recommend_selected)!!
                        )
                        setUnselectedIcon(
                            ContextCompat.getDrawable(view.context, R.drawable.landazo_core_ic_recommend)!!
                        )
                    }
                }
                else -> {
                }
            }

            likeCheckBox.setSelectedColor(brandColor)
            dislikeCheckBox.setSelectedColor(brandColor)

            // The indent is applied after the content setup so replies line up at their depth.
            setupReplyIndent(comment)
            commentLabelView?.let { labelView ->
                val labels = comment.labels
                if (labels != null) {
                    // The label is shown only when the comment has labels and the host returns a
                    // config for them. Otherwise it is hidden, so a recycled row does not keep an
                    // old label.
                    getCommentLabelConfig.invoke(labels)?.also { config ->
                        labelView.configureCommentLabel(
                            CommentLabelView.Params(config.id, config.text, config.colorInt, config.imageUrlString),
                            themeParams
                        )
                        labelView.visibility = View.VISIBLE
                    } ?: run {
                        labelView.visibility = View.GONE
                    }
                } else {
                    labelView.visibility = View.GONE
                }
            }

            val subscriberBadgeVM = commentVM.outputs.subscriberBadgeVM
            // The badge view model is given the resolved brand color before the badge view is
            // configured from it.
            subscriberBadgeVM.inputs.configure(brandColor)
            subscriberBadgeView.configure(subscriberBadgeVM)

            // The controller is created on each bind to wire the view-more-replies control. Its
            // three callbacks map to VIEW_ALL_REPLIES, HIDE_REPLIES and SHOW_REPLIES for this
            // comment.
            ShowHideRepliesController(
                viewMoreRepliesView,
                comment,
                isPreConversation,
                brandColor,
                {
                    onItemActionListener.invoke(CommentsAction(CommentsActionType.VIEW_ALL_REPLIES, comment))
                },
                {
                    onItemActionListener.invoke(CommentsAction(CommentsActionType.HIDE_REPLIES, comment))
                },
                {
                    onItemActionListener.invoke(CommentsAction(CommentsActionType.SHOW_REPLIES, comment))
                }
            )

            val grayColor = ContextCompat.getColor(view.context, R.color.landazo_core_cool_grey)
            // Pre-conversation rows and comments not flagged as new get a static grey time label
            // and drop any running controller. A new real-time comment outside pre-conversation
            // starts in brand color and animates toward grey.
            if (isPreConversation || !comment.isNewBlitzComment) {
                animationController?.clearAnimation()
                animationController = null
                timeView.setTextColor(grayColor)
            } else {
                timeView.setTextColor(brandColor)
                animationController = NewMessageAnimationController().apply {
                    startAnimation(
                        timeView,
                        brandColor,
                        grayColor,
                        {
                            onItemActionListener.invoke(CommentsAction(CommentsActionType.NEW_MESSAGE_ANIMATION_END, comment))
                        },
                        {
                            // Clearing the flag on the comment means any later bind of the same
                            // comment takes the static branch, so the animation is not replayed.
                            comment.isNewBlitzComment = false
                        }
                    )
                }
            }

            // In read-only mode the replies count has no click listener.
            if (!readOnly) {
                repliesCountView.setOnClickListener {
                    onItemActionListener.invoke(CommentsAction(CommentsActionType.CONFIGURE_REFRESH, comment))
                }
            } else {
                repliesCountView.setOnClickListener(null)
            }
        }

        /**
         * The third parameter, isVisible, works inversely: when it is true the count view is
         * hidden and nothing else happens. With a zero count the text is still set but the view
         * stays gone. Under RECOMMEND the view is forced visible and shows the recommend string,
         * followed by the count in parentheses when it is positive. For example, 3 votes give
         * "<recommend string> (3)" and 0 votes give the string alone.
         */
        private fun setVoteCount(voteCount: Int, view: AppCompatTextView, isVisible: Boolean) {
            if (isVisible) {
                view.visibility = View.GONE
                return
            }

            if (voteCount == 0) {
                view.visibility = View.GONE
                view.text = addKAndToString(voteCount)
            } else {
                view.visibility = View.VISIBLE
                view.text = addKAndToString(voteCount)
            }

            // Voting data is fetched again here rather than reused from bind, so calls from
            // handleLike also see the current vote type.
            if (getVotingData.invoke().voteType == VoteType.RECOMMEND) {
                view.visibility = View.VISIBLE

                view.text = view.context.getString(R.string.landazo_core_recommend_vote)

                if (voteCount > 0) {
                    view.text = "${view.text} (${addKAndToString(voteCount)})"
                }
            }
        }

        /**
         * Adjusts the cached like count locally so the number changes immediately, then reports
         * RANK_LIKE. If the dislike box was checked, it is unchecked with its tag set to false and
         * handleDislike is called directly to reverse the dislike count. Because of that tag,
         * handleDislike resets the tag instead of sending RANK_DISLIKE. For example, with 4 up and
         * 2 down and a previous dislike, tapping like gives 5 up and 1 down, and only RANK_LIKE is
         * sent. A comment without a rank does nothing.
         */
        private fun handleLike(comment: Comment) {
            comment.rank ?: return
            likeCheckBox.apply {
                if (this.isChecked) {
                    val rank = comment.rank!!
                    rank.ranksUp++
                    setVoteCount(rank.ranksUp, likesCountView, false)
                    if (dislikeCheckBox.isChecked) {
                        dislikeCheckBox.tag = false // Prevents triggering dislike callback when setting checked to false programmatically
                        dislikeCheckBox.isChecked = false
                        handleDislike(comment)
                    }
                } else {
                    val rank = comment.rank!!
                    rank.ranksUp--
                    setVoteCount(rank.ranksUp, likesCountView, false)
                }
                if (this.tag != false) { // Prevents triggering like callback when setting checked to false programmatically
                    onItemActionListener.invoke(CommentsAction(CommentsActionType.RANK_LIKE, comment))
                } else {
                    this.tag = true // returns checkbox listenerCallback to its normal state
                }
            }
        }

        /**
         * Mirror of handleLike for the dislike box. A checked dislike raises ranksDown and
         * reverses a checked like through handleLike. That call sees the like tag set to false, so
         * it returns the tag to true without sending RANK_LIKE.
         */
        private fun handleDislike(comment: Comment) {
            comment.rank ?: return
            dislikeCheckBox.apply {
                if (this.isChecked) {
                    val rank = comment.rank!!
                    rank.ranksDown++
                    setVoteCount(rank.ranksDown, dislikesCountView, false)
                    if (likeCheckBox.isChecked) {
                        likeCheckBox.tag = false // Prevents triggering like callback when setting checked to false programmatically
                        likeCheckBox.isChecked = false
                        handleLike(comment)
                    }
                } else {
                    val rank = comment.rank!!
                    rank.ranksDown--
                    setVoteCount(rank.ranksDown, dislikesCountView, false)
                }

                if (this.tag != false) { // Prevents triggering dislike callback when setting checked to false programmatically
                    onItemActionListener.invoke(CommentsAction(CommentsActionType.RANK_DISLIKE, comment))
                } else {
                    this.tag = true // returns checkbox listenerCallback to its normal state
                }
            }
        }

        /**
         * Called on the holder and on every wrapper by onViewDetachedFromWindow, so any running
         * animation is stopped before the view detaches.
         */
        fun clearAnimation() {
            animationController?.clearAnimation()
            animationController = null
        }

        fun typeContentTypeError() {
            OWLogger.log(OWLogLevel.ERROR, "You try to setup wrong for current view holder")
        }
    }

    /**
     * Base class for rows that stand in for removed comments. They keep the reply indent and the
     * reply toggle but show a cause text instead of content. Binding follows a template: the
     * shared setup runs, then each subclass writes its own text in bind().
     */
    internal abstract inner class BaseRemovedViewHolder(view: View) : BaseIndentViewHolder(view) {

        private val viewMoreReplies: View = view.findViewById(R.id.landazo_view_more_replies)
        private val removedSeparatorView: View? = view.findViewById(R.id.landazo_core_view_removed_comment_separator)

        fun bindRemovedComment(position: Int) {
            val comment = getItem(position).outputs.comment

            setupReplyIndent(comment)

            ShowHideRepliesController(
                viewMoreReplies,
                comment,
                isPreConversation,
                brandColor ?: getDefaultBrandColorColor(),
                {
                    onItemActionListener.invoke(CommentsAction(CommentsActionType.VIEW_ALL_REPLIES, comment))
                },
                {
                    onItemActionListener.invoke(CommentsAction(CommentsActionType.HIDE_REPLIES, comment))
                },
                {
                    onItemActionListener.invoke(CommentsAction(CommentsActionType.SHOW_REPLIES, comment))
                }
            )

            // The separator is INVISIBLE, keeping its space, in pre-conversation mode and on the
            // first row. It is GONE for replies and VISIBLE for other top-level rows.
            val removedSeparatorVisibility =
                if (isPreConversation || position == 0) View.INVISIBLE else if (comment.depth > 0) View.GONE else View.VISIBLE
            removedSeparatorView?.apply {
                visibility = removedSeparatorVisibility
                applyDarkenThemeBackground(themeParams, this)
            }

            // Called last, so the subclass text is set after the shared indent and separator
            // setup.
            bind()
        }

        abstract fun bind()
    }

    /**
     * Base for the content decorators. It shares the wrapped holder's view and forwards binding to
     * the wrapper, so the full bind runs once on the innermost holder and each decorator then adds
     * its own part.
     */
    open inner class ViewHolderDecorator(val wrapper: BaseViewHolder) : BaseViewHolder(wrapper.view) {
        override fun bindCommentVM(commentVM: CommentViewModeling, position: Int) {
            wrapper.bindCommentVM(commentVM, position)
        }
    }

    /* Specific Holders */

    inner class TextContentDecorator(
        wrapper: BaseViewHolder
    ) : ViewHolderDecorator(wrapper) {

        private val textContentView: ResizableTextView = wrapper.view.findViewById(R.id.landazo_core_text_content)

        /**
         * The wrapper is bound first, then the first TEXT content item is applied. An empty or
         * null text hides the view.
         */
        override fun bindCommentVM(commentVM: CommentViewModeling, position: Int) {
            wrapper.bindCommentVM(commentVM, position)

            val comment = commentVM.outputs.comment
            val textContent = comment.content.firstOrNull { it.type == ContentType.TEXT }

            textContent?.let { content ->
                if (content.text.isNullOrEmpty()) {
                    textContentView.visibility = View.GONE
                } else {
                    textContentView.run {
                        visibility = View.VISIBLE
                        setLandaZoErrorHandler(errorHandler)
                        // The collapse callback stores the new state on the comment and sends
                        // TOGGLE_CONTENT_EXPANSION with the text view attached. comment.edited is
                        // passed through to the view.
                        setResizableText(
                            content.text,
                            isPreConversation,
                            {
                                comment.isContentTextCollapsed = it
                                onItemActionListener.invoke(
                                    CommentsAction(
                                        CommentsActionType.TOGGLE_CONTENT_EXPANSION,
                                        comment,
                                        this@run
                                    )
                                )
                            },
                            comment.edited
                        )
                        // Keeps the comment's collapsed flag in step with changes made inside the
                        // view, so a rebind restores the same state.
                        setIsViewCollapsedChangedListener {
                            comment.isContentTextCollapsed = it
                        }
                    }
                }
            }

            val textClickListener = View.OnClickListener {
                onItemActionListener.invoke(CommentsAction(CommentsActionType.READ_MORE_READ_LESS, commentVM.outputs.comment))
            }
            // Only pre-conversation rows turn a tap on the text into READ_MORE_READ_LESS.
            if (isPreConversation) {
                textContentView.setOnClickListener(textClickListener)
            }

            // The long press is always consumed by returning true. In read-only mode nothing is
            // sent.
            textContentView.setOnLongClickListener {
                if (!readOnly) {
                    onItemActionListener.invoke(CommentsAction(CommentsActionType.LONG_TEXT_CONTENT_CLICKED, commentVM.outputs.comment))
                }
                return@setOnLongClickListener true
            }
        }
    }

    inner class PreviewLinkDecorator(wrappee: BaseViewHolder) : ViewHolderDecorator(wrappee) {
        private val linkContentLayout: RelativeLayout = view.findViewById(R.id.landazo_core_preview_link_content_layout)
        private val linkImageView: ImageView = linkContentLayout.findViewById(R.id.landazo_core_preview_link_image)
        private val linkTitleView: AppCompatTextView = linkContentLayout.findViewById(R.id.landazo_core_preview_link_text)
        private val linkDomainView: AppCompatTextView = linkContentLayout.findViewById(R.id.landazo_core_domain_name)
        override fun bindCommentVM(commentVM: CommentViewModeling, position: Int) {
            super.bindCommentVM(commentVM, position)
            // Only the first PREVIEW_LINK content item is used. Tapping the preview sends
            // IMAGE_CONTENT_CLICKED.
            val previewLinkContent = commentVM.outputs.comment.content.find { it.type == ContentType.PREVIEW_LINK }

            previewLinkContent?.let {
                view.context.showPreviewLinkImage(it.imageId, linkImageView)
                linkTitleView.text = it.title
                linkDomainView.text = it.domain
                val clickListener = View.OnClickListener {
                    onItemActionListener.invoke(CommentsAction(CommentsActionType.IMAGE_CONTENT_CLICKED, commentVM.outputs.comment))
                }
                linkContentLayout.setOnClickListener(clickListener)
            }
        }
    }

    inner class AnimationContentDecorator(wrappee: BaseViewHolder) : ViewHolderDecorator(wrappee) {

        private val imageContentView: ImageView = view.findViewById(R.id.landazo_core_image_content_layout)

        override fun bindCommentVM(commentVM: CommentViewModeling, position: Int) {
            super.bindCommentVM(commentVM, position)

            imageContentView.run {
                // Aligns the media to the start edge in the current layout direction, using
                // FIT_END for right-to-left and FIT_START otherwise.
                scaleType = if (isRtl) ImageView.ScaleType.FIT_END else ImageView.ScaleType.FIT_START
            }

            // Loads the first ANIMATION content item from its original URL into the image view
            // shared with the image layouts.
            val animationContent = commentVM.outputs.comment.content.firstOrNull { it.type == ContentType.ANIMATION }

            animationContent?.let {
                view.context.showAnimationContent(it.originalUrl, imageContentView)
            }
        }
    }

    inner class ImageContentDecorator(wrappee: BaseViewHolder) : ViewHolderDecorator(wrappee) {

        private val imageContentView: ImageView = view.findViewById(R.id.landazo_core_image_content_layout)

        override fun bindCommentVM(commentVM: CommentViewModeling, position: Int) {
            super.bindCommentVM(commentVM, position)

            imageContentView.run {
                scaleType = if (isRtl) ImageView.ScaleType.FIT_END else ImageView.ScaleType.FIT_START
            }

            // Only the first IMAGE content item is displayed, and nothing is loaded when there is
            // none.
            val imageContent = commentVM.outputs.comment.content.firstOrNull { it.type == ContentType.IMAGE }

            imageContent?.let {
                // The height is fixed at 180 and the width keeps the original aspect ratio. For
                // example, an original 1200 by 800 gives 180 * 1.5 = 270. When either original
                // dimension is missing, the width passed on is null.
                val imageHeight = 180
                val imageWidth = it.originalWidth?.let { width ->
                    it.originalHeight?.let { height ->
                        (imageHeight * (width.toFloat() / height)).toInt()
                    }
                }
                view.context.showCloudinaryImageContent(it.imageId, imageWidth, imageHeight, imageContentView)
            }
        }
    }

    internal inner class CommentViewHolder(view: View) : BaseViewHolder(view) {

        private val separatorView: View? = view.findViewById(R.id.landazo_core_view_comment_separator)
        private val replyLabelView: AppCompatTextView = userInfoLayout.findViewById(R.id.landazo_core_reply)

        override fun bindCommentVM(commentVM: CommentViewModeling, position: Int) {
            // The separator is hidden in place at position 0, and also at position 1 outside
            // pre-conversation mode, because && binds tighter than ||. All other rows show it.
            val separatorVisibility = if (position == 0 || position == 1 && !isPreConversation) View.INVISIBLE else View.VISIBLE
            separatorView?.visibility = separatorVisibility

            super.bindCommentVM(commentVM, position)

            // The reply label exists in the shared user-info layout, so top-level rows hide it
            // after the base bind.
            replyLabelView.visibility = View.GONE
        }
    }

    internal inner class ReplyViewHolder(view: View) : BaseViewHolder(view) {
        private val replyView: AppCompatTextView = userInfoLayout.findViewById(R.id.landazo_core_reply)

        override fun bindCommentVM(commentVM: CommentViewModeling, position: Int) {
            super.bindCommentVM(commentVM, position)
            val comment = commentVM.outputs.comment
            replyView.visibility = View.VISIBLE
            // Fills the replying-to format string with the parent user's name.
            replyView.text = String.format(view.context.getString(R.string.landazo_core_replying_to), comment.parentUserName)
        }
    }

    inner class HiddenViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(position: Int) {
            // do nothing
        }
    }

    inner class LoaderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val progressBar: ProgressBar = view.findViewById(R.id.landazo_core_load_more)

        fun bindLoader(position: Int) {
            // Tints the spinner with the brand color, or with the default color resource while
            // none is set.
            progressBar.changeProgressColorDynamically(brandColor ?: ContextCompat.getColor(view.context, R.color.landazo_core_dark_sky_blue))
        }
    }

    internal inner class DeletedViewHolder(view: View) : BaseRemovedViewHolder(view) {

        private val causeRemovalView: TextView = view.findViewById(R.id.landazo_core_cause_removal)

        override fun bind() {
            causeRemovalView.text = view.context.getString(R.string.landazo_core_this_message_was_deleted)
        }
    }

    internal inner class ReportedViewHolder(view: View) : BaseRemovedViewHolder(view) {

        private val causeRemovalView: TextView = view.findViewById(R.id.landazo_core_cause_removal)

        override fun bind() {
            causeRemovalView.text = view.context.getString(R.string.landazo_core_this_message_was_reported)
        }
    }

    internal inner class MutedViewHolder(view: View) : BaseRemovedViewHolder(view) {

        private val causeRemovalView: TextView = view.findViewById(R.id.landazo_core_cause_removal)

        override fun bind() {
            causeRemovalView.text = view.context.getString(R.string.landazo_core_this_user_is_muted)
        }
    }

    internal inner class RejectedViewHolder(view: View) : BaseRemovedViewHolder(view) {

        private val causeRemovalView: TextView = view.findViewById(R.id.landazo_core_cause_removal)

        override fun bind() {
            causeRemovalView.text = view.context.getString(R.string.landazo_core_this_message_was_rejected)
        }
    }

    inner class FullConvAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val closeButton: ImageButton = view.findViewById(R.id.close_btn)
        private val adViewFrame: FrameLayout = view.findViewById(R.id.landazo_core_publisher_ad_view)
        var adViewContainer: ConstraintLayout = view.findViewById(R.id.full_conv_ad_container)

        /**
         * Chooses the initial state when the holder is created. Expanding here also records
         * fullConvAdShown, so later binds skip the expand call.
         */
        init {
            if (!showFullConvAd) {
                itemView.collapse()
            } else {
                itemView.expand()
                fullConvAdShown = true
            }
        }

        /**
         * Keeps the ad row's size in step with showFullConvAd. When the ad should show but its
         * container is not visible or has zero height, the row is restored directly if it was
         * expanded before, and expanded for the first time otherwise. The close button collapses
         * the row, clears the flag and notifies the host. Finally the shared adView is moved into
         * this row's frame. The early return applies only when the view is already in that frame.
         */
        fun bindAd(position: Int) {
            when {
                showFullConvAd && (
                    adViewContainer.visibility != View.VISIBLE ||
                        adViewContainer.height == 0
                    ) -> {
                    when (fullConvAdShown) {
                        true -> {
                            itemView.visibility = View.VISIBLE
                            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        false -> {
                            itemView.expand()
                            fullConvAdShown = true
                        }
                    }
                }
                !showFullConvAd -> {
                    itemView.collapse()
                }
            }

            closeButton.setOnClickListener {
                itemView.collapse()
                showFullConvAd = false
                onCloseFullConversationAd.invoke()
            }

            adView?.let {
                val adViewParent = it.parent
                when {
                    // A view can have only one parent, so an ad view attached elsewhere is removed
                    // from there before being added here.
                    adViewParent == null -> adViewFrame.addView(it)
                    adViewParent === adViewFrame -> return
                    else -> {
                        (adViewParent as ViewGroup).removeView(it)
                        adViewFrame.addView(it)
                    }
                }
            }
        }
    }

    companion object {

        /**
         * View type ids returned by getItemViewType and switched on in onCreateViewHolder. Any
         * unlisted value is inflated as a loader row there.
         */
        const val ITEM_LOADER = 0
        const val ITEM_COMMENT = 1
        const val ITEM_REPLY = 2
        const val ITEM_DELETED_COMMENT = 3
        const val ITEM_HIDDEN_COMMENT = 4
        const val ITEM_REPORTED_COMMENT = 5
        const val ITEM_REJECTED_COMMENT = 6
        const val ITEM_COMMENT_WITH_IMAGE = 7
        const val ITEM_COMMENT_WITH_TEXT_AND_IMAGE = 8
        const val ITEM_COMMENT_WITH_ANIMATION = 9
        const val ITEM_COMMENT_WITH_TEXT_AND_ANIMATION = 10
        const val ITEM_REPLY_WITH_IMAGE = 11
        const val ITEM_REPLY_WITH_TEXT_AND_IMAGE = 12
        const val ITEM_REPLY_WITH_ANIMATION = 13
        const val ITEM_REPLY_WITH_TEXT_AND_ANIMATION = 14
        const val ITEM_COMMENT_WITH_LINK = 15
        const val ITEM_COMMENT_WITH_TEXT_AND_LINK = 16
        const val ITEM_REPLY_WITH_LINK = 17
        const val ITEM_REPLY_WITH_TEXT_AND_LINK = 18
        const val ITEM_FULL_CONV_AD = 19
        const val ITEM_MUTED_COMMENT = 20
    }
}
