/*
 * Builds the header of a 360 article by inflating its layout into itself. bind fills in the debug
 * uuid, the publisher as a logo or as text, the title, the read time, and the first author with an
 * optional byline, and hides each view whose value is missing. After that, it joins the displayed
 * values into one accessibility description for the whole header. The logo loads asynchronously,
 * and if it fails the text version is shown instead.
 */
package com.valsatec.article.ui.view.sections

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.databinding.ArticleUiSdk360HeaderBinding
import com.valsatec.article.ui.extensions.loadImg
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.utils.ThemeUtils
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

class Article360HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ArticleSectionView(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated layout straight into this view.
     */
    private val binding: ArticleUiSdk360HeaderBinding =
        ArticleUiSdk360HeaderBinding.inflate(LayoutInflater.from(context), this)

    init {
        addDefaultPadding()
    }

    /**
     * Values are read back from the views, not from content, so the result only means something
     * after bind has filled them; a null piece becomes an empty string.
     */
    private fun getHeaderViewContentDescription(): String {
        val publisherString =
            binding.articleUiSdkHeaderPublisherText.text ?: binding.articleUiSdkHeaderPublisherImg.contentDescription ?: ""
        val titleString = binding.articleUiSdkHeaderTitle.text ?: ""
        val authorNameString = binding.articleUiSdkHeaderAuthorName.text ?: ""
        val readTimeString = binding.articleUiSdkHeaderReadTime.contentDescription ?: ""

        return context.getString(
            R.string.article_ui_sdk_360_header_view_desc,
            publisherString,
            titleString,
            authorNameString,
            readTimeString
        )
    }

    /**
     * Bind the view to ArticleContent, also provide the user interface configuration.
     * @param content The content of the article that need to be bound for display.
     * @param articleViewConfig The configuration that including theme, animation, callback handler etc.
     * @param articleActionListener Callback to allow hosting app to interact with Article SDK
     */
    override fun bind(
        content: ArticleContent,
        articleViewConfig: ArticleViewConfig,
        articleActionListener: WeakReference<IArticleActionListener>?,
        fragment: Fragment?,
        sectionIndex: Int?
    ) {
        // The base bind runs before any child view is filled.
        super.bind(content, articleViewConfig, articleActionListener, fragment, sectionIndex)

        with(binding) {
            articleUiSdkHeaderUuid.apply {
                // The uuid is shown only in debug mode and is hidden otherwise.
                if (articleViewConfig.featureConfig.debugMode) {
                    text = content.uuid
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
            val publisher = content.publisher
            articleUiSdkHeaderPublisherText.text = publisher

            // In night mode the dark logo URL is used; either URL may be null, which leads to the
            // text branch below.
            val publisherImage = if (!ThemeUtils.isNightMode(context)) {
                content.publisherImage?.url
            } else {
                content.publisherDarkImage?.url
            }

            articleUiSdkHeaderPublisherImg.apply {
                // The logo is skipped when the feature is off or there is no URL; in that case the
                // publisher text appears only if it is non-blank.
                if (!articleViewConfig.featureConfig.publisherLogosEnabled || publisherImage.isNullOrBlank()) {
                    visibility = View.GONE
                    articleUiSdkHeaderPublisherText.visibility =
                        if (publisher.isNullOrBlank()) View.GONE else View.VISIBLE
                } else {
                    visibility = View.VISIBLE
                    articleUiSdkHeaderPublisherText.visibility = View.GONE
                    // The publisher name becomes the logo's description, which
                    // getHeaderViewContentDescription can fall back to.
                    contentDescription = content.publisher
                    // These callbacks may fire after bind has returned, once the load completes or
                    // is cleared.
                    loadImg(publisherImage, target = object : CustomViewTarget<ImageView, Drawable>(this) {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            // On failure the logo is hidden and the publisher text view is shown
                            // in its place.
                            visibility = View.GONE
                            articleUiSdkHeaderPublisherText.visibility = View.VISIBLE
                        }

                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            setImageDrawable(resource)
                        }

                        override fun onResourceCleared(placeholder: Drawable?) {
                            setImageDrawable(null)
                        }
                    })
                }
            }

            articleUiSdkHeaderTitle.apply {
                // The title is HTML-decoded first; a null title becomes empty and hides the view.
                val decodedTitle = StringUtils.decodeHtmlString(content.title.orEmpty())
                if (decodedTitle.isBlank()) {
                   visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = decodedTitle
                }
            }

            articleUiSdkHeaderReadTime.apply {
                if (content.readTime > 0) {
                    // readTime is divided by 60 with integer division and raised to at least 1, so
                    // 45 gives 1, 150 gives 2 and 3600 gives 60.
                    val minutes = (content.readTime / 60).takeIf { it > 0 } ?: 1
                    text = resources.getQuantityString(R.plurals.article_ui_sdk_mins_read, minutes, minutes)
                    visibility = View.VISIBLE
                    // Copying the text into the description lets the header description pick it
                    // up.
                    contentDescription = text
                } else {
                    visibility = View.GONE
                }
            }

            // Only the first author is used.
            val authorName = if (content.authors.isNotEmpty()) {
                content.authors[0].name?.trim()
            } else {
                null
            }

            articleUiSdkHeaderAuthorName.apply {
                // Without an author name, the separator and byline are hidden too, even when a
                // byline exists.
                if (authorName.isNullOrBlank()) {
                    visibility = View.GONE
                    articleUiSdkHeaderAuthorSeparator.visibility = View.GONE
                    articleUiSdkHeaderAuthorByline.visibility = View.GONE
                } else {
                    text = authorName
                    visibility = View.VISIBLE

                    val authorByline = if (content.authors.isNotEmpty()) {
                        content.authors[0].byline?.trim()
                    } else {
                        null
                    }

                    articleUiSdkHeaderAuthorByline.apply {
                        // The separator is shown only when a byline follows it.
                        if (authorByline.isNullOrBlank()) {
                            articleUiSdkHeaderAuthorSeparator.visibility = View.GONE
                            visibility = View.GONE
                        } else {
                            articleUiSdkHeaderAuthorSeparator.visibility = View.VISIBLE
                            text = authorByline
                            visibility = View.VISIBLE
                        }
                    }
                }
            }

            val headerContentDescription = getHeaderViewContentDescription()
            // The header's own description is set only when the combined string is not blank.
            if (headerContentDescription.isNotBlank()) {
                this@Article360HeaderView.contentDescription = headerContentDescription
            }
        }
    }
}
