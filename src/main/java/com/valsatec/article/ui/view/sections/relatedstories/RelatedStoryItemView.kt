/*
 * A list card for one related story, built on ConstraintLayout, inflates a layout chosen by the
 * caller and fills its title, publisher, time and thumbnail views from an ArticleContent.
 * bindStory stores the position, ids, listener and tracking map that notifyItemClick and
 * reportView read later, so it has to run before either of them. Thumbnail and publisher-logo
 * loads go through custom targets that show or hide the image, play button, logo or provider text
 * depending on whether the load succeeds. A tap logs a click, updates the shared tracking map and
 * forwards to the weakly held listener as a story or video recirculation, while reportView limits
 * view logs to at most one per second for each card.
 */
package com.valsatec.article.ui.view.sections.relatedstories

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.RelatedStoriesFeatureConfig
import com.valsatec.article.ui.enums.ArticleType
import com.valsatec.article.ui.extensions.loadImg
import com.valsatec.article.ui.extensions.updateDrawableColor
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.DateTimeUtils
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.utils.ThemeUtils
import com.valsatec.article.ui.utils.ViewUtils
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

/**
 * storyLayout is required but follows defaulted parameters, so Kotlin callers pass it by name;
 * redesignCell changes the padding and hides the published-time and provider-logo views.
 */
