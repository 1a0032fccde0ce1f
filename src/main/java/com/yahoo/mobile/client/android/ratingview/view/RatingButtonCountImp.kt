/*
 * A thumb-style like button that shows an icon and a shortened count, and tints both by whether
 * the item is liked. inflateView reads the forceDark attribute, inflates the layout and registers
 * this view as the base class's click callback. Base-class clicks reach onLikeViewClicked, which
 * passes them on to whatever listener was given through the overridden setLikeViewCallback.
 * updateRatingViewState sets the selected state, picks light or dark color resources and applies
 * them through setTintColor.
 */
package com.yahoo.mobile.client.android.ratingview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

import com.yahoo.mobile.client.android.abu.common.utils.StringFormatUtils
import com.yahoo.mobile.client.android.ratingview.R
import com.yahoo.mobile.client.android.ratingview.model.RatingState
import com.yahoo.mobile.client.android.ratingview.model.RatingType

/**
 * A RatingView: only display a thumb type like count button
 * auto load/update the icon tint based on like state
 */
class RatingButtonCountImp @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RatingView(context, attrs, defStyleAttr), RatingView.ClickCallback {
    companion object {
        const val TAG = "RatingCountImp"
    }

    /**
     * The outside listener; kept here because the base class's callback slot is taken by this
     * view.
     */
    private var ratingButtonClickCallback: RatingView.ClickCallback? = null
    private var ratingIcon: ImageView? = null
    private var ratingCount: TextView? = null
    /**
     * Set only in inflateView and read in updateRatingViewState to choose the dark color set.
     */
    private var forceDark: Boolean = false

    override fun inflateView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val ratingButtonCountImp = context.theme.obtainStyledAttributes(attrs, R.styleable.RatingButtonCountImp, defStyleAttr, 0)
        forceDark = ratingButtonCountImp.getBoolean(R.styleable.RatingButtonCountImp_forceDark, false)
        ratingButtonCountImp.recycle()

        LayoutInflater.from(context).inflate(R.layout.view_rating_thumb_count, this, true)
        ratingIcon = findViewById(R.id.rating_icon)
        ratingCount = findViewById(R.id.rating_count)
        // Must go to super: the override would store this view in ratingButtonClickCallback, and
        // onLikeViewClicked would then call itself without end.
        super.setLikeViewCallback(this)
    }

    override fun onLikeViewClicked(ratingState: RatingState) {
        ratingButtonClickCallback?.onLikeViewClicked(ratingState)
    }

    override fun setLikeViewCallback(callback: RatingView.ClickCallback) {
        ratingButtonClickCallback = callback
    }

    fun setTintColor(@ColorRes iconColorRes: Int, @ColorRes textColorRes: Int) {
        val iconStateList = AppCompatResources.getColorStateList(context, iconColorRes)
        ratingIcon?.let {
            // The current drawable is wrapped for tinting and set back on the icon, so the tint
            // list applies to what is shown.
            val wrapDrawable = DrawableCompat.wrap(it.drawable)
            DrawableCompat.setTintList(wrapDrawable, iconStateList)
            it.setImageDrawable(wrapDrawable)
        }
        val textState = AppCompatResources.getColorStateList(context, textColorRes)
        ratingCount?.setTextColor(textState)
    }

    override fun updateRatingViewCount(count: Int) {
        // The count is shortened by StringFormatUtils before it is shown.
        val countString = StringFormatUtils.shortenNumberString(context, count)
        ratingCount?.text = countString
    }

    override fun updateRatingViewState(ratingType: RatingType, showAnimation: Boolean?) {
        // Only LIKE counts as rated; every other RatingType clears the selected state.
        val isRated = ratingType == RatingType.LIKE
        // Only changes the selected state when it differs from the wanted value.
        if (ratingCount?.isSelected != isRated) {
            ratingCount?.isSelected = isRated
        }
        if(ratingIcon?.isSelected != isRated) {
            ratingIcon?.isSelected = isRated
        }
        // For example, with forceDark false and a liked item, the icon uses
        // common_icon_highlight_color. An unliked item, or a missing icon whose selected state
        // reads null, falls to common_icon_secondary_color.
        val iconColorRes = when(forceDark) {
            true -> {
                when(ratingIcon?.isSelected) {
                    true -> R.color.common_icon_highlight_color_dark
                    else -> R.color.common_icon_secondary_color_dark
                }
            }
            false -> {
                when(ratingIcon?.isSelected) {
                    true -> R.color.common_icon_highlight_color
                    else -> R.color.common_icon_secondary_color
                }
            }
        }
        // The text color depends only on forceDark, not on whether the item is liked.
        val textColorRes = when(forceDark) {
            true -> R.color.common_text_secondary_color_dark
            false -> R.color.common_base_dolphin
        }
        setTintColor(iconColorRes, textColorRes)
    }

}
