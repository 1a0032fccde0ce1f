/*
 * Presents a conversation's comments, replies, placeholders, a page loader and an optional
 * full-conversation ad in a RecyclerView. Lists go in through SpotAsyncListDiffer, and currentList
 * is the single source for item count, stable ids, view types and binding. getItemViewType reads
 * each comment's flags, depth, type and the pre-conversation mode to pick a view type.
 * onCreateViewHolder turns that type into a base comment or reply holder wrapped in content
 * decorators, or into a dedicated placeholder holder. Setters for brand color, read-only state and
 * user id force a full rebind only when the value changes, and highlightCell runs a one-time
 * background color pulse on a row.
 */
package landaZo.core.presentation.flow.conversation.adapters

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import landaZo.common.api.model.customizations.OWTheme
import landaZo.common.api.ui.customizations.OWThemeStyleEnforcement
import landaZo.core.ConversationOptions
import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.databinding.LandazoCoreItemCommentBinding
import landaZo.core.databinding.LandazoCoreItemCommentHiddenBinding
import landaZo.core.databinding.LandazoCoreItemConversationAdBinding
import landaZo.core.databinding.LandazoCoreItemHiddenViewBinding
import landaZo.core.databinding.LandazoCoreItemLoaderBinding
import landaZo.core.databinding.LandazoCoreLayoutShowHideRepliesBinding
import landaZo.core.domain.appenum.CommentStatus
import landaZo.core.domain.appenum.CommentType
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.CommentLabelConfig
import landaZo.core.domain.model.CommentLabels
import landaZo.core.domain.model.TranslationTextOverrides
import landaZo.core.domain.model.config.ConversationConfig
import landaZo.core.presentation.flow.conversation.BatchingCallback
import landaZo.core.presentation.flow.conversation.ConversationDiffUtilCallback
import landaZo.core.presentation.flow.conversation.SpotAsyncListDiffer
import landaZo.core.presentation.flow.conversation.decorators.AnimationContentDecorator
import landaZo.core.presentation.flow.conversation.decorators.ImageContentDecorator
import landaZo.core.presentation.flow.conversation.decorators.PreviewLinkDecorator
import landaZo.core.presentation.flow.conversation.decorators.TextContentDecorator
import landaZo.core.presentation.flow.conversation.viewholders.BaseRemovedViewHolder
import landaZo.core.presentation.flow.conversation.viewholders.BaseViewHolder
import landaZo.core.presentation.flow.conversation.viewholders.DeletedViewHolder
import landaZo.core.presentation.flow.conversation.viewholders.FullConvAdViewHolder
import landaZo.core.presentation.flow.conversation.viewholders.HiddenViewHolder
import landaZo.core.presentation.flow.conversation.viewholders.CommentViewHolder
import landaZo.core.presentation.flow.conversation.viewholders.ReplyViewHolder
import landaZo.core.presentation.flow.conversation.viewholders.LoaderViewHolder
import landaZo.core.presentation.flow.conversation.viewholders.MutedViewHolder
import landaZo.core.presentation.flow.conversation.viewholders.RejectedViewHolder
import landaZo.core.presentation.flow.conversation.viewholders.ReportedViewHolder
import landaZo.core.presentation.flow.conversation.viewholders.ShowMoreRepliesViewHolder
import landaZo.core.view.rankview.CommentStyle