open class RelatedStoryItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    storyLayout: Int,
    redesignCell: Boolean = false
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * These are nullable because findViewById returns null when the inflated layout lacks that id,
     * so a layout may leave any of them out; every use goes through a safe call.
     */
    internal val providerText: TextView?
    internal val providerLogo: ImageView?
    internal val titleText: TextView?
    internal val publishedTimeText: TextView?
    internal val shareButton: ImageView?
    internal val imageView: ImageView?
    private val videoPlayButton: ImageView?

    private var lastReportTime: Long = 0
    /**
     * Zero-based index of this card in the list; tracking adds one before logging, while listeners
     * get it unchanged.
     */
    private var position: Int = 0
    /**
     * Held weakly, so the card does not keep the listener alive; if get() returns null, a click is
     * still logged but goes nowhere.
     */
    var articleActionListener: WeakReference<IArticleActionListener>? = null
    private var uuid: String = ""
    private var articleType: ArticleType = ArticleType.STORY
    private var requestId: String = ""
    private var relatedStories: List<ArticleContent> = listOf()
    private var relatedUuids: List<String> = listOf()
    /**
     * bindStory swaps in the caller's map, so the pl2, subsec and _rid writes in notifyItemClick
     * reach the caller and any other card bound to the same map.
     */
    var additionalTrackingParams: MutableMap<String, String> = HashMap()
    private var sectionIndex: Int? = 1
    internal var moduleType: String = "MODULE_TYPE_RELATED_STORIES"
    internal var cellDivider: View? = null

    init {
        // With this as root, inflate attaches the layout to the card and returns the card itself,
        // so the padding and id below apply to this view.
        val view = inflate(context, storyLayout, this)
        val dimen =
            view.resources.getDimensionPixelOffset(R.dimen.article_ui_sdk_related_header_left_right_padding)
        val defaultPadding =
            view.resources.getDimensionPixelOffset(R.dimen.article_ui_sdk_related_top_bottom_half_margin)
        // The redesigned cell has no start padding, uses the header side padding at the end and a
        // larger top and bottom; the default cell pads all four sides evenly.
        if (redesignCell) {
            view.setPaddingRelative(
                0,
                view.resources.getDimensionPixelOffset(R.dimen.article_ui_sdk_related_bottom_margin),
                view.resources.getDimensionPixelOffset(R.dimen.article_ui_sdk_related_header_left_right_padding),
                view.resources.getDimensionPixelOffset(R.dimen.article_ui_sdk_related_bottom_margin)
            )
        } else {
            view.setPaddingRelative(
                dimen,
                defaultPadding,
                dimen,
                defaultPadding
            )
        }
        // Gives each card a runtime-unique id, so several cards in one parent do not share the
        // same id.
        view.id = View.generateViewId()
        providerText = findViewById(R.id.article_ui_sdk_related_item_provider)
        providerLogo = findViewById(R.id.article_ui_sdk_related_item_provider_logo)
        titleText = findViewById(R.id.article_ui_sdk_related_item_title)
        publishedTimeText = findViewById(R.id.article_ui_sdk_related_item_published_time)
        shareButton = findViewById(R.id.article_ui_sdk_related_item_share)
        imageView = findViewById(R.id.article_ui_sdk_related_item_image)
        videoPlayButton = findViewById(R.id.article_ui_sdk_related_item_video_play_button)

        with(ViewUtils) { addRippleBackground() }

        // The share icon is tinted once here; bindStory only changes its visibility.
        val shareIconColor =
            ContextCompat.getColor(context, R.color.article_ui_sdk_related_item_share_icon_color)
        shareButton?.let {
            it.updateDrawableColor(shareIconColor)
        }

        cellDivider = findViewById(R.id.article_ui_sdk_related_cell_divider)

        // bindStory never sets the published-time visibility, so it stays hidden for the
        // redesigned cell.
        if (redesignCell) {
            publishedTimeText?.visibility = View.GONE
            providerLogo?.visibility = View.GONE
        }
    }

    /**
     * Picks the subsection from moduleType, logs the click with a one-based position, updates the
     * tracking map, then calls the listener with the zero-based position and every related uuid so
     * it can open that item from the full list.
     */
    internal fun notifyItemClick(content: ArticleContent, isVideo: Boolean) {
        val subsection =
            if (this.moduleType == "MODULE_TYPE_RELATED_STORIES") {
                resources.getString(R.string.article_ui_sdk_related_stories_subsec)
            } else {
                resources.getString(R.string.article_ui_sdk_read_more_subsec)
            }
        ArticleTrackingUtils.logRelatedStoriesItemClick(
            this.position + 1,
            content.uuid,
            StringUtils.reportedContentType(content),
            content.requestId.orEmpty(),
            "hdln",
            this.sectionIndex,
            this.moduleType,
            this.additionalTrackingParams,
            subsection
        )
        additionalTrackingParams.let {
            // pl2 counts onward from 1: a missing value becomes "2" and "3" becomes "4"; a
            // non-numeric value makes toInt throw NumberFormatException.
            it["pl2"] = ((it["pl2"]?.toInt() ?: 1) + 1).toString()
            it["subsec"] = subsection
            it["_rid"] = content.requestId.orEmpty()
        }
        // The listener receives the map after these updates, while the log call above got it
        // before them.
        articleActionListener?.get()?.let {
            if (isVideo) {
                it.onRecirculationVideoClick(
                    this.position,
                    this.relatedUuids,
                    context,
                    this.additionalTrackingParams
                )
            } else {
                it.onRecirculationStoryClick(
                    this.position,
                    this.relatedUuids,
                    context,
                    this.additionalTrackingParams
                )
            }
        }
    }

    /**
     * Used to bind a @see [ArticleContent] to the item view, also loading the thumbnail and
     * publisher logo.
     */
    @CallSuper
    open fun bindStory(
        content: ArticleContent,
        relatedStories: List<ArticleContent>,
        featureConfig: RelatedStoriesFeatureConfig,
        actionListener: WeakReference<IArticleActionListener>?,
        moduleType: String,
        position: Int,
        sectionIndex: Int?,
        additionalTrackingParams: MutableMap<String, String>
    ) {
        this.position = position
        this.uuid = content.uuid
        this.articleType = content.type
        this.requestId = content.requestId.orEmpty()
        this.relatedStories = relatedStories
        // The uuid list keeps the order of relatedStories, so position indexes into it directly.
        this.relatedUuids = relatedStories.map { it.uuid }
        this.additionalTrackingParams = additionalTrackingParams
        this.articleActionListener = actionListener
        this.sectionIndex = sectionIndex
        this.moduleType = moduleType

        val thumbnailImageUrl = content.image?.url
        ViewUtils.logDebug("thumbnailImageUrl", thumbnailImageUrl.toString())
        imageView?.let {
            // A null or blank URL hides both the thumbnail and the play button, and no load is
            // started.
            if (thumbnailImageUrl.isNullOrBlank()) {
                it.visibility = View.GONE
                videoPlayButton?.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                it.loadImg(
                    thumbnailImageUrl,
                    roundingRadius = 20,
                    target = object : CustomViewTarget<ImageView, Drawable>(it) {
                        // The play button appears only after the image is ready, and only for
                        // VIDEO; articleType is read when the callback runs, so a card rebound
                        // before then uses the newer type.
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            it.visibility = View.VISIBLE
                            it.setImageDrawable(resource)
                            if (articleType == ArticleType.VIDEO) {
                                videoPlayButton?.visibility = View.VISIBLE
                            } else {
                                videoPlayButton?.visibility = View.GONE
                            }
                        }

                        // A failed or cleared load hides the thumbnail and the play button, so no
                        // empty image slot stays on screen.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            it.visibility = View.GONE
                            videoPlayButton?.visibility = View.GONE
                        }

                        override fun onResourceCleared(placeholder: Drawable?) {
                            it.visibility = View.GONE
                            videoPlayButton?.visibility = View.GONE
                        }
                    },
                    decodeFormat = DecodeFormat.PREFER_RGB_565
                )
                // Set right away, before the load finishes, so the image has a description even if
                // the load fails.
                it.contentDescription = content.title
            }
        }
        val publisherName = content.publisher
        providerText?.text = publisherName
        val publisherLogo = content.publisherImage
        val publisherDarkLogo = content.publisherDarkImage
        // Disabled logos give null, which shows the provider text; night mode uses the dark logo
        // URL and otherwise the light one, and either may be null and fall back to the text.
        val publisherLogoUrl: String? = when {
            !featureConfig.publisherLogosEnabled -> null
            ThemeUtils.isNightMode(context) -> publisherDarkLogo?.url
            else -> publisherLogo?.url
        }
        ViewUtils.logDebug("publisherImageUrl", publisherLogoUrl.toString())
        if (publisherLogoUrl.isNullOrBlank()) {
            providerText?.visibility = View.VISIBLE
            providerLogo?.visibility = View.GONE
        } else {
            providerText?.visibility = View.GONE
            providerLogo?.visibility = View.VISIBLE
            providerLogo?.let {
                it.loadImg(
                    publisherLogoUrl,
                    target = object : CustomViewTarget<ImageView, Drawable>(it) {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            it.setImageDrawable(resource)
                        }

                        // If the logo fails to load, the provider name is shown again in its
                        // place.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            it.visibility = View.GONE
                            providerText?.visibility = View.VISIBLE
                        }

                        // A cleared logo keeps its current visibility, unlike the thumbnail.
                        override fun onResourceCleared(placeholder: Drawable?) {}
                    },
                    requestOptions = RequestOptions()
                )
                it.contentDescription = publisherName
            }
        }
        // HTML entities are unescaped and the result trimmed; a null title or null result becomes
        // an empty string.
        titleText?.text = StringUtils.unescapeHtml4(content.title.orEmpty())?.trim().orEmpty()
        // The short relative time is formatted into a string resource, so wording around it comes
        // from resources.
        val relativeElapsedTime = DateTimeUtils.elapsedTimeFromNowWithShortDisplay(
            context,
            content.publishedAt
        )
        publishedTimeText?.text = context.resources.getString(
            R.string.article_ui_sdk_related_relative_published_time,
            relativeElapsedTime
        )

        // The share button is always hidden here, whatever the layout or config.
        shareButton?.visibility = View.GONE

        // The image gets its own listener because a clickable child takes taps that would
        // otherwise reach the card's listener.
        imageView?.setOnClickListener {
            notifyItemClick(
                content,
                articleType == ArticleType.VIDEO
            )
        }
        setOnClickListener {
            notifyItemClick(
                content,
                articleType == ArticleType.VIDEO
            )
        }
    }

    /**
     * Logs a view of this card at the given position, at most once per second.
     */
    internal fun reportView(reportingPosition: Int) {
        // With the last report at 10000 ms, a call at 10800 is dropped and one at 11001 logs;
        // lastReportTime starts at 0, so the first call always logs, and the limit applies to this
        // card whatever reportingPosition is.
        if (System.currentTimeMillis() - lastReportTime > 1000L) {
            val subsection = if (this.moduleType == "MODULE_TYPE_RELATED_STORIES") {
                resources.getString(R.string.article_ui_sdk_related_stories_subsec)
            } else {
                resources.getString(R.string.article_ui_sdk_read_more_subsec)
            }
            // The content type logged here is the enum name, while click logging uses
            // StringUtils.reportedContentType.
            ArticleTrackingUtils.logRelatedStoriesItemView(
                reportingPosition + 1,
                this.uuid,
                this.articleType.name,
                this.requestId,
                "content",
                this.sectionIndex,
                this.moduleType,
                this.additionalTrackingParams,
                subsection
            )
            lastReportTime = System.currentTimeMillis()
        }
    }
}
