/*
 * Shows a rotating breaking-news banner: a label header over a trapezoid background, and an
 * AdapterViewFlipper that cycles item titles over a second trapezoid background, with both
 * recolored from each item's severity. setBreakingNewsItems refills the adapter and restarts
 * flipping, and the start of each flip's in-animation calls updateWithItem so the colors follow
 * the displayed child. The opening slide-in needs measured child sizes, so openChilds defers
 * itself through hasPendingOpenChildsRequest until onLayout has recorded nonzero sizes.
 * closeChilds hides the children and clears that flag.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterViewFlipper
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem

class BreakingNewsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the displayed item and its adapter position on a tap; while null, taps do nothing.
     */
    var onBreakingNewsClicked: ((StreamAdapterItem.BreakingNews.Item, Int) -> Unit)? = null

    private val header: TextView
    private val textBackgroundView: View
    private val flipper: AdapterViewFlipper
    /**
     * These three are set by onLayout from measured child sizes; openChilds treats any zero as not
     * yet laid out.
     */
    private var headerTranslationX = 0
    private var breakingTranslationX = 0
    private var flipperTranslationY = 0
    /**
     * Starts true so the first layout with nonzero sizes runs openChilds; openChilds and
     * closeChilds clear it.
     */
    private var hasPendingOpenChildsRequest = true
    private val adapter = BreakingNewsItemAdapter(context)

    init {
        hasPendingOpenChildsRequest = true
        LayoutInflater.from(context).inflate(R.layout.view_newstab_breaking_news, this)
        gravity = Gravity.CENTER_VERTICAL
        header = findViewById(R.id.breaking_news_header)
        textBackgroundView = findViewById(R.id.breaking_news_text_background)
        flipper = findViewById(R.id.breaking_news_flipper)
        flipper.adapter = adapter

        // Report the currently displayed item when the view is clicked.
        setOnClickListener { v -> handleBreakingNewsClick(this, v) }
    }

    /**
     * Flipping is stopped while the adapter contents are swapped, then restarted. Colors come from
     * the first item at once rather than waiting for the next in-animation; an empty list leaves
     * the header text and colors as they were.
     */
    fun setBreakingNewsItems(items: List<StreamAdapterItem.BreakingNews.Item>) {
        flipper.stopFlipping()
        adapter.clear()
        adapter.addAll(items)
        flipper.startFlipping()

        items.firstOrNull()?.let {
            updateWithItem(it)
        }
    }

    /**
     * INVISIBLE keeps the children's layout space, so sizes recorded in onLayout stay valid.
     */
    fun closeChilds() {
        hasPendingOpenChildsRequest = false
        flipper.stopFlipping()
        header.visibility = View.INVISIBLE
        flipper.visibility = View.INVISIBLE
        textBackgroundView.visibility = View.INVISIBLE
    }

    /**
     * Only the header is checked; the start listener in openChilds makes it visible again.
     */
    fun isClosed() : Boolean {
        return header.visibility == View.INVISIBLE
    }

    private fun openChilds() {
        // Any zero size means no layout has run yet, so the request is kept pending for onLayout.
        if (headerTranslationX == 0 || breakingTranslationX == 0 || flipperTranslationY == 0) {
            hasPendingOpenChildsRequest = true
            return
        }
        hasPendingOpenChildsRequest = false

        header.background.let { background ->
            if (background is TrapezoidDrawable) {
                // The right inset is paddingRight minus paddingLeft, which pulls in the header's
                // bottom-right corner; for example, paddingLeft 8 and paddingRight 20 end the
                // bottom edge 12 px short of the right.
                background.setPadding(Rect(
                        header.paddingLeft,
                        header.paddingTop,
                        header.paddingRight - header.paddingLeft,
                        header.paddingBottom))
            }
        }
        textBackgroundView.background.let { background ->
            if (background is TrapezoidDrawable) {
                // The same difference becomes the left inset of the text background's top edge, so
                // its slant lines up with the header's slant.
                background.setPadding(Rect(
                        header.paddingRight - header.paddingLeft,
                        textBackgroundView.paddingTop,
                        textBackgroundView.paddingRight,
                        textBackgroundView.paddingBottom))
            }
        }

        val headerWidth = header.measuredWidth
        val flipperWidth = flipper.measuredWidth
        val flipperHeight = flipper.measuredHeight

        flipper.run {
            // The incoming title slides up from one flipper height below to its place; the flipper
            // supplies the target view.
            inAnimation = ObjectAnimator.ofFloat(null, "translationY", flipperHeight.toFloat(), 0f).apply {
                removeAllListeners()
                addListener(object: Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    // Recolors the header for the new displayedChild as the flip begins; if the
                    // adapter has no item there, nothing changes.
                    override fun onAnimationStart(animation: Animator) {
                        val item = this@BreakingNewsView.adapter.getItem(flipper.displayedChild) ?: return
                        updateWithItem(item)
                    }

                })
            }
            // The outgoing title slides up by its own height and leaves through the top.
            outAnimation =
                    ObjectAnimator.ofFloat(null, "translationY", 0f, -flipperHeight.toFloat())
        }

        // One listener is shared by all three slides. Each start makes its target visible, undoing
        // closeChilds. Each end restarts flipping and detaches the listener only from the
        // animation that ended.
        val endAnimatorListener = object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                ((animation as ObjectAnimator).target as View).visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                flipper.startFlipping()
                animation.removeListener(this)
            }
        }

        // Each view slides in from the left by its own width over 250 ms.
        val headerSlideDownAnim =
                (ObjectAnimator.ofFloat(header, "translationX", -headerWidth.toFloat(), 0f).setDuration(250L))
                .apply {
                    addListener(endAnimatorListener)
                }
        val brakingNewsSlideDownAnim =
                (ObjectAnimator.ofFloat(flipper, "translationX", -flipperWidth.toFloat(), 0f).setDuration(250L))
                .apply {
                    addListener(endAnimatorListener)
                }
        val breakingNewsBackgroundSlideDownAnim =
                (ObjectAnimator.ofFloat(
                        textBackgroundView,
                        "translationX",
                        -flipperWidth.toFloat(),
                        0f)
                        .setDuration(250L))
                .apply {
                    addListener(endAnimatorListener)
                }

        AnimatorSet().apply {
            // The header slides first, then the flipper and its background together, for 500 ms in
            // total.
            play(brakingNewsSlideDownAnim).with(breakingNewsBackgroundSlideDownAnim).after(headerSlideDownAnim)
        }.start()
    }

    /**
     * After the RelativeLayout pass, the text background and header are measured again with
     * EXACTLY this view's height, so both fill it whatever their own layout params say.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        measureChild(textBackgroundView,
                widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY))
        measureChild(header,
                widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Align the text background and the header to the top edge.
        textBackgroundView.run {
            // Keeps the horizontal position from super.onLayout but pins the view to the top at
            // full height.
            layout(left, 0, right, measuredHeight)
        }

        header.run {
            layout(left, 0, right, measuredHeight)

            headerTranslationX = measuredWidth
        }

        flipper.run {
            breakingTranslationX = measuredWidth
            flipperTranslationY = measuredHeight
        }

        // Runs the opening animation once per pending request, because openChilds clears the flag.
        if (hasPendingOpenChildsRequest
                && headerTranslationX > 0
                && breakingTranslationX > 0
                && flipperTranslationY > 0) {
            openChilds()
        }
    }

    /**
     * Installs a TrapezoidDrawable on first use if the background is another drawable. A
     * severity's color triple gives the two gradient ends first and the text color third.
     */
    private fun updateWithItem(item: StreamAdapterItem.BreakingNews.Item) {
        val prefixColor = item.severity.getPrefixColor()
        val headerBackground = header.background.let { background ->
            if (background !is TrapezoidDrawable) {
                TrapezoidDrawable(TrapezoidDrawable.SHORTER_BOTTOM_RIGHT)
                        .also { header.background = it }
            } else {
                background
            }
        } as TrapezoidDrawable
        headerBackground.setColors(prefixColor.first, prefixColor.second)
        header.setTextColor(prefixColor.third)
        header.text = item.label

        val textColor = item.severity.getTextColor()
        val bottomBackground = textBackgroundView.background.let { background ->
            if (background !is TrapezoidDrawable) {
                TrapezoidDrawable(TrapezoidDrawable.SHORTER_TOP_LEFT)
                        .also { textBackgroundView.background = it }
            } else {
                background
            }
        } as TrapezoidDrawable
        bottomBackground.setColors(textColor.first, textColor.second)
        // Changing the drawable's colors does not redraw by itself, and nothing else on this view
        // changes here, so it is invalidated explicitly.
        textBackgroundView.invalidate()
    }

    class BreakingNewsItemAdapter(context: Context, resource: Int = 0) :
            ArrayAdapter<StreamAdapterItem.BreakingNews.Item>(context, resource) {
        /**
         * Reuses convertView when given; the title turns white when the item or its severity color
         * is null.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item = getItem(position)
            val view = convertView
                    ?: LayoutInflater.from(context).inflate(R.layout.view_newstab_breaking_news_item, parent, false)
            view.findViewById<TextView>(R.id.breaking_news_item_title).run {
                text = item?.title
                setTextColor(item?.severity?.getTextColor()?.third ?: Color.WHITE)
            }
            return view
        }
    }

    companion object {
        // The click handler in the static form the merged phoenix click dispatcher calls.
        fun handleBreakingNewsClick(view: BreakingNewsView, v: View) {
            // The flipper's displayed child index doubles as the adapter position.
            val itemIndex = view.flipper.displayedChild

            view.adapter.getItem(itemIndex)?.let { item ->
                view.onBreakingNewsClicked?.invoke(item, itemIndex)
            }
        }
    }
}
