/*
 * Supplies NTK item pages to a ViewPager as an endless carousel. With two or more items the count
 * is Int.MAX_VALUE, and each position is folded onto the list by modulo, so the pages repeat. Each
 * page is a freshly inflated view, bound to its item's text, image, page label, play icon and
 * mask. Clicks report the item and its real index through onNtkClicked. Assigning a new list
 * notifies the pager and, through the weak viewPagerRef, jumps far ahead to a position that maps
 * to the first item.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.yahoo.mobile.client.android.abu.common.view.CircularSwipeViewPager
import com.yahoo.mobile.client.android.abu.imageloader.ImageLoader
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem
import java.lang.ref.WeakReference

open class NtkPagerAdapter : PagerAdapter(), CircularSwipeViewPager.InfinitePagerAdapter {

    var ntkItemList: List<StreamAdapterItem.NtkItem> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // An identity check, so reassigning the same list instance does nothing, even if its
            // contents changed.
            if (field !== value) {
                field = value
                // With 3 items the jump target is 3000, and instantiateItem maps it to 3000 % 3 =
                // 0.
                notifyDataSetChanged()

                // reset viewpager to start
                viewPagerRef?.get()?.setCurrentItem(realItemCount * 1000) // large multiple of the item count, maps to the first item
            }
        }
    override val realItemCount: Int
        get() = ntkItemList.size

    var onNtkClicked: ((item: StreamAdapterItem.NtkItem, index: Int) -> Unit)? = null
    open val textBottomMarginInDp: Float = 0f
    open val maskDrawableRes: Int = R.drawable.bg_newstab_bottom_mask
    open val playIconTopGuidelinePercentage: Float = 0.2f

    var viewPagerRef: WeakReference<ViewPager>? = null

    /**
     * With 0 or 1 items the count is exact, so there is no wrapping. A single item gives one page
     * that cannot be swiped.
     */
    override fun getCount(): Int {
        // infinite scrolling only with more than one item
        return if (realItemCount <= 1) {
            realItemCount
        } else {
            Int.MAX_VALUE
        }
    }

    override fun isViewFromObject(view: View, anyObject: Any): Boolean {
        // The view returned by instantiateItem is itself the page key.
        return view == anyObject
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The zero branch avoids division by zero. With 5 items, position 12 gives 12 % 5 = 2, so
        // the third item is shown.
        val realIndex = if (realItemCount == 0) {
            position
        } else {
            position % realItemCount
        }
        val itemView = createAndBindNtkItemView(container, realIndex)
        container.addView(itemView)
        return itemView
    }

    private fun createAndBindNtkItemView(container: ViewGroup, ntkItemPosition: Int): View {
        val view = createNtkItemView(container)
        (ntkItemList[ntkItemPosition] as? StreamAdapterItem.NtkItem)?.let { item ->
            val image = view.findViewById<ImageView>(R.id.ntk_item_image)
            val title = view.findViewById<TextView>(R.id.ntk_item_title)
            val playIcon = view.findViewById<ImageView>(R.id.ntk_item_play_icon)
            val playIconTopGuideline = view.findViewById<Guideline>(R.id.ntk_item_play_icon_top_guideline)
            val subtitle = view.findViewById<TextView>(R.id.ntk_item_subtitle)
            val pageNumber = view.findViewById<TextView>(R.id.ntk_item_page_label)
            val shadow = view.findViewById<View>(R.id.ntk_item_shadow)

            title.text = item.title
            subtitle.text = item.subtitle.orEmpty()
            // The label is 1-based. Real index 2 of 5 passes 3 and 5 to the format string.
            pageNumber.text = view.context.getString(R.string.newstab_ntk_item_page_number, (ntkItemPosition + 1), realItemCount)

            ImageLoader.load(item.imageUrl)
                .placeholder(R.drawable.img_newsland_ntk_group_ntk_fallback)
                .centerCrop()
                .into(image)

            // Places the top of the play icon at this fraction of the guideline's parent, 0.2 by
            // default.
            playIconTopGuideline.setGuidelinePercent(playIconTopGuidelinePercentage)
            playIcon.visibility = if (item.isVideo) View.VISIBLE else View.GONE

            shadow.background = ContextCompat.getDrawable(view.context, maskDrawableRes)

            // onNtkClicked is read at click time, so it may be set after the pages exist.
            view.setOnClickListener {
                onNtkClicked?.invoke(item, ntkItemPosition)
            }
        }
        return view
    }

    /**
     * An override must return a view that contains every id looked up during binding. The title,
     * image and other views are dereferenced without null checks.
     */
    open fun createNtkItemView(container: ViewGroup): View {
        return LayoutInflater.from(container.context)
            .inflate(R.layout.view_ntk_item, container, false)
    }

    /**
     * Pages are removed, not recycled. instantiateItem inflates a new view every time.
     */
    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    /**
     * Every page is reported as changed, so each notifyDataSetChanged rebuilds all pages with the
     * new list.
     */
    override fun getItemPosition(anyObject: Any): Int {
        return POSITION_NONE
    }
}
