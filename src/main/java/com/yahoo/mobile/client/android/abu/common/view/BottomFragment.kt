/*
 * Shows a bottom panel fragment built from a parcelable BottomFragmentModule that newInstance
 * stores in the arguments and onCreateView reads back. onCreateView fills the text views and loads
 * the icon and background image, and decides which of them are shown. It also sets how the
 * background is sized and clips it to rounded top corners. Clicks go through the companion
 * functions to a listener set with setListener. show and dismiss run fragment transactions,
 * retrying with commitAllowingStateLoss when commit throws IllegalStateException.
 */
package com.yahoo.mobile.client.android.abu.common.view

import android.graphics.Outline
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.yahoo.mobile.client.android.abu.common.R
import com.yahoo.mobile.client.android.abu.imageloader.ImageLoader

/**
 * Bottom dialog fragment showing a title, a description, an optional icon,
 * an optional background image and an OK button.
 * */
class BottomFragment : Fragment() {
    interface BottomFragmentClickListener {
        fun onOkButtonClicked()
        fun onCloseButtonClosed()
    }
    /**
     * A plain field, not saved in the arguments, so a fragment the system recreates has no
     * listener until setListener is called again, and clicks are dropped until then.
     */
    private var listener: BottomFragmentClickListener? = null
    /**
     * These views are assigned only in onCreateView, so the companion click functions must not run
     * before the view exists, or lateinit access throws.
     */
    private lateinit var backgroundImg: ImageView
    private lateinit var title: TextView
    private lateinit var description: TextView
    private lateinit var okButton: TextView
    private lateinit var close: View
    private lateinit var contentRoot: View
    private lateinit var icon: ImageView

    companion object {
        /**
         * The key that newInstance writes the module under and onCreateView reads it from.
         */
        private const val ARGS_VIEW_MODULE = "arg_view_module"

        /** The background image's click: it presses the OK button. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun clickOkButton(fragment: BottomFragment, view: View) {
            fragment.okButton.performClick()
        }

        /** The OK button's click: tells the listener. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun okClicked(fragment: BottomFragment, view: View) {
            fragment.listener?.onOkButtonClicked()
        }

        /** The close button's click: tells the listener. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun close(fragment: BottomFragment, view: View) {
            fragment.listener?.onCloseButtonClosed()
        }

        /**
         * Use this instead of the constructor, because onCreateView fails without this argument.
         */
        @JvmStatic
        fun newInstance(viewModule: BottomFragmentModule) = BottomFragment().apply {
            arguments = bundleOf(
                ARGS_VIEW_MODULE to viewModule
            )
        }
    }

