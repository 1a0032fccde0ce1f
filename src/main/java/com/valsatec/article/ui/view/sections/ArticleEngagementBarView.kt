/*
 * Renders an article's engagement bar: a font-size icon, share and copy-link icons, one social
 * flex icon, a comments icon with two count text views, an upsell container and six custom item
 * slots. bind reads the ArticleViewConfig feature flags and the content, shows or hides each piece
 * and attaches click listeners that reach the view and content only through weak references or
 * nullable fields. A later bind or onDestroy clears those fields. Once visibility is settled, bind
 * counts the visible icons. That count picks which comment count view stays and how
 * CommentCountTextWatcher words the count. The bar hides itself when no ImageView in its root
 * layout is left visible.
 */
package com.valsatec.article.ui.view.sections

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.coroutineScope

import com.quatador.mobile.platform.phoenix.core.EngagementBarCustomItemClickListener
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.config.EngagementBarCustomItem
import com.valsatec.article.ui.config.FeatureConfig
import com.valsatec.article.ui.databinding.ArticleUiSdkCommentsMessageBinding
import com.valsatec.article.ui.databinding.ArticleUiSdkEngagementBarBinding
import com.valsatec.article.ui.enums.ActionType
import com.valsatec.article.ui.enums.EngagementBarFlexItem
import com.valsatec.article.ui.extensions.toVisibleOrGone
import com.valsatec.article.ui.extensions.updateDrawableColor
import com.valsatec.article.ui.fragment.BottomFontSheetFragment
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.ActivityUtils
import com.valsatec.article.ui.utils.ContentUtils
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.utils.ThemeUtils
import com.valsatec.article.ui.view.theme.ThemeDelegate
import com.valsatec.article.ui.viewmodel.ArticleContent

import java.lang.ref.WeakReference

/**
 * One bar per article section: bind is expected for each content shown and onDestroy when the bar
 * is done, since listeners created in bind keep references until one of those clears them.
 */
class ArticleEngagementBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ArticleSectionView(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent, so the layout's root becomes the first child; bind later
     * reads children.first() as a ConstraintLayout.
     */
    private val binding: ArticleUiSdkEngagementBarBinding = ArticleUiSdkEngagementBarBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Listener fields are kept so the next bind or onDestroy can clear the view and content held
     * by the old listener before it is replaced or dropped.
     */
    private var facebookClickListener: SocialIconClickListener? = null

    private var twitterClickListener: SocialIconClickListener? = null

    private var copyLinkClickListener: CopyLinkClickListener? = null

    private var shareClickListener: ShareClickListener? = null

    /**
     * Its constructor values are read-only, so on rebind and in onDestroy only its viewRef is
     * cleared.
     */
    private var fontSizeClickListener: FontSizeClickListener? = null

    /**
     * Slot lists are filled in init with two left and four right views; bindCustomItem indexes
     * them directly, so an index must stay below those sizes.
     */
    private var leftCustomItemViews = listOf<ImageView>()
    private var rightCustomItemViews = listOf<ImageView>()

    /**
     * Number of visible views among the twelve icons listed at the end of bind, recomputed on
     * every bind; it decides the comment count view and is handed to each CommentCountTextWatcher.
     */
    internal var iconCount = 0

    /**
     * Pairs each count TextView with its watcher so the next bind can remove it; without this,
     * watchers from each bind would pile up on the same views.
     */
    private val commentCountWatchers = mutableListOf<Pair<TextView, TextWatcher>>()

    init {
        // A clickable view consumes touch events, so taps on the bar's background stay with the
        // bar.
        isClickable = true
        // The one tint color read here is applied to every fixed icon and to all six custom slots.
        val engagementBarIconColor = ContextCompat.getColor(
            context,
            R.color.article_ui_sdk_engagement_bar_icon_color
        )
        binding.articleUiSdkEngagementBarImgFontSizeIcon.updateDrawableColor(engagementBarIconColor)
        binding.articleUiSdkEngagementBarImgFontSizeIconRight.updateDrawableColor(engagementBarIconColor)
        binding.articleUiSdkEngagementBarFacebookIcon.updateDrawableColor(engagementBarIconColor)
        binding.articleUiSdkEngagementBarTwitterIcon.updateDrawableColor(engagementBarIconColor)
        binding.articleUiSdkEngagementBarShareIcon.updateDrawableColor(engagementBarIconColor)
        binding.articleUiSdkEngagementBarLinkIcon.updateDrawableColor(engagementBarIconColor)
        binding.articleUiSdkEngagementBarCommentsIcon.updateDrawableColor(engagementBarIconColor)

        val engagementBarDividerView = binding.articleUiSdkEngagementBarDivider
        // The divider is recolored only under this theme flag; otherwise it keeps the layout's
        // color until updateTopDividerColor runs.
        if (ThemeDelegate.isGtAmerica) {
            engagementBarDividerView.setBackgroundColor(
                ContextCompat.getColor(
                    engagementBarDividerView.context,
                    R.color.article_ui_sdk_gt_america_engagement_bar_divider_color
                )
            )
        }

        // Index 0 of each list is slot 1, so bind's loop index maps straight to Left1–Left2 and
        // Right1–Right4.
        leftCustomItemViews = listOf(
            binding.articleUiSdkEngagementBarCustomItemLeft1,
            binding.articleUiSdkEngagementBarCustomItemLeft2
        )
        rightCustomItemViews = listOf(
            binding.articleUiSdkEngagementBarCustomItemRight1,
            binding.articleUiSdkEngagementBarCustomItemRight2,
            binding.articleUiSdkEngagementBarCustomItemRight3,
            binding.articleUiSdkEngagementBarCustomItemRight4
        )
        for (customItemView in leftCustomItemViews) {
            customItemView.updateDrawableColor(engagementBarIconColor)
        }
        for (customItemView in rightCustomItemViews) {
            customItemView.updateDrawableColor(engagementBarIconColor)
        }
    }

    /**
     * Set by bind only when the upsell container reports an available module view; read through
     * engagementBarUpsellContainerRef.
     */
    private var upsellContainerRef: WeakReference<ArticleEngagementBarUpsellContainer>? = null

    /**
     * Fills one slot: picks the view by alignment and index, re-anchors the first right slot,
     * tells the action listener the item is shown, wires the click listener and makes the slot
     * visible. bind calls it with indexes 0–1 for left and 0–3 for right.
     */
    private fun bindCustomItem(
        item: EngagementBarCustomItem,
        leftAligned: Boolean,
        index: Int,
        content: ArticleContent
    ) {

        val view = if (leftAligned) leftCustomItemViews[index] else rightCustomItemViews[index]

        // Only the first right slot is re-anchored: its end is tied to the start of the first
        // visible icon in the order Facebook, Twitter, link, share. With Facebook gone and Twitter
        // visible it anchors to Twitter; with none visible its constraint stays as it was.
        if (!leftAligned && index == 0) {
            val firstVisibleChild =
                    listOf(
                        binding.articleUiSdkEngagementBarFacebookIcon,
                        binding.articleUiSdkEngagementBarTwitterIcon,
                        binding.articleUiSdkEngagementBarLinkIcon,
                        binding.articleUiSdkEngagementBarShareIcon
                    ).firstOrNull { it.visibility == View.VISIBLE }
            firstVisibleChild?.let { firstChild ->
                with(view.layoutParams as ConstraintLayout.LayoutParams) {
                    endToStart = firstChild.id
                    view.layoutParams = this
                }
            }
        }
        // Runs before the slot is made visible. Nothing is sent when no listener was given or it
        // has been collected; tracking params default to an empty map, and the scope is null when
        // the view tree has no lifecycle owner.
        articleActionListener?.get()?.onEngagementBarCustomItemShown(
            item.id,
            view,
            content,
            articleViewConfig?.additionalTrackingParams ?: emptyMap(),
            findViewTreeLifecycleOwner()?.lifecycle?.coroutineScope
        )

        view.setOnClickListener(EngagementBarCustomItemClickListener(this, item, view, content, 1))
        findViewTreeLifecycleOwner()
        view.contentDescription = item.contentDescription
        view.visibility = View.VISIBLE
    }

    /**
     * Looks up an icon resource by the flex item's value in the config's flexItemIcons map and
     * sets it on every given view; when the config chain or the key is missing, the views keep
     * their current drawable.
     */
    private fun applyFlexItemIcons(item: EngagementBarFlexItem, uiViews: List<ImageView>) {
        articleViewConfig?.featureConfig?.engagementBarConfig?.flexItemIcons?.get(item.value())?.let { resourceId ->
            uiViews.forEach { it.setImageResource(resourceId) }
        }
    }

    /**
     * Steps run in a fixed order: icon visibility is settled first, then iconCount is counted,
     * then the count watchers are built from that count, and the bar's own visibility is decided
     * last from what is left visible.
     */
    override fun bind(
        content: ArticleContent,
        articleViewConfig: ArticleViewConfig,
        articleActionListener: WeakReference<IArticleActionListener>?,
        fragment: Fragment?,
        sectionIndex: Int?
    ) {
        // The superclass runs first; later steps read its articleViewConfig and
        // articleActionListener properties as well as the parameters.
        super.bind(content, articleViewConfig, articleActionListener, fragment, sectionIndex)

        // A disabled bar returns here, before any icon, listener or watcher is touched.
        if (!articleViewConfig.featureConfig.engagementBarConfig.enabled) {
            visibility = View.GONE
            return
        }

        // font size handling
        if (articleViewConfig.featureConfig.engagementBarConfig.fontSizeFeatureEnabled) {

            // Both font-size icons get the flex icon, but only the right one is ever shown and
            // wired; the left one is GONE in both branches.
            applyFlexItemIcons(
                    EngagementBarFlexItem.FONT_SIZE,
                    listOf(
                        binding.articleUiSdkEngagementBarImgFontSizeIcon,
                        binding.articleUiSdkEngagementBarImgFontSizeIconRight
                    )
                )

            // Clearing the old listener's viewRef makes any click still delivered to it do
            // nothing.
            this.fontSizeClickListener?.let {
                it.viewRef = null
            }
            val viewRef = WeakReference(this)
            // This listener copies tracking values at bind time, unlike the share, copy and social
            // listeners, which read them from the view at click time.
            this.fontSizeClickListener = FontSizeClickListener(
                viewRef,
                content.uuid,
                StringUtils.reportedType(content),
                StringUtils.reportedContentType(content),
                content.requestId,
                articleViewConfig.additionalTrackingParams
            )
            binding.articleUiSdkEngagementBarImgFontSizeIconRight.visibility = View.VISIBLE
            binding.articleUiSdkEngagementBarImgFontSizeIcon.visibility = View.GONE
            binding.articleUiSdkEngagementBarImgFontSizeIconRight.setOnClickListener(fontSizeClickListener)
        } else {
            binding.articleUiSdkEngagementBarImgFontSizeIcon.visibility = View.GONE
            binding.articleUiSdkEngagementBarImgFontSizeIconRight.visibility = View.GONE
        }

        // Share, copy link and the social icon all need a link; with a null or blank link all four
        // are hidden.
        if (!content.link.isNullOrBlank()) {

            applyFlexItemIcons(
                    EngagementBarFlexItem.SHARE,
                    listOf(binding.articleUiSdkEngagementBarShareIcon)
                )

            if (articleViewConfig.featureConfig.engagementBarConfig.shareFeatureEnabled) {
                binding.articleUiSdkEngagementBarShareIcon.visibility = View.VISIBLE
                // The old share listener is emptied before a new one takes the field, so it cannot
                // act on a stale view or content.
                this.shareClickListener?.let {
                    it.viewRef = null
                    it.content = null
                }
                val viewRef = WeakReference(this)

                // listenerRef is the same weak reference bind received, so a collected action
                // listener leaves the click to the built-in share.
                ShareClickListener().apply {
                    this.viewRef = viewRef
                    this.content = content
                    this.listenerRef = articleActionListener
                }.also { shareClickListener = it }
                binding.articleUiSdkEngagementBarShareIcon.setOnClickListener(shareClickListener)
            } else {
                binding.articleUiSdkEngagementBarShareIcon.visibility = View.GONE
            }

            if (articleViewConfig.featureConfig.engagementBarConfig.copyLinkEnabled) {
                applyFlexItemIcons(
                        EngagementBarFlexItem.COPY_LINK,
                        listOf(binding.articleUiSdkEngagementBarLinkIcon)
                    )

                binding.articleUiSdkEngagementBarLinkIcon.visibility = View.VISIBLE
                // Any toast the old copy listener is still showing is cancelled along with its
                // references.
                copyLinkClickListener?.let {
                    it.viewRef = null
                    it.content = null
                    it.toast?.cancel()
                    it.toast = null
                }
                val viewRef = WeakReference(this)

                CopyLinkClickListener().apply {
                    this.viewRef = viewRef
                    this.content = content
                }.also { copyLinkClickListener = it }
                binding.articleUiSdkEngagementBarLinkIcon.setOnClickListener(copyLinkClickListener)
            } else {
                binding.articleUiSdkEngagementBarLinkIcon.visibility = View.GONE
            }

            // The flex item chooses one social icon: FACEBOOK and TWITTER each show their icon and
            // hide the other; any other value hides both.
            when (articleViewConfig.featureConfig.engagementBarConfig.flexItem) {
                EngagementBarFlexItem.FACEBOOK -> {
                    binding.articleUiSdkEngagementBarFacebookIcon.visibility = View.VISIBLE
                    binding.articleUiSdkEngagementBarTwitterIcon.visibility = View.GONE

                    facebookClickListener?.let {
                        it.viewRef = null
                        it.content = null
                    }
                    SocialIconClickListener(
                        viewRef = WeakReference(this),
                        content = content,
                        engagementBarFlexItem = EngagementBarFlexItem.FACEBOOK
                    ).also {
                        facebookClickListener = it
                    }

                    binding.articleUiSdkEngagementBarFacebookIcon.setOnClickListener(facebookClickListener)
                }
                EngagementBarFlexItem.TWITTER -> {
                    binding.articleUiSdkEngagementBarFacebookIcon.visibility = View.GONE
                    binding.articleUiSdkEngagementBarTwitterIcon.visibility = View.VISIBLE

                    twitterClickListener?.let {
                        it.viewRef = null
                        it.content = null
                    }
                    SocialIconClickListener(
                        viewRef = WeakReference(this),
                        content = content,
                        engagementBarFlexItem = EngagementBarFlexItem.TWITTER
                    ).also {
                        twitterClickListener = it
                    }

                    binding.articleUiSdkEngagementBarTwitterIcon.setOnClickListener(twitterClickListener)
                }
                else -> {
                    binding.articleUiSdkEngagementBarFacebookIcon.visibility = View.GONE
                    binding.articleUiSdkEngagementBarTwitterIcon.visibility = View.GONE
                }
            }

        } else {
            binding.articleUiSdkEngagementBarShareIcon.visibility = View.GONE
            binding.articleUiSdkEngagementBarLinkIcon.visibility = View.GONE
            binding.articleUiSdkEngagementBarFacebookIcon.visibility = View.GONE
            binding.articleUiSdkEngagementBarTwitterIcon.visibility = View.GONE
        }

        /*
        * Comments UX handling
        * The comments icon supports a flex icon
        * The feature can be entirely hidden by enableItem
        */
        val commentsItemEnabled = articleViewConfig.featureConfig
            .engagementBarConfig.engagementBarItemListener?.enableItem("COMMENTS", content) ?: true

        // commentsItemEnabled is true when no item listener is set, so only a listener returning
        // false for "COMMENTS" can veto the icon and comments.
        val showCommentIcon = articleViewConfig.featureConfig.commentsIconEnabled
                && commentsItemEnabled

        val showComments = articleViewConfig.featureConfig.commentsEnabled
                && commentsItemEnabled

        // App-handled comments need commentsHandledByApp, commentsEnabled, the item not vetoed and
        // a non-blank uuid. Example: commentsIconEnabled false but all four true still shows the
        // comments icon below.
        val showCommentsHandledByApp = (articleViewConfig.featureConfig.commentsHandledByApp
                && showComments
                && content.uuid.isNotBlank() && commentsItemEnabled)

        binding.articleUiSdkEngagementBarCommentsIcon.toVisibleOrGone(showCommentIcon || showCommentsHandledByApp) {
            applyFlexItemIcons(
                EngagementBarFlexItem.COMMENTS_ICON,
                listOf(binding.articleUiSdkEngagementBarCommentsIcon)
            )
        }

        // Both count views are hidden only when comments are not app-handled and the count flag is
        // off; otherwise both are styled and shown, and the iconCount branch further down hides
        // one of them.
        if (!showCommentsHandledByApp && !articleViewConfig.featureConfig.engagementBarConfig.commentsCountEnabled) {
            binding.articleUiSdkEngagementBarCommentsCount.visibility = View.GONE
            binding.articleUiSdkEngagementBarCommentsCountWithUnit.visibility =
                View.GONE
        } else { // When showing comments count, we apply the theme to the textView
            val attrs = ThemeDelegate.commentsCountAttrs()
            listOf(
                binding.articleUiSdkEngagementBarCommentsCount,
                binding.articleUiSdkEngagementBarCommentsCountWithUnit
            ).forEach {
                // Night mode picks the dark color resource, otherwise the light one.
                val res = if (ThemeUtils.isNightMode(context)) attrs.color.darkModeResId else attrs.color.lightModeResId
                val resId = attrs.resId
                // getFont failures surface as RuntimeException, in which case a fixed semi-bold
                // font is used instead.
                val typeface = try {
                    ResourcesCompat.getFont(context, resId)
                } catch (e: RuntimeException) {
                    ResourcesCompat.getFont(context, com.yahoo.android.fonts.R.font.yfont_semi_bold)
                }
                val fontStyle = Typeface.create(typeface, Typeface.NORMAL)
                // Line height applies only when positive. API 28+ sets it directly (truncating,
                // 18.7 becomes 18); older versions add extra spacing equal to the target minus the
                // font's natural line spacing, e.g. 20 minus 16 adds 4.
                attrs.lineHeight.let { lineHeight ->
                    if (lineHeight > 0f) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            it.lineHeight = lineHeight.toInt()
                        } else {
                            it.setLineSpacing(lineHeight - it.paint.getFontMetricsInt(null), 1f)
                        }
                    }
                }
                it.typeface = fontStyle
                it.setTextColor(ResourcesCompat.getColor(it.resources, res, null))
                // TextView's float textSize setter takes the value in scaled pixels.
                it.textSize = attrs.size.value
            }
            binding.articleUiSdkEngagementBarCommentsCount.visibility = View.VISIBLE
            binding.articleUiSdkEngagementBarCommentsCountWithUnit.visibility = View.VISIBLE
        }

        /*
        * If there is article custom click action, then we will allow consumer to handle the action
        * otherwise, we will show a dialog with a comments message
        */
        val clickAction = {
            val clickEventHandled = articleActionListener?.get()?.onArticleElementClick(
                ActionType.COMMENTS_CLICK,
                content,
                context,
                articleViewConfig.additionalTrackingParams
            ) ?: false
            ArticleTrackingUtils.logArticleCommentClick(
                content.uuid,
                StringUtils.reportedType(content),
                StringUtils.reportedContentType(content),
                content.requestId,
                articleViewConfig.additionalTrackingParams
            )
            if (!clickEventHandled) {
                // Reached only when onArticleElementClick returned false or no listener was
                // reached; the click was already logged either way.
                val builder = AlertDialog.Builder(context, R.style.ArticleUiSdkCommentsAlertDialog)
                val commentsMessageBinding: ArticleUiSdkCommentsMessageBinding =
                    ArticleUiSdkCommentsMessageBinding.inflate(LayoutInflater.from(context))
                builder.setView(commentsMessageBinding.root)
                val dialog: AlertDialog = builder.create()
                commentsMessageBinding.commentsOkButton.setOnClickListener(DialogCancelClickListener(dialog))
                dialog.show()
            }
        }
        // Each view gets its own debounce listener, so its 500 ms window is per view: a tap on the
        // icon and a quick tap on the count both run the action.
        binding.articleUiSdkEngagementBarCommentsIcon.setOnClickListener(ClickWithDebounceListener(clickAction))
        binding.articleUiSdkEngagementBarCommentsCount.setOnClickListener(ClickWithDebounceListener(clickAction))
        binding.articleUiSdkEngagementBarCommentsCountWithUnit.setOnClickListener(ClickWithDebounceListener(clickAction))

        /*
        * Crypto Upsell UX handling
        */
        if (articleViewConfig.featureConfig.articleUpsellConfig.engagementBarUpsellEnabled) {
            // The upsell container is bound with the same arguments as this bar and kept weakly
            // only when it has a module view.
            val upsellContainerView = binding.articleUiSdkEngagementBarCryptoUpsellView
            upsellContainerView.bind(
                content,
                articleViewConfig,
                articleActionListener,
                fragment,
                sectionIndex
            )
            if (upsellContainerView.moduleViewIsAvailable()) {
                upsellContainerRef = WeakReference(upsellContainerView)
            }
        } else {
            binding.articleUiSdkEngagementBarCryptoUpsellView.visibility = View.GONE
        }

        /* Custom Item handling */
        val customItems = this.articleViewConfig?.featureConfig?.engagementBarConfig?.engagementBarCustomItems

        // A null or empty custom item list skips slot binding entirely.
        if (!customItems.isNullOrEmpty()) {

            val engagementBarItemListener = this.articleViewConfig?.featureConfig?.engagementBarConfig?.engagementBarItemListener

            // An item is used only if enabled in config and not vetoed by the item listener; with
            // no listener it passes.
            val leftCustomItems = customItems
                .filter { it.leftAligned && it.enabled && (engagementBarItemListener?.enableItem(it.id, content) ?: true) }
            // Right items come first, then the left-aligned ones are appended. Example: [left A,
            // right B, right C] becomes [B, C, A], filling Right1–Right3.
            val rightCustomItems = customItems
                .filter { !it.leftAligned && it.enabled && (engagementBarItemListener?.enableItem(it.id, content) ?: true) }
                .plus(leftCustomItems)

            // Left-aligned items are shown after the right-aligned ones, so the left slots stay unused
            val leftSlotItems = emptyList<EngagementBarCustomItem>()

            // When any right item will be shown, the right font-size icon's end is tied to
            // Right4's start.
            if (rightCustomItems.isNotEmpty()) {
                with(binding.articleUiSdkEngagementBarImgFontSizeIconRight.layoutParams as ConstraintLayout.LayoutParams) {
                    this.endToStart = binding.articleUiSdkEngagementBarCustomItemRight4.id
                    binding.articleUiSdkEngagementBarImgFontSizeIconRight.layoutParams = this
                }
            }

            for (i in 0..1) {
                if (leftSlotItems.size - 1 >= i) {
                    val item = leftSlotItems[i]
                    bindCustomItem(item, true, i, content)
                }
            }

            // Binds min(size, 4) slots: with two items i = 0 and 1 pass the size check and i = 2
            // and 3 do not; items past the fourth are not shown.
            for (i in 0..3) {
                if (rightCustomItems.size - 1 >= i) {
                    val item = rightCustomItems[i]
                    bindCustomItem(item, false, i, content)
                }
            }
        }

        // The comments icon, the count views and the upsell container are not in this list, so
        // they never add to iconCount.
        val icons = arrayOf(
            binding.articleUiSdkEngagementBarLinkIcon,
            binding.articleUiSdkEngagementBarShareIcon,
            binding.articleUiSdkEngagementBarFacebookIcon,
            binding.articleUiSdkEngagementBarTwitterIcon,
            binding.articleUiSdkEngagementBarImgFontSizeIcon,
            binding.articleUiSdkEngagementBarImgFontSizeIconRight,
            binding.articleUiSdkEngagementBarCustomItemLeft1,
            binding.articleUiSdkEngagementBarCustomItemLeft2,
            binding.articleUiSdkEngagementBarCustomItemRight1,
            binding.articleUiSdkEngagementBarCustomItemRight2,
            binding.articleUiSdkEngagementBarCustomItemRight3,
            binding.articleUiSdkEngagementBarCustomItemRight4
        )
        // Example: share, copy link, Facebook, the right font-size icon and one custom item
        // visible gives iconCount 5.
        iconCount = icons.count { it.visibility == View.VISIBLE }

        /*
        * Comment count text format
        */
        val countViews = arrayOf(binding.articleUiSdkEngagementBarCommentsCount, binding.articleUiSdkEngagementBarCommentsCountWithUnit)

        // Each watcher registers itself on its view in init. Watchers from an earlier bind are
        // removed first so only the current ones format the count.
        commentCountWatchers.forEach { (view, watcher) -> view.removeTextChangedListener(watcher) }
        commentCountWatchers.clear()
        for (view in countViews) {
            // iconCount and the max are passed as values, so each watcher keeps the numbers from
            // this bind.
            commentCountWatchers += view to CommentCountTextWatcher(
                view = view,
                iconCount = iconCount,
                maxIconCount = articleViewConfig.featureConfig.engagementBarConfig.engagementBarMaxIconCount,
                featureConfig = articleViewConfig.featureConfig
            )
        }

        /*
         * Comment Count return to the consumer
         */
        if (this.articleViewConfig?.featureConfig?.engagementBarConfig?.commentsCountEnabled == true && iconCount <= 3) {
            // With the count flag on, three or fewer icons offer the with-unit view to the
            // consumer and hide the plain one; more than three do the reverse. With the flag off,
            // neither branch runs and both views keep the visibility set earlier.
            this.articleActionListener?.get()
                ?.onEngagementBarCustomTextShown(
                    "COMMENT_COUNT_WITH_UNIT",
                    binding.articleUiSdkEngagementBarCommentsCountWithUnit,
                    content,
                    findViewTreeLifecycleOwner()?.lifecycle?.coroutineScope
                )
            binding.articleUiSdkEngagementBarCommentsCount.visibility = View.GONE
        } else if (this.articleViewConfig?.featureConfig?.engagementBarConfig?.commentsCountEnabled == true && iconCount > 3) {
            this.articleActionListener?.get()
                ?.onEngagementBarCustomTextShown(
                    "COMMENT_COUNT",
                    binding.articleUiSdkEngagementBarCommentsCount,
                    content,
                    findViewTreeLifecycleOwner()?.lifecycle?.coroutineScope
                )
            binding.articleUiSdkEngagementBarCommentsCountWithUnit.visibility = View.GONE
        }

        // The root ConstraintLayout inflated by the binding; it is the first child because of how
        // the binding was inflated.
        val linearLayout = this.children.first() as ConstraintLayout

        if (articleViewConfig.featureConfig.sportsRedesignEnabled) {
            val whiteColor = ContextCompat.getColor(context, R.color.article_ui_sdk_sports_background_layout)
            linearLayout.setBackgroundColor(whiteColor)
        }

        // Only ImageView children count, so visible count text alone does not keep the bar shown.
        val hasAnyChild = linearLayout.children.filterIsInstance<ImageView>()
            .any { it.visibility == View.VISIBLE }

        toVisibleOrGone(hasAnyChild)
    }

    /**
     * Returns null until a bind has seen an available upsell module view.
     */
    internal fun engagementBarUpsellContainerRef() = upsellContainerRef

    /**
     * Clears every listener's references, cancels the copy toast, nulls the social, copy and share
     * fields, and detaches click listeners from the four link icons and the left font-size icon
     * before the superclass cleans up.
     */
    override fun onDestroy() {

        facebookClickListener?.let {
            it.viewRef = null
            it.content = null
            facebookClickListener = null
        }

        twitterClickListener?.let {
            it.viewRef = null
            it.content = null
            twitterClickListener = null
        }

        copyLinkClickListener?.let {
            it.viewRef = null
            it.content = null
            it.toast?.cancel()
            it.toast = null
            copyLinkClickListener = null
        }

        shareClickListener?.let {
            it.viewRef = null
            it.content = null
            shareClickListener = null
        }

        fontSizeClickListener?.let {
            it.viewRef = null
        }

        binding.articleUiSdkEngagementBarFacebookIcon.setOnClickListener(null)
        binding.articleUiSdkEngagementBarTwitterIcon.setOnClickListener(null)
        binding.articleUiSdkEngagementBarLinkIcon.setOnClickListener(null)
        binding.articleUiSdkEngagementBarShareIcon.setOnClickListener(null)
        binding.articleUiSdkEngagementBarImgFontSizeIcon.setOnClickListener(null)
        super.onDestroy()
    }

    /**
     * Overrides the divider color set in init, including the one picked under the GtAmerica theme.
     */
    internal fun updateTopDividerColor() {
        val topDividerColor = ContextCompat.getColor(context, R.color.article_ui_sdk_engagement_bar_divider_color_with_contrast)
        binding.articleUiSdkEngagementBarDivider.setBackgroundColor(topDividerColor)
    }

    /**
     * Acts only while both the bar and the content are still referenced; onDestroy or a rebind
     * nulls them, turning later clicks into no-ops.
     */
    class SocialIconClickListener(
        var viewRef: WeakReference<ArticleEngagementBarView>?,
        var content: ArticleContent?,
        val engagementBarFlexItem: EngagementBarFlexItem
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            viewRef?.get()?.let { view ->
                content?.let { content ->
                    when (engagementBarFlexItem) {
                        // Tracking is logged even when the link is null; the share action opens
                        // only when a link exists.
                        EngagementBarFlexItem.FACEBOOK -> {
                            ArticleTrackingUtils.logArticleContentSocial(
                                content.uuid,
                                StringUtils.reportedType(content),
                                StringUtils.reportedContentType(content),
                                "FB",
                                content.requestId,
                                view.additionalTrackingParams
                            )
                            content.link?.let { content ->
                                ContentUtils.openShareFacebookAction(content, view.context)
                            }
                        }
                        EngagementBarFlexItem.TWITTER -> {
                            ArticleTrackingUtils.logArticleContentSocial(
                                content.uuid,
                                StringUtils.reportedType(content),
                                StringUtils.reportedContentType(content),
                                "Twitter",
                                content.requestId,
                                view.additionalTrackingParams
                            )
                            content.link?.let { content ->
                                ContentUtils.openShareTwitterAction(content, view.context)
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Holds the last toast so a repeat click cancels it before showing a new one; onDestroy and
     * rebinds cancel it too.
     */
    class CopyLinkClickListener : View.OnClickListener {
        var viewRef: WeakReference<ArticleEngagementBarView>? = null
        var content: ArticleContent? = null
        var toast: Toast? = null

        override fun onClick(v: View?) {
            viewRef?.get()?.let { view ->
                content?.let { content ->
                    ArticleTrackingUtils.logArticleContentCopy(
                        content.uuid,
                        StringUtils.reportedType(content),
                        StringUtils.reportedContentType(content),
                        content.requestId,
                        view.additionalTrackingParams
                    )
                    // The copy happens before the toast, so the toast only appears after
                    // copyArticle returns.
                    ContentUtils.copyArticle(content, view.context)
                    val context = view.context
                    toast?.cancel()
                    val layout = LayoutInflater.from(context).inflate(R.layout.article_ui_sdk_link_copied, null)
                    // The toast shows the inflated link-copied layout for the long duration.
                    val copyToast = Toast(context).apply {
                        duration = Toast.LENGTH_LONG
                        setView(layout)
                    }
                    toast = copyToast
                    copyToast.show()
                }
            }
        }
    }

    /**
     * Share Link Listener
     */
    class ShareClickListener : View.OnClickListener {
        /**
         * Logs the share click first, then lets the action listener handle SHARE_CLICK; the
         * built-in share runs when the listener returns false, is absent or has been collected.
         */
        var viewRef: WeakReference<ArticleEngagementBarView>? = null
        var listenerRef: WeakReference<IArticleActionListener>? = null
        var content: ArticleContent? = null

        override fun onClick(v: View?) {
            viewRef?.get()?.let { view ->
                content?.let { content ->
                    ArticleTrackingUtils.logArticleShareClick(
                        content.uuid,
                        StringUtils.reportedType(content),
                        StringUtils.reportedContentType(content),
                        content.requestId,
                        view.additionalTrackingParams
                    )
                    val clickEventHandled = listenerRef?.get()?.onArticleElementClick(
                        ActionType.SHARE_CLICK,
                        content,
                        view.context,
                        view.additionalTrackingParams
                    ) ?: false
                    if (!clickEventHandled) {
                        ContentUtils.shareArticle(content, view.context)
                    }
                }
            }
        }
    }

    /**
     * Font Size Listener
     */
    class FontSizeClickListener(
        var viewRef: WeakReference<ArticleEngagementBarView>?,
        val contentUuid: String,
        val type: String,
        val contentType: String,
        val requestId: String?,
        val trackingParams: HashMap<String, String>?
    ) : View.OnClickListener {
        /**
         * Does nothing, tracking included, unless the view's context resolves to a
         * FragmentActivity; otherwise logs the click and opens the font bottom sheet on its
         * fragment manager.
         */
        override fun onClick(v: View?) {
            viewRef?.get()?.let { view ->
                (ActivityUtils.getActivityContext(view.context) as? FragmentActivity)?.supportFragmentManager?.let {
                    ArticleTrackingUtils.logArticleFontChangeClick(
                        contentUuid,
                        type,
                        contentType,
                        requestId,
                        trackingParams
                    )
                    BottomFontSheetFragment.showFontBottomSheet(it)
                }
            }
        }
    }

    /**
     * Rewrites a count view's text into display form. It removes itself before writing, which
     * stops the write from calling it again, and does not re-register, so it formats only the
     * first non-empty text after registration.
     */
    class CommentCountTextWatcher(
        private val view: TextView,
        private val iconCount: Int,
        private val maxIconCount: Int,
        private val featureConfig: FeatureConfig
    ) : TextWatcher {

        init {
            view.addTextChangedListener(this)
        }

        override fun beforeTextChanged(
            charSequence: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) { /* No-Op*/ }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) { /* No-Op*/ }

        override fun afterTextChanged(editable: Editable?) {
            // Empty or null text is skipped and the watcher stays registered for the next change.
            if (editable.isNullOrEmpty()) {
                return
            }
            view.removeTextChangedListener(this)
            val countStr = editable.toString()
            // Parses the whole text as a number, else the first run of digits, else 0. Example:
            // "12 comments" fails the direct parse and yields 12 from the digit run.
            val count = (countStr.toIntOrNull() ?: Regex("\\d+").find(countStr)?.value?.toInt()) ?: 0
            val commentCountText: String
            if (count == 0) {
                commentCountText = formatCountText(count = 0, context = view.context)
            } else {
                val iconCount = iconCount
                val maxIconCount = maxIconCount
                val context = view.context
                // A positive count uses the plural string when iconCount is within the max and
                // showOnlyCommentsCount is off. Example: iconCount 3, max 4, count 5 gives the
                // plural for 5; otherwise formatCountText decides.
                commentCountText = if (iconCount <= maxIconCount && !featureConfig.engagementBarConfig.showOnlyCommentsCount) context.resources.getQuantityString(
                    R.plurals.article_ui_sdk_number_of_reactions,
                    count,
                    count
                ) else formatCountText(count, context = context)
            }
            view.text = commentCountText
        }

        /**
         * Outcomes: count 0 with showOnlyCommentsCount gives "0"; count 0 with iconCount within
         * the max gives the view-comments string; count 0 otherwise gives ""; a positive count
         * with iconCount over the max gives ""; any other positive count gives its digits, e.g.
         * "5".
         */
        private fun formatCountText(count: Int, context: Context): String {
            return if (count == 0 && featureConfig.engagementBarConfig.showOnlyCommentsCount) "0" else if (count == 0 && iconCount <= maxIconCount) context.resources.getString(
                R.string.article_ui_sdk_view_comments
            ) else if (count == 0 || count > 0 && iconCount > maxIconCount) "" else count.toString()
        }
    }
}
