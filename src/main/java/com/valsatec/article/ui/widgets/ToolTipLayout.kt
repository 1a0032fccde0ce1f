/*
 * Holds a spotlight overlay and a tooltip container, and points the tooltip at a target view.
 * showToolTip only attaches a layout-change listener to the target, and that listener does the
 * positioning and makes the layout visible on the target's next layout. A tap anywhere on the
 * layout dismisses it: the layout is hidden, the tooltip content is cleared and the callback runs.
 * Both children are added in onFinishInflate, so this setup happens only when the layout is
 * inflated.
 */
package com.valsatec.article.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class ToolTipLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The overlay matches the layout's size, so coordinates measured against the overlay also
     * place children of this layout.
     */
    internal val targetOverlay: SpotlightView = SpotlightView(
        context, null, 0,
        0
    ).apply {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        visibility = View.VISIBLE
    }

    internal val tooltipContainer = FrameLayout(
        context, null,
        0, 0
    ).apply {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        visibility = View.VISIBLE
    }

    private var currentTooltip: View? = null

    private var layoutTarget: View? = null

    private var layoutListener: View.OnLayoutChangeListener? = null

    init {
        this.setOnClickListener { dismiss() }
    }

    private var dismissListener: () -> Unit = {}

    @get:JvmName("getTooltipContentView") @set:JvmName("setTooltipContentView")
    var tooltipView: View?
        get() {
            return currentTooltip;
        }
        set(value) {
            this.currentTooltip = value
            // The container holds at most one content view, and setting null leaves it empty.
            tooltipContainer.removeAllViews()
            value?.also { tooltipContainer.addView(it) }
        }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The overlay is added first, so the tooltip container draws above it.
        addView(targetOverlay)
        addView(tooltipContainer)
    }

    fun dismiss() {
        visibility = View.GONE
        // Clearing the content makes the listener return early, so later target layouts don't
        // reshow the tooltip until new content is set.
        tooltipView = null
        dismissListener()
    }

    fun setDismissListener(callback: () -> Unit) {
        dismissListener = callback
    }

    fun showToolTip(targetView: View) {
        // Detaching the previous listener keeps one target in control; on the first call nothing
        // is attached, so the safe call skips this.
        layoutTarget?.removeOnLayoutChangeListener(layoutListener)
        val listener = TooltipLayoutChangeListener(this, targetView)
        targetView.addOnLayoutChangeListener(listener)
        layoutTarget = targetView
        layoutListener = listener
    }
}