    fun setListener(listener: BottomFragmentClickListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bundle = requireArguments()
        // requireArguments throws when there are no arguments at all; a bundle without the module
        // throws the RuntimeException below.
        val viewModule: BottomFragmentModule = bundle.getParcelable(ARGS_VIEW_MODULE)
            ?: throw RuntimeException("Missing BottomFragmentModule!")
        val view = inflater.inflate(R.layout.common_bottom_dialog, container, false)
        contentRoot = view.findViewById(R.id.ivContentRoot)
        backgroundImg = view.findViewById(R.id.ivBackground)
        title = (view.findViewById<View>(R.id.tvTitle) as TextView).apply {
            text = viewModule.titleText
        }
        description = (view.findViewById<View>(R.id.tvDescription) as TextView).apply {
            maxLines = viewModule.descriptionMaxLines
            text = viewModule.descriptionText
        }
        close = view.findViewById<View>(R.id.ivClose).apply {
            setOnClickListener { close(this@BottomFragment, it) }
        }
        okButton = (view.findViewById<View>(R.id.tvOk) as TextView).apply {
            text = viewModule.buttonText
            setOnClickListener { okClicked(this@BottomFragment, it) }
        }
        // Without a title, hide it and show the description at 14sp
        if (viewModule.titleText.isEmpty()) {
            title.visibility = View.GONE
            description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        val iconUrl = viewModule.iconImageUrl
        // The icon is shown if either source is present; with a null or empty URL and iconResId 0
        // it is GONE.
        val hasIcon = !iconUrl.isNullOrEmpty() || viewModule.iconResId != 0
        icon = (view.findViewById<View>(R.id.ivIcon) as ImageView).apply {
            visibility = if (hasIcon) View.VISIBLE else View.GONE
            // A non-empty URL takes priority, and the resource then serves only as the loading
            // placeholder.
            if (!iconUrl.isNullOrEmpty()) {
                ImageLoader.load(viewModule.iconImageUrl)
                    .centerCrop()
                    .placeholder(viewModule.iconResId)
                    .into(this)
            } else if (viewModule.iconResId != 0) {
                setImageResource(viewModule.iconResId)
            }
        }
        // An empty buttonText hides the OK button.
        okButton.visibility = if (viewModule.buttonText.isNotEmpty()) View.VISIBLE else View.GONE
        // With no visible button, the root stops taking clicks and tapping the background calls
        // performClick on the hidden button, which still runs okClicked and reaches
        // onOkButtonClicked.
        if (okButton.visibility != View.VISIBLE) {
            contentRoot.isClickable = false
            contentRoot.isFocusable = false
            backgroundImg.setOnClickListener { clickOkButton(this, it) }
        }
        backgroundImg.run {
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            // With no ratio, the image's bottom is pinned to its parent's bottom so it spans the
            // parent. Otherwise, a ratio such as "16:9" becomes "H,16:9", and the height is
            // derived from the width.
            if (viewModule.backgroundImageRatio == null) {
                layoutParams.bottomToBottom = (parent as View).id
            } else {
                layoutParams.dimensionRatio = "H,${viewModule.backgroundImageRatio}"
            }
            // Setting layoutParams again is what applies the changed constraints.
            this.layoutParams = layoutParams
        }
        val backgroundImageUrl = viewModule.backgroundImageUrl
        backgroundImg.run {
            if (!backgroundImageUrl.isNullOrEmpty()) {
                visibility = View.VISIBLE
                // rounded top outline only
                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        val radius = resources.getDimensionPixelOffset(R.dimen.common_bottom_dialog_corner_radius)
                        // The outline extends one radius below the view, so only the top corners
                        // are rounded. For example, with radius 16 on a 300px-tall view, the rect
                        // runs from 0 to 316 and the lower corners fall outside the view.
                        outline.setRoundRect(0, 0, view.width, view.height + radius, radius.toFloat())
                    }
                }
                // Without this, the outline would only shape the shadow and would not clip the
                // image.
                clipToOutline = true
                ImageLoader.load(backgroundImageUrl)
                    .centerCrop()
                    .placeholder(R.drawable.common_bg_bottom_dialog)
                    .into(this)
            } else {
                // With no URL the image is hidden, whatever sizing was set above.
                visibility = View.GONE
            }
        }
        return view
    }
    /**
     * replace the content of the given container view with this fragment
     * */
    fun show(activity: FragmentActivity, view: View, tag: String?) {
        val fragmentManager = activity.supportFragmentManager
        // commit throws IllegalStateException once the activity's state is saved; the retry lets
        // this transaction be lost if the state is restored.
        try {
            fragmentManager.beginTransaction()
                .replace(view.id, this, tag)
                .commit()
        } catch (ignored: IllegalStateException) {
            fragmentManager.beginTransaction()
                .replace(view.id, this, tag)
                .commitAllowingStateLoss()
        }
    }

    fun dismiss() {
        // When not attached to an activity there is nothing to remove, so it returns silently.
        val activity = activity ?: return
        // commit after instance state save
        val fragmentManager = activity.supportFragmentManager
        try {
            fragmentManager.beginTransaction().remove(this).commit()
        } catch (e: IllegalStateException) {
            // Same fallback as in show.
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
