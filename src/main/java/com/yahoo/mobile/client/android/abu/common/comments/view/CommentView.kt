/*
 * A FrameLayout that shows a comment icon beside a comment-count label and reads its styled
 * attributes once, during construction. The constructor reads the layout, drawable, text size,
 * default text, postfix and tint, and inflates the chosen layout into itself. Later, setup turns a
 * count into label text, and setTintColor re-tints both child views. setVisibility is overridden
 * so the view stays GONE whenever CanvassManager reports that comments are disabled.
 */
package com.yahoo.mobile.client.android.abu.common.comments.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources

import com.yahoo.mobile.client.android.abu.common.R
import com.yahoo.mobile.client.android.abu.common.comments.CanvassManager
import com.yahoo.mobile.client.android.abu.common.utils.StringFormatUtils

class CommentView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        const val TAG = "CommentView"
    }

    private var commentIcon: ImageView? = null
    private var commentCount: TextView? = null
    private var defaultStr: String? = null
    private var countPostfix: String? = null
    private var commentId: String? = null

    init {
        inflateView(attrs, defStyleAttr)
    }

    /**
     * The typed array is recycled as soon as applyAttrs returns, so every attribute read must
     * happen inside applyAttrs.
     */
    private fun inflateView(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(attrs,
                R.styleable.CommentView, defStyleAttr, 0)
        applyAttrs(typedArray)
        typedArray.recycle()
    }

    private fun applyAttrs(typedArray: TypedArray) {
        var inflatedLayoutId = R.layout.common_comment_view
        // A resource id of 0 means the layout attribute was not set, so the default layout is
        // kept.
        typedArray.getResourceId(R.styleable.CommentView_layout, 0).let {
            if (it != 0) {
                inflatedLayoutId = it
            }
        }
        // Passing true attaches the inflated views to this view, which is what lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(inflatedLayoutId, this, true)

        // Both child lookups can return null when a custom layout leaves out that id; every later
        // method then skips the missing view.
        commentIcon = findViewById<ImageView?>(R.id.comment_icon)?.also {
            it.setImageResource(typedArray.getResourceId(R.styleable.CommentView_commentDrawable,
                    R.drawable.fuji_flickr_comment))
        }
        commentCount = findViewById<TextView>(R.id.comment_count)?.also {
            val resId = typedArray.getResourceId(R.styleable.CommentView_commentTextSize,
                    R.dimen.common_yahoo_font_small)
            // getDimensionPixelSize already applies the density, so the size is set in raw pixels
            // to keep it from being scaled twice.
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.resources.getDimensionPixelSize(resId).toFloat())
        }

        // Default text and postfix are read only when a count label exists; without one they stay
        // null.
        if (commentCount != null) {
            defaultStr = typedArray.getString(R.styleable.CommentView_defaultText)
            countPostfix = typedArray.getString(R.styleable.CommentView_countPostfix)
        }

        // This is null when the attribute is unset, and then setColorStateList leaves the colours
        // unchanged.
        setColorStateList(typedArray.getColorStateList(R.styleable.CommentView_commentColor))
    }

    private fun setColorStateList(colorStateList: ColorStateList?) {
        colorStateList?.let { stateList ->
            commentIcon?.let { icon ->
                icon.imageTintList = stateList
                // SRC_ATOP paints the tint over the icon's opaque pixels and keeps its transparent
                // areas.
                icon.imageTintMode = PorterDuff.Mode.SRC_ATOP
            }
            commentCount?.let { count ->
                count.setTextColor(stateList)
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        // When comments are disabled, any requested visibility, even VISIBLE, is replaced with
        // GONE.
        if (CanvassManager.isCommentEnabled(context)) {
            super.setVisibility(visibility)
        } else {
            super.setVisibility(View.GONE)
        }
    }

    /**
     * A positive count is shortened by StringFormatUtils, and the postfix, if any, is appended
     * after a space. A count of 0 or less shows defaultStr, or the common_comment_default_short
     * string when defaultStr is null. Nothing happens when there is no count label.
     */
    fun setup(count: Int) {
        commentCount?.let { tv ->
            val text = if (count > 0) {
                val countStr = StringFormatUtils.shortenNumberString(context, count)
                if (TextUtils.isEmpty(countPostfix)) {
                    countStr
                } else {
                    "$countStr $countPostfix"
                }
            } else {
                defaultStr
                        ?: context.getString(R.string.common_comment_default_short)
            }
            tv.text = text
        }
    }

    /**
     * The new string is used on the next setup call only; the current text is not refreshed.
     */
    fun setDefaultString(string: String?) {
        defaultStr = string
    }

    /**
     * The colour resource is resolved through AppCompatResources and applied to the icon and the
     * count label alike.
     */
    fun setTintColor(@ColorRes colorId: Int) {
        setColorStateList(AppCompatResources.getColorStateList(context, colorId))
    }
}
