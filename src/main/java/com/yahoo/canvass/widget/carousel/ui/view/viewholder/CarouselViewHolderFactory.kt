/*
 * Builds carousel view holders from a table that maps view types to creators, filled once when the
 * object is first used. Each call to create first makes sure two shared pixel heights are measured
 * for the current context: the header author name height and the body text height. The matching
 * creator then inflates its layout and passes those heights to the new holder. Because the
 * creators read the heights from this object, measuring has to happen before the creator runs.
 * Every holder made after a density or font scale change gets the new values.
 */
package com.yahoo.canvass.widget.carousel.ui.view.viewholder

import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.canvass.R

internal object CarouselViewHolderFactory {

    // Fixed dimensions, in pixels, for RecyclerView card items
    private var headerAuthorNameHeight: Int = 0
    /**
     * Zero means not yet measured. create treats either height being zero as a reason to measure
     * again.
     */
    private var bodyTextHeight: Int = 0

    // Map of view types to ViewHolderCreator
    private val viewHolderCreators: SparseArray<ViewHolderCreator<*>> = SparseArray()

    /**
     * The registered types are 100 to 104 and 110. The holders' VIEW_TYPE constants supply 103,
     * 104 and 110, so a new type must not reuse these numbers.
     */
    init {
        // Register view holder creators
        registerViewHolderCreator(100, TextCommentViewHolderCreator())
        registerViewHolderCreator(101, LinkCommentViewHolderCreator())
        registerViewHolderCreator(102, ImageCommentViewHolderCreator())
        registerViewHolderCreator(CarouselOnlyImageMessageViewHolder.VIEW_TYPE, ImageOnlyViewHolderCreator())
        registerViewHolderCreator(CarouselOnlyLinkMessageViewHolder.VIEW_TYPE, LinkOnlyViewHolderCreator())
        registerViewHolderCreator(CarouselViewAllViewHolder.VIEW_TYPE, ViewAllViewHolderCreator())
    }

    /**
     * Registers a ViewHolderCreator for a specific View type.
     */
    private fun <VH : RecyclerView.ViewHolder> registerViewHolderCreator(
            viewType: Int, creator: ViewHolderCreator<VH>
    ) {
        val existingCreator = viewHolderCreators.get(viewType)
        // Registering the same view type twice throws IllegalStateException instead of replacing
        // the first creator, so clashing numbers fail when the object initializes.
        if (existingCreator == null) {
            viewHolderCreators.put(viewType, creator)
        } else {
            throw IllegalStateException("View type is already registered!")
        }
    }

    /**
     * The creators are nested classes, so each one reads the heights stored in this object at the
     * moment create is called. Each inflates with attachToRoot false and leaves attaching the view
     * to the RecyclerView.
     */
    class ImageCommentViewHolderCreator: ViewHolderCreator<CarouselImageMessageViewHolder> {
        override fun create(parent: ViewGroup): CarouselImageMessageViewHolder {
            val v: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.canvass_carousel_v2_image_comment_layout, parent, false)
            return CarouselImageMessageViewHolder(
                v,
                headerAuthorNameHeight,
                bodyTextHeight
            )
        }
    }

    class ImageOnlyViewHolderCreator: ViewHolderCreator<CarouselOnlyImageMessageViewHolder> {
        override fun create(parent: ViewGroup): CarouselOnlyImageMessageViewHolder {
            val v: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.canvass_carousel_v2_image_only_layout, parent, false)
            return CarouselOnlyImageMessageViewHolder(
                v,
                headerAuthorNameHeight,
                bodyTextHeight
            )
        }
    }

    class LinkCommentViewHolderCreator: ViewHolderCreator<CarouselLinkMessageViewHolder> {
        override fun create(parent: ViewGroup): CarouselLinkMessageViewHolder {
            val v: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.canvass_carousel_v2_link_comment_layout, parent, false)
            return CarouselLinkMessageViewHolder(
                v,
                headerAuthorNameHeight,
                bodyTextHeight
            )
        }
    }

    class LinkOnlyViewHolderCreator: ViewHolderCreator<CarouselOnlyLinkMessageViewHolder> {
        override fun create(parent: ViewGroup): CarouselOnlyLinkMessageViewHolder {
            val v: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.canvass_carousel_v2_link_only_layout, parent, false)
            return CarouselOnlyLinkMessageViewHolder(
                v,
                headerAuthorNameHeight,
                bodyTextHeight
            )
        }
    }

    class TextCommentViewHolderCreator: ViewHolderCreator<CarouselTextMessageViewHolder>{
        override fun create(parent: ViewGroup): CarouselTextMessageViewHolder {
            val v: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.canvass_carousel_v2_image_comment_layout, parent, false)
            return CarouselTextMessageViewHolder(
                v,
                headerAuthorNameHeight,
                bodyTextHeight
            )
        }
    }

    class ViewAllViewHolderCreator: ViewHolderCreator<CarouselViewAllViewHolder> {
        override fun create(parent: ViewGroup): CarouselViewAllViewHolder {
            val v: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.canvass_carousel_v2_view_all_layout, parent, false)
            return CarouselViewAllViewHolder(
                v,
                headerAuthorNameHeight,
                bodyTextHeight
            )
        }
    }

    /**
     * Creates the view holder registered for the given view type.
     */
    fun create(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The pair holds 20dp and 20sp converted to pixels, and it changes when the density or
        // font scale changes. At density 2.0 and font scale 1.0 it is (40, 40). A font scale of
        // 1.3 turns it into (40, 52), which differs from the cached pair and triggers a new
        // measurement.
        val context = parent.context

        // 20dp and 20sp in pixels
        val dimensionsPair = Pair(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, context.resources.displayMetrics)
        )

        // Only measure heights on first use or when the density or font scale changes
        if (bodyTextHeight == 0 || headerAuthorNameHeight == 0 || dimensionsPair != cachedDimensions) {
            cachedDimensions = dimensionsPair

            // Measure the header author name and body text layouts
            var layoutInflater = LayoutInflater.from(context)
            // Inflating with a null parent and measuring with UNSPECIFIED gives each layout its
            // natural height, independent of the RecyclerView's size.
            val headerAuthorNameView = layoutInflater.inflate(
                R.layout.canvass_carousel_v2_card_header_author_name, null, false
            )
            headerAuthorNameView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // If a layout measures to zero, the check above stays true, so measuring repeats on
            // every create.
            headerAuthorNameHeight = headerAuthorNameView.measuredHeight

            layoutInflater = LayoutInflater.from(context)
            val bodyTextView = layoutInflater
                .inflate(R.layout.canvass_carousel_v2_card_body_text, null, false)
            bodyTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            bodyTextHeight = bodyTextView.measuredHeight
        }


        // viewType must be one of the registered types; there is no fallback creator for other
        // types.
        return viewHolderCreators.get(viewType).create(parent)
    }

    /**
     * This is null until the first create, so the first comparison always differs.
     */
    private var cachedDimensions: Pair<Float, Float>? = null

    interface ViewHolderCreator<VH : RecyclerView.ViewHolder> {
        fun create(parent: ViewGroup): VH
    }

}
