package com.yahoo.mobile.client.android.abu.common.view.featurehint

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * A hint bubble over an anchor view: the text in a coloured box with an arrow pointing down at
 * the anchor. It goes away after its countdown, when removed, or when the anchor leaves the
 * window; the listener hears of clicks and of the removal.
 */
class FeatureHint private constructor(
    private val activity: Activity,
    private val anchor: View,
    text: CharSequence,
    @ColorInt textColor: Int,
    @ColorInt backgroundColor: Int,
    private val moveWithAnchor: Boolean,
    private val countDownMillis: Long,
    private val listener: FeatureHintClickListener?
) {
    interface FeatureHintClickListener {
        fun onFeatureHintClick(featureHint: FeatureHint)

        fun onFeatureHintRemoved(featureHint: FeatureHint)
    }

    companion object {
        /** Shows [featureHint] over [anchor], once the anchor is laid out. */
        @JvmStatic
        fun show(anchor: View, featureHint: FeatureHint) {
            featureHint.showNow(anchor)
        }

        /** Hands [featureHint] to [callback]. */
        @JvmStatic
        fun invokeCallback(featureHint: FeatureHint, callback: (FeatureHint) -> Unit) {
            callback(featureHint)
        }
    }

    private val popup: PopupWindow
    private var removed = false
    private val followAnchor = ViewTreeObserver.OnPreDrawListener {
        if (popup.isShowing) {
            popup.update(anchor, offsetX(), offsetY(), -1, -1)
        }
        true
    }
    private val countDownRunnable = Runnable { invokeCallback(this) { it.remove() } }
    private val detachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            remove()
        }
    }

    init {
        val density = activity.resources.displayMetrics.density
        val padding = (8 * density).toInt()
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        val textView = TextView(activity).apply {
            this.text = text
            setTextColor(textColor)
            setBackgroundColor(backgroundColor)
            setPadding(padding * 2, padding, padding * 2, padding)
        }
        content.addView(textView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val arrow = FeatureHintArrowView(activity).apply { setColor(backgroundColor) }
        content.addView(arrow, LinearLayout.LayoutParams(padding * 2, padding))
        content.setOnClickListener { listener?.onFeatureHintClick(this) }
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = false
            setOnDismissListener { onRemoved() }
        }
    }

    val isShowing: Boolean
        get() = popup.isShowing

    /** Shows the hint once the anchor is laid out; nothing is shown once it was removed. */
    fun show() {
        anchor.post { show(anchor, this) }
    }

    private fun showNow(anchor: View) {
        if (removed || popup.isShowing || activity.isFinishing || !anchor.isAttachedToWindow) return
        popup.showAsDropDown(anchor, offsetX(), offsetY())
        anchor.addOnAttachStateChangeListener(detachListener)
        if (moveWithAnchor) {
            anchor.viewTreeObserver.addOnPreDrawListener(followAnchor)
        }
        if (countDownMillis > 0) {
            anchor.postDelayed(countDownRunnable, countDownMillis)
        }
    }

    /** Takes the hint away; the listener hears of it once. */
    fun remove() {
        if (popup.isShowing) {
            popup.dismiss()
        } else {
            onRemoved()
        }
    }

    private fun onRemoved() {
        if (removed) return
        removed = true
        anchor.removeCallbacks(countDownRunnable)
        anchor.removeOnAttachStateChangeListener(detachListener)
        anchor.viewTreeObserver.removeOnPreDrawListener(followAnchor)
        listener?.onFeatureHintRemoved(this)
    }

    // Centred over the anchor, above it: the drop-down position is the anchor's bottom-left.
    private fun offsetX(): Int = (anchor.width - popup.contentView.measuredWidth) / 2

    private fun offsetY(): Int = -(anchor.height + popup.contentView.measuredHeight)

    /** [window] is the activity's window the hint shows in; the popup takes its token from the anchor. */
    class Builder(private val activity: Activity, @Suppress("UNUSED_PARAMETER") window: Window, private val anchor: View) {
        private var text: CharSequence = ""
        @ColorInt private var textColor: Int = Color.WHITE
        @ColorInt private var backgroundColor: Int = Color.DKGRAY
        private var moveWithAnchor = false
        private var countDownMillis = 0L
        private var listener: FeatureHintClickListener? = null

        fun text(text: CharSequence) = apply { this.text = text }

        fun textColor(@ColorInt color: Int) = apply { textColor = color }

        fun backgroundColor(@ColorInt color: Int) = apply { backgroundColor = color }

        fun shouldMoveWithAnchor(moveWithAnchor: Boolean) = apply { this.moveWithAnchor = moveWithAnchor }

        /** Milliseconds until the hint goes by itself; 0 keeps it until removed. */
        fun countDown(millis: Long) = apply { countDownMillis = millis }

        fun listener(listener: FeatureHintClickListener?) = apply { this.listener = listener }

        fun build(): FeatureHint {
            return FeatureHint(activity, anchor, text, textColor, backgroundColor, moveWithAnchor, countDownMillis, listener)
        }
    }
}
