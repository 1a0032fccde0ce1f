/*
 * Shows the article's lead image in a square as wide as the display, loaded with center crop. The
 * section shows itself when the image arrives and hides itself when the load fails or is cleared.
 * A tap opens the lightbox when image detail is enabled. The square is resized whenever the
 * orientation changes, and the image view is cleared before the base teardown.
 */
package com.valsatec.article.ui.view.sections

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.extensions.clear
import com.valsatec.article.ui.extensions.loadImg
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.utils.ContentUtils
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

class Article360ImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ArticleSectionView(context, attrs, defStyleAttr) {

    private val imageView = ImageView(context)

    init {
        addView(imageView)
        updateImageViewLayoutParams()
        // The only padding is a bottom padding taken from the dimension resource.
        val bottomMargin = resources.getDimensionPixelOffset(R.dimen.article_ui_sdk_bottom_margin)
        setPaddingRelative(0, 0, 0, bottomMargin)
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
        super.bind(content, articleViewConfig, articleActionListener, fragment, sectionIndex)

        val imageUrl = ContentUtils.getArticleImageUrl(content)
        // Center crop fills the square and trims whatever overflows it.
        val requestOptions = RequestOptions().centerCrop()

        imageView.loadImg(
            imageUrl, requestOptions = requestOptions,
            target = object : CustomViewTarget<ImageView, Drawable>(imageView) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    imageView.setImageDrawable(null)
                    // Here visibility belongs to the whole section, not to imageView, because the
                    // target object has no visibility of its own.
                    visibility = GONE
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    imageView.setImageDrawable(resource)
                    visibility = VISIBLE
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                    imageView.setImageDrawable(null)
                    visibility = GONE
                }
            })

        if (articleViewConfig.featureConfig.imageDetailEnabled) {
            // The listener is given this section together with the content and config.
            imageView.setOnClickListener(ImageLightboxClickListener(this, content, articleViewConfig))
        }
    }

    override fun onDestroy() {
        // The image view is cleared before the base class tears down.
        imageView.clear()
        super.onDestroy()
    }

    override fun onOrientationChanged() {
        // The width changes on rotation, so the square is recomputed.
        updateImageViewLayoutParams()
    }

    private fun updateImageViewLayoutParams() {
        // The display width in pixels is used for both sides: 1080 gives 1080 by 1080, and after
        // rotating to 2340 wide it gives 2340 by 2340.
        val windowWidth = resources.displayMetrics.widthPixels
        val screenWidthAndHeight = windowWidth

        imageView.layoutParams = ConstraintLayout.LayoutParams(
            screenWidthAndHeight,
            screenWidthAndHeight
        )
    }
}
