/*
 * Shows a clickable footer banner naming the next article and forwards taps to a swipe listener.
 * bind fills the headline from the bound content, which is the next article, while
 * bindCurrentArticleUUID records the article currently on screen. Each of these logs a swipe-hint
 * impression once the current id is known. A tap logs a swipe-hint tap that pairs the current id
 * with the inherited uuid of the bound article. bindNextArticleBannerTitle sets the label and
 * keeps the listener only weakly, and onDestroyView drops it.
 */
package com.valsatec.article.ui.view.sections

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.databinding.ArticleUiSdkNextArticleBannerViewBinding
import com.valsatec.article.ui.enums.FontSize
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.swipe.interfaces.ISwipeActionListener
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

/**
 * Custom view for rendering next article banner in article footer
 */
class NextArticleBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ArticleSectionView(context, attrs, defStyleAttr),
    View.OnClickListener {

    /**
     * Inflating with this as the parent attaches the banner layout directly to this view.
     */
    private val binding =
        ArticleUiSdkNextArticleBannerViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Stays null until bindCurrentArticleUUID runs, and no impression or tap is logged while it is
     * null.
     */
    private var currentArticleUuid: String? = null
    private var currentArticleType: String = "story"

    /**
     * Weak, so the banner never keeps the listener alive.
     */
    private var swipeListener: WeakReference<ISwipeActionListener>? = null

    init {
        setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.article_ui_sdk_next_article_banner_background_color
            )
        )
        // The whole banner is the tap target, and onClick handles every tap.
        setOnClickListener(this)
    }

    override fun bind(content: ArticleContent, articleViewConfig: ArticleViewConfig, articleActionListener: WeakReference<IArticleActionListener>?, fragment: Fragment?, sectionIndex: Int?) {
        super.bind(content, articleViewConfig, articleActionListener, fragment, sectionIndex)
        binding.apply {
            articleUiSdkNextArticleBannerArticleHeadline.apply {
                // A null, empty or blank title hides the headline so it takes no space; any other
                // title shows it.
                if (content.title.isNullOrBlank()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = content.title
                }
            }
            // Logged here only if the current article was bound first; otherwise
            // bindCurrentArticleUUID logs the impression once it runs.
            currentArticleUuid?.let { currentUuid ->
                ArticleTrackingUtils.logArticleSwipeHintShown(
                    currentUuid,
                    currentArticleType,
                    additionalTrackingParams
                )
            }
        }
    }

    /**
     * Bind the UUID of currently visible article on screen
     */
    fun bindCurrentArticleUUID(currentUUID: String, currentType: String) {
        currentArticleUuid = currentUUID
        currentArticleType = currentType
        // Logs only while the banner itself is visible, so an impression isn't recorded for a
        // hidden banner.
        if (visibility == View.VISIBLE) {
            currentArticleUuid?.let { currentUuid ->
                ArticleTrackingUtils.logArticleSwipeHintShown(
                    currentUuid,
                    currentArticleType,
                    additionalTrackingParams
                )
            }
        }
    }

    /**
     * Bind title for next article banner
     */
    fun bindNextArticleBannerTitle(
        bannerTitle: String?,
        nextArticleTitle: String?,
        swipeActionListener: ISwipeActionListener?
    ) {
        binding.apply {
            articleUiSdkNextArticleBannerTitle.text =
                if (bannerTitle.isNullOrBlank()) {
                    context.getString(R.string.article_ui_sdk_next_article_banner_title)
                } else {
                    bannerTitle
                }
            // A null or blank next title keeps whatever headline text bind set, and never changes
            // the headline's visibility.
            if (!nextArticleTitle.isNullOrBlank()) {
                articleUiSdkNextArticleBannerArticleHeadline.text = nextArticleTitle
            }
        }
        // Passing null clears any earlier listener, so later taps forward nowhere.
        swipeListener = swipeActionListener?.let { WeakReference(it) }
    }

    override fun onClick(v: View?) {
        val context = this.context ?: return
        // With no content bound yet, a tap is ignored completely: nothing is forwarded and nothing
        // is logged.
        val currentContent = content ?: return
        // If the listener has already been collected, this call is skipped, but the tap can still
        // be logged below.
        swipeListener?.get()?.onNextArticleBannerClick(currentContent, context)
        val currentUuid = currentArticleUuid
        val nextArticleUuid = uuid
        // The tap is logged only when both the current article and the next article's uuid are
        // known.
        if (currentUuid != null && nextArticleUuid != null) {
            ArticleTrackingUtils.logArticleSwipeHintTap(
                currentUuid,
                currentArticleType,
                nextArticleUuid,
                additionalTrackingParams
            )
        }
    }

    override fun onDestroyView() {
        // Drops the listener before the base teardown.
        swipeListener = null
        super.onDestroyView()
    }

    /**
     * The banner ignores font size changes.
     */
    override fun onFontSizeChanged(fontSize: FontSize) {
    }
}