internal class ConversationAdapter(
    private val theme: OWThemeStyleEnforcement,
    private val customizedTheme: OWTheme,
    private val onItemActionListener: (CommentsAction) -> Unit,
    private val conversationOptions: ConversationOptions,
    private val onAddListFinished: () -> Unit,
    private val getCommentLabelConfig: (CommentLabels) -> CommentLabelConfig?,
    private val getTranslationTextOverrides: () -> Map<TranslationTextOverrides, String>?,
    private val onCloseFullConversationAd: () -> Unit,
    private val getCommentStyle: () -> CommentStyle,
    private val getDisableOnlineDotIndicator: () -> Boolean,
    private val darkColor: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed to each comment holder on bind; showBottomSeparatorForLastComment sets it and rebinds
     * only the last row.
     */
    private var showBottomSeparator = false
    /**
     * Used in the rejected-comment check, so changing it can change view types, not only bound
     * content.
     */
    private var userId: String? = null
    private var preConversationMode: Boolean = false

    /**
     * Null until setBrandColor is called; the highlight code then treats it as 0.
     */
    private var brandColor: Int? = null
    private var readOnly: Boolean = false

    /**
     * Passed to holders only on bind; setConversationConfig does not notify, so the new config
     * shows on the next bind.
     */
    private var conversationConfig: ConversationConfig? = null
    /**
     * Given to FullConvAdViewHolder when that holder is created, so setting it afterwards does not
     * reach an existing holder.
     */
    var adView: ViewGroup? = null
    /**
     * Every assignment rebinds position 0, even when the value is unchanged; the ad holder's close
     * callback also goes through this setter.
     */
    var showFullConvAd: Boolean = false
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    /**
     * brandColor is copied as a value when the holder is created. readOnly and commentsSize are
     * lambdas, so they read readOnly and itemCount at call time.
     */
    private fun createViewHolderFields(): BaseViewHolder.Fields = BaseViewHolder.Fields(
        conversationOptions = conversationOptions,
        onItemActionListener = onItemActionListener,
        customizedTheme = customizedTheme,
        theme = theme,
        isReadOnly = { readOnly },
        getCommentLabelConfig = getCommentLabelConfig,
        getDisableOnlineDotIndicator = getDisableOnlineDotIndicator,
        getTranslationTextOverrides = getTranslationTextOverrides,
        getCommentStyle = getCommentStyle,
        getItemCount = { itemCount },
        brandColor = brandColor
    )

    /**
     * Owns the current list; the onDispatch callback forwards to onAddListFinished so the caller
     * can act after a submitted list has been dispatched.
     */
    private val commentsDiffer = SpotAsyncListDiffer(
        adapter = this,
        diffCallback = ConversationDiffUtilCallback(),
        onDispatchCallback = object : BatchingCallback {
            override fun onDispatch() {
                onAddListFinished()
            }
        }
    )

    init {
        // Ids come from getItemId, which hashes each comment id, so RecyclerView can keep views
        // across list updates.
        setHasStableIds(true)
    }

    /**
     * Once set here, preConversationMode is never set back to false in this class, and it changes
     * how getItemViewType maps replies and media comments.
     */
    fun addCommentItemsForPreConversation(comments: List<Comment>) {
        preConversationMode = true
        commentsDiffer.submitList(comments, false, preConversationMode)
    }

    /**
     * Keeps whatever mode was set before; the flag is forwarded to the differ as the second
     * argument.
     */
    fun updateCommentsData(comments: List<Comment>, isNewRealTimeMessagesAdding: Boolean = false) {
        commentsDiffer.submitList(comments, isNewRealTimeMessagesAdding)
    }

    /**
     * Linear scan that uses equality, not identity, over the differ's current list.
     */
    fun containsComment(comment: Comment): Boolean {
        return commentsDiffer.currentList.any { it == comment }
    }

    // The publisher name is not used by this adapter.
    fun setPublisherName(publisherName: String?) {
    }

    /**
     * Counts marker items such as the loader and the ad marker along with real comments.
     */
    override fun getItemCount() = commentsDiffer.currentList.size

    /**
     * Negative positions give id 0; otherwise the id is the hash of the comment id widened to
     * Long, so two comments whose ids hash alike share a stable id.
     */
    override fun getItemId(position: Int): Long {
        if (position < 0) return 0L

        return commentsDiffer.currentList[position].id.hashCode().toLong()
    }

    /**
     * Branches are checked top to bottom and the first match wins. For example, an IMAGE reply at
     * depth 1 in pre-conversation mode becomes ITEM_REPLY through the first reply branch, while an
     * IMAGE parent in the same mode skips the ITEM_COMMENT branch and becomes
     * ITEM_COMMENT_WITH_IMAGE.
     */
    override fun getItemViewType(position: Int): Int {
        val currentList = commentsDiffer.currentList

        // Positions outside the list map to the loader type instead of throwing.
        if (position >= currentList.size || position < 0) {
            return ITEM_LOADER
        }

        val comment = currentList[position]
        val commentType = comment.commentType
        val currentCommentStatus = comment.status
        val isParentItem = comment.depth == 0
        val isChildItem = comment.depth > 0

        return when {
            // Markers are matched by identity, so only the shared marker objects, not equal
            // copies, get these types.
            comment === Comment.FULL_CONV_AD_MARKER -> {
                ITEM_FULL_CONV_AD
            }
            comment === Comment.NEXT_PAGE_LOADING_MARKER -> ITEM_LOADER

            // Hidden, show-more, deleted, reported and muted checks come before the depth and type
            // checks, so such a comment never reaches a content layout.
            comment.isHide -> {
                ITEM_HIDDEN_COMMENT
            }

            comment.isViewMoreRepliesType -> {
                ITEM_SHOW_MORE_REPLIES
            }

            // Both the deleted flag and DELETED status are needed; a deleted comment with another
            // status falls through to the later checks.
            comment.deleted && currentCommentStatus == CommentStatus.DELETED -> {
                ITEM_DELETED_COMMENT
            }

            comment.isReported -> {
                ITEM_REPORTED_COMMENT
            }
            comment.isMuted -> {
                ITEM_MUTED_COMMENT
            }

            // The current user's own blocked or rejected comment fails this check and falls
            // through to the normal content branches.
            !comment.isCommentOwner(userId) && comment.deleted && !comment.published &&
                    (currentCommentStatus == CommentStatus.BLOCKED || currentCommentStatus == CommentStatus.REJECT) -> {
                ITEM_REJECTED_COMMENT
            }

            // In pre-conversation mode every child, whatever its type, uses the plain reply
            // layout.
            preConversationMode && isChildItem ||
                    !preConversationMode && isChildItem && commentType == CommentType.TEXT -> {
                ITEM_REPLY
            }

            !preConversationMode && isChildItem && commentType == CommentType.IMAGE -> {
                ITEM_REPLY_WITH_IMAGE
            }

            !preConversationMode && isChildItem && commentType == CommentType.TEXT_AND_IMAGE -> {
                ITEM_REPLY_WITH_TEXT_AND_IMAGE
            }

            !preConversationMode && isChildItem && commentType == CommentType.ANIMATION -> {
                ITEM_REPLY_WITH_ANIMATION
            }

            !preConversationMode && isChildItem && commentType == CommentType.TEXT_AND_ANIMATION -> {
                ITEM_REPLY_WITH_TEXT_AND_ANIMATION
            }

            !preConversationMode && isChildItem && commentType == CommentType.LINK_PREVIEW -> {
                ITEM_REPLY_WITH_LINK
            }

            !preConversationMode && isChildItem && commentType == CommentType.TEXT_AND_LINK_PREVIEW -> {
                ITEM_REPLY_WITH_TEXT_AND_LINK
            }

            // In pre-conversation mode a parent becomes ITEM_COMMENT unless it carries an image or
            // animation, so a LINK_PREVIEW parent shows as plain text there.
            preConversationMode && isParentItem && commentType != CommentType.ANIMATION && commentType != CommentType.TEXT_AND_ANIMATION
                && commentType != CommentType.IMAGE && commentType != CommentType.TEXT_AND_IMAGE ||
                    !preConversationMode && isParentItem && commentType == CommentType.TEXT -> {
                ITEM_COMMENT
            }

            // These four media branches have no mode check, so they serve parents in both modes;
            // in pre-conversation mode only parents reach them.
            isParentItem && commentType == CommentType.IMAGE -> {
                ITEM_COMMENT_WITH_IMAGE
            }

            isParentItem && commentType == CommentType.TEXT_AND_IMAGE -> {
                ITEM_COMMENT_WITH_TEXT_AND_IMAGE
            }

            isParentItem && commentType == CommentType.ANIMATION -> {
                ITEM_COMMENT_WITH_ANIMATION
            }

            isParentItem && commentType == CommentType.TEXT_AND_ANIMATION -> {
                ITEM_COMMENT_WITH_TEXT_AND_ANIMATION
            }

            !preConversationMode && isParentItem && commentType == CommentType.LINK_PREVIEW -> {
                ITEM_COMMENT_WITH_LINK
            }

            !preConversationMode && isParentItem && commentType == CommentType.TEXT_AND_LINK_PREVIEW -> {
                ITEM_COMMENT_WITH_TEXT_AND_LINK
            }

            else -> {
                ITEM_COMMENT
            }
        }
    }

    /**
     * Appends the marker at the end through the normal diff path, and the check keeps it to a
     * single copy.
     */
    fun showNextPageLoader() {
        if (!containsComment(Comment.NEXT_PAGE_LOADING_MARKER)) {
            updateCommentsData(commentsDiffer.currentList + Comment.NEXT_PAGE_LOADING_MARKER)
        }
    }

    /**
     * List minus removes the first equal element, which is the single marker that
     * showNextPageLoader adds.
     */
    fun hideNextPageLoader() {
        if (containsComment(Comment.NEXT_PAGE_LOADING_MARKER)) {
            updateCommentsData(commentsDiffer.currentList - Comment.NEXT_PAGE_LOADING_MARKER)
        }
    }

    fun showBottomSeparatorForLastComment(shouldShow: Boolean) {
        this.showBottomSeparator = shouldShow
        notifyItemChanged(itemCount - 1)
    }

    /**
     * Each view type gets a fresh Fields bundle from createViewHolderFields, so holders made after
     * a brand color change receive the new color.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        return when (viewType) {

            ITEM_HIDDEN_COMMENT -> {
                val binding =
                    LandazoCoreItemHiddenViewBinding.inflate(inflater, parent, false)
                HiddenViewHolder(binding)
            }

            ITEM_DELETED_COMMENT -> {
                val binding =
                    LandazoCoreItemCommentHiddenBinding.inflate(inflater, parent, false)
                DeletedViewHolder(binding, createViewHolderFields())
            }

            ITEM_SHOW_MORE_REPLIES -> {
                val binding =
                    LandazoCoreLayoutShowHideRepliesBinding.inflate(inflater, parent, false)
                // The dark-mode flag is read from the parent context once, when the holder is
                // created.
                ShowMoreRepliesViewHolder(binding, customizedTheme, conversationOptions, onItemActionListener,
                    theme.isDarkModeEnabled(context), darkColor)
            }

            ITEM_REPORTED_COMMENT -> {
                val binding =
                    LandazoCoreItemCommentHiddenBinding.inflate(inflater, parent, false)
                ReportedViewHolder(binding, createViewHolderFields())
            }

            ITEM_REJECTED_COMMENT -> {
                val binding =
                    LandazoCoreItemCommentHiddenBinding.inflate(inflater, parent, false)
                RejectedViewHolder(binding, createViewHolderFields())
            }
            ITEM_MUTED_COMMENT -> {
                val binding =
                    LandazoCoreItemCommentHiddenBinding.inflate(inflater, parent, false)
                MutedViewHolder(binding, createViewHolderFields())
            }
            ITEM_FULL_CONV_AD -> {
                val binding =
                    LandazoCoreItemConversationAdBinding.inflate(inflater, parent, false)
                // The holder gets the current showFullConvAd and adView at creation; closing sets
                // showFullConvAd to false, which rebinds position 0 before
                // onCloseFullConversationAd runs.
                FullConvAdViewHolder(binding, showFullConvAd, adView) {
                    showFullConvAd = false
                    onCloseFullConversationAd()
                }
            }

            else -> {
                // Comment layouts share one binding; decorators wrap a CommentViewHolder or
                // ReplyViewHolder, with TextContentDecorator always outermost for combined
                // text-and-media types.
                val decorator = when (viewType) {
                    ITEM_COMMENT -> {
                        val binding =
                            LandazoCoreItemCommentBinding.inflate(inflater, parent, false)
                        TextContentDecorator(
                            CommentViewHolder(binding, createViewHolderFields())
                        )
                    }

                    ITEM_REPLY -> {
                        val binding =
                            LandazoCoreItemCommentBinding.inflate(inflater, parent, false)
                        TextContentDecorator(
                            ReplyViewHolder(binding, createViewHolderFields())
                        )
                    }

                    ITEM_COMMENT_WITH_IMAGE -> {
                        val binding =
                            LandazoCoreItemCommentBinding.inflate(inflater, parent, false)
                        ImageContentDecorator(
                            CommentViewHolder(binding, createViewHolderFields())
                        )
                    }

                    ITEM_COMMENT_WITH_TEXT_AND_IMAGE -> {
                        val binding =
                            LandazoCoreItemCommentBinding.inflate(inflater, parent, false)
                        TextContentDecorator(
                            ImageContentDecorator(
                                CommentViewHolder(
                                    binding,
                                    createViewHolderFields()
                                )
                            )
                        )
                    }

                    ITEM_COMMENT_WITH_ANIMATION -> {
                        val binding =
                            LandazoCoreItemCommentBinding.inflate(inflater, parent, false)
                        AnimationContentDecorator(
                            CommentViewHolder(binding, createViewHolderFields())
                        )
                    }

                    ITEM_COMMENT_WITH_TEXT_AND_ANIMATION -> {
                        val binding =
                            LandazoCoreItemCommentBinding.inflate(inflater, parent, false)
                        TextContentDecorator(
                            AnimationContentDecorator(
                                CommentViewHolder(
                                    binding,
                                    createViewHolderFields()
                                )
                            )
                        )
                    }

                    ITEM_REPLY_WITH_IMAGE -> {
                        val binding =
                            LandazoCoreItemCommentBinding.inflate(inflater, parent, false)
                        ImageContentDecorator(
                            ReplyViewHolder(binding, createViewHolderFields())
                        )
                    }

                    ITEM_REPLY_WITH_TEXT_AND_IMAGE -> {
                        val binding =
                            LandazoCoreItemCommentBinding.inflate(inflater, parent, false)
                        TextContentDecorator(
                            ImageContentDecorator(
                                ReplyViewHolder(
                                    binding,
                                    createViewHolderFields()
                                )
                            )
                        )
                    }

                    ITEM_REPLY_WITH_ANIMATION -> {
                        val binding =
                            LandazoCoreItemCommentBinding.inflate(inflater, parent, false)
                        AnimationContentDecorator(
                            ReplyViewHolder(binding, createViewHolderFields())
                        )
                    }

                    ITEM_REPLY_WITH_TEXT_AND_ANIMATION -> {
                        val binding =
                            LandazoCoreItemCommentBinding.inflate(inflater, parent, false)
                        TextContentDecorator(
                            AnimationContentDecorator(
                                ReplyViewHolder(
                                    binding,
                                    createViewHolderFields()
                                )
                            )
                        )
                    }

                    ITEM_COMMENT_WITH_LINK -> {
                        val binding =
                            LandazoCoreItemCommentBinding.inflate(inflater, parent, false)
                        PreviewLinkDecorator(
                            CommentViewHolder(binding, createViewHolderFields())
                        )
                    }

                    ITEM_COMMENT_WITH_TEXT_AND_LINK -> {
                        val binding =
                            LandazoCoreItemCommentBinding.inflate(inflater, parent, false)
                        TextContentDecorator(
                            PreviewLinkDecorator(
                                CommentViewHolder(
                                    binding,
                                    createViewHolderFields()
                                )
                            )
                        )
                    }

                    ITEM_REPLY_WITH_LINK -> {
                        val binding =
                            LandazoCoreItemCommentBinding.inflate(inflater, parent, false)
                        PreviewLinkDecorator(
                            ReplyViewHolder(binding, createViewHolderFields())
                        )
                    }

                    ITEM_REPLY_WITH_TEXT_AND_LINK -> {
                        val binding =
                            LandazoCoreItemCommentBinding.inflate(inflater, parent, false)
                        TextContentDecorator(
                            PreviewLinkDecorator(
                                ReplyViewHolder(
                                    binding,
                                    createViewHolderFields()
                                )
                            )
                        )
                    }

                    else -> {
                        // The return leaves onCreateViewHolder directly, so ITEM_LOADER and any
                        // unmatched view type get a loader holder and skip the decorator path.
                        val binding = LandazoCoreItemLoaderBinding.inflate(inflater, parent, false)
                        return LoaderViewHolder(binding)
                    }
                }

                return decorator
            }
        }
    }

    /**
     * The comment is read once from the current list, and every holder branch below binds that
     * same item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val comment = when (position >= 0) {
            true -> commentsDiffer.currentList[position]
            else -> null
        }!!

        // Branches are checked in order and the first match wins, so a holder that is both kinds
        // receives only the BaseRemovedViewHolder arguments.
        if (holder is BaseRemovedViewHolder) {
            holder.bind(
                BaseRemovedViewHolder.BindArguments(
                    comment = comment,
                    position = position,
                    isPreConversation = preConversationMode,
                    brandColor = brandColor,
                    theme = theme,
                    darkColor = darkColor
                )
            )
        } else if (holder is BaseViewHolder) {
            holder.bind(
                BaseViewHolder.BindArguments(
                    userId = userId,
                    comment = comment,
                    position = position,
                    isPreConversation = preConversationMode,
                    brandColor = brandColor,
                    shouldShowBottomSeparatorOfLastComment = showBottomSeparator,
                    theme = theme,
                    customizedTheme = customizedTheme,
                    conversationConfig = conversationConfig,
                    darkColor = darkColor
                )
            )
        } else if (holder is LoaderViewHolder) {
            holder.bind(brandColor)
        } else if (holder is FullConvAdViewHolder) {
            holder.bind(showFullConvAd)
        } else if (holder is ShowMoreRepliesViewHolder) {
            // Pre-conversation mode and brand color are passed on each bind, so a rebind picks up
            // their current values.
            holder.bind(preConversationMode, brandColor, comment)
        }

        // highlightedPosition is cleared on the first bind of that position, so the highlight runs
        // once per highlightCell call.
        if (position == highlightedPosition) {
            highlightedPosition = -1
            // 204 / 4 is integer division giving alpha 51 of 255, about 20% opacity; with no brand
            // color the highlight is black at that alpha.
            val transparentBrandColor = ColorUtils.setAlphaComponent(brandColor ?: 0, 204 / 4)
            val holderView = holder.itemView
            // A background that is not a ColorDrawable counts as color 0, which is also the color
            // the fade returns to.
            val currentColor = (holderView.background as? ColorDrawable)?.color ?: 0

            // When the background already has the highlight color, no animation runs at all.
            if (currentColor != transparentBrandColor) {
                ObjectAnimator.ofObject(
                    holderView,
                    "backgroundColor",
                    ArgbEvaluator(),
                    currentColor,
                    transparentBrandColor
                ).apply {
                    duration = 500
                    start()
                }
                // Fade the highlight back to the original background color
                Handler(Looper.getMainLooper()).postDelayed({
                    ObjectAnimator.ofObject(
                        holderView,
                        "backgroundColor",
                        ArgbEvaluator(),
                        transparentBrandColor,
                        currentColor
                    ).apply {
                        duration = 500
                        start()
                    }
                }, 500 + 500)
            }
        }
    }

    /**
     * -1 means no pending highlight, because no bound position can be negative.
     */
    internal var highlightedPosition: Int = -1

    /**
     * The highlight runs only if the position change leads to a bind; notifyItemChanged triggers
     * that bind.
     */
    fun highlightCell(index: Int) {
        highlightedPosition = index
        notifyItemChanged(index)
    }

    /**
     * Animations on BaseViewHolder holders are cleared before the view leaves the window; other
     * holder kinds are passed straight to the super call.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is BaseViewHolder) {
            holder.clearAnimation()
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * A brand color change rebinds every row, since bind arguments, the loader and the highlight
     * all read it.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setBrandColor(brandColor: Int) {
        if (brandColor != this.brandColor) {
            this.brandColor = brandColor
            notifyDataSetChanged()
        }
    }

    /**
     * No rebind happens here, so rows already on screen keep the old config until they are bound
     * again.
     */
    fun setConversationConfig(newConfig: ConversationConfig?) {
        conversationConfig = newConfig
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setReadOnly(isReadOnly: Boolean) {
        // Holders read readOnly through Fields on bind, so existing holders take the new value
        // when they are rebound.
        if (isReadOnly != readOnly) {
            readOnly = isReadOnly
            notifyDataSetChanged()
        }
    }

    /**
     * A full rebind is needed because the user id can change a row's view type through the
     * rejected-comment check, as well as its bound content.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setUserId(userId: String) {
        if (userId != this.userId) {
            this.userId = userId
            notifyDataSetChanged()
        }
    }

    /**
     * View type ids compared in getItemViewType and onCreateViewHolder; they must stay distinct,
     * and ITEM_LOADER doubles as the type for out-of-range positions.
     */
    companion object {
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
        const val ITEM_SHOW_MORE_REPLIES = 21
    }
}
