/*
 * Shows a room's favor count next to a tap button, with icons that float up from the button. bind
 * registers the view with LiveFavorController. The controller then calls onStateChange to show or
 * hide the whole view, and onFavorNumChanged to update the number and fire one animation per new
 * favor, capped at ten. Tapping logs an event, sends a like and fires one animation at once.
 * Detaching unregisters the view, cancels pending animations and resets the count, so the view
 * gets no updates until bind is called again.
 */
package com.yahoo.mobile.client.android.abu.tv.common.favor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.abu.common.i13n.Yi13nUtils
import com.yahoo.mobile.client.android.abu.tv.R

public class LiveFavorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener,
    LiveFavorController.FavorListener {

    private val vFavor: View
    private val tvFavorNum: TextView
    private val favorAnimationArea: FrameLayout
    private val favorAnimator: FavorAnimator
    private var iconSize = 0
    private var iconPadding = 0


    private var enable = false
    private var boundId = ""
    private var currentCount = 0L

    init {
        inflate(context, R.layout.tv_view_favor_area, this)
        vFavor = findViewById(R.id.ivFavor)
        tvFavorNum = findViewById(R.id.tvNum)
        favorAnimationArea = findViewById(R.id.favorAnimArea)
        favorAnimator = FavorAnimator(favorAnimationArea, 3000)

        val resources = getResources()
        iconSize = resources.getDimensionPixelSize(R.dimen.tv_chat_button)
        iconPadding = resources.getDimensionPixelSize(R.dimen.tv_chat_favor_padding)


        // Attribute values override the dimension defaults. The click handler is wired only when
        // the enable attribute is true, so a view built in code without attributes never reacts to
        // taps.
        attrs?.let {
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.LiveFavorView, 0, 0)
            try {
                iconSize = a.getDimensionPixelSize(R.styleable.LiveFavorView_iconSize, iconSize)
                iconPadding =
                    a.getDimensionPixelSize(R.styleable.LiveFavorView_iconPadding, iconPadding)
                enable = a.getBoolean(R.styleable.LiveFavorView_enable, false)
            } finally {
                a.recycle()
            }
        }
        val layoutParams = vFavor.layoutParams as ViewGroup.LayoutParams
        layoutParams.width = iconSize
        layoutParams.height = iconSize
        vFavor.layoutParams = layoutParams
        vFavor.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
        if (enable) {
            vFavor.setOnClickListener(this)
        }
        currentCount = 0
    }

    private fun fire() {
        val locArr = IntArray(2)
        if (vFavor.visibility == View.VISIBLE) {
            vFavor.getLocationInWindow(locArr)
            // Moves the start point a quarter of the icon width right of its left edge; when the
            // button is hidden, animations start from the number text instead.
            locArr[0] += vFavor.width / 4
        } else {
            tvFavorNum.getLocationInWindow(locArr)
        }
        favorAnimator.fire(locArr, 2)
    }

    private val fireRunnable = Runnable {
        fire()
    }

    /**
     * Posts the same runnable num times, 200 ms apart; for num 3 the firings are at 0, 200 and 400
     * ms. The single removeCallbacks call on detach cancels every pending one.
     */
    private fun fireGroup(num: Int) {
        for (i in 0 until num) {
            postDelayed(fireRunnable, (i * 200).toLong())
        }
    }

    public fun bind(id: String) {
        boundId = id
        // Taking the cached count as the baseline keeps the immediate callback from register from
        // animating favors that arrived before this bind.
        currentCount = LiveFavorController.getFavorNumber(id)
        LiveFavorController.register(id, this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.ivFavor) {
            val params = hashMapOf(
                "pstaid" to boundId
            )

            Yi13nUtils.logEvent("Livechatsdk_Favor_Click",
                SpaceIdUtils.spaceIdGroup.spaceIdTvLivechat, params)
            LiveFavorController.sendLike(boundId)
            fire()
        }
    }

    fun enableAction(enable: Boolean) {
        vFavor.visibility = if (enable) View.VISIBLE else View.GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LiveFavorController.unRegister(boundId, this)
        removeCallbacks(fireRunnable)
        currentCount = 0
    }

    override fun onFavorNumChanged(favorNum: Long) {
        tvFavorNum.text = favorNum.toString()
        tvFavorNum.visibility = if (favorNum > 0) View.VISIBLE else View.INVISIBLE
        // The difference is the number of new favors since the last update. For example, going
        // from 5 to 17 gives 12, which is clamped to 10 animations. No change or a drop fires
        // nothing.
        val diff = (favorNum - currentCount).toInt()
        if (diff > 0) {
            fireGroup(if (diff > GROUP_TRHESHOLD) GROUP_TRHESHOLD else diff)
        }
        currentCount = favorNum
    }

    override fun onStateChange(open: Boolean) {
        // A VISIBLE request still goes through the override below, which hides the view unless the
        // controller reports the room as enabled.
        visibility = if (open) View.VISIBLE else View.GONE
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        vFavor.isEnabled = enabled
    }

    public fun setNumTextColor(@ColorInt color: Int) {
        tvFavorNum.setTextColor(color)
    }

    override fun setVisibility(visibility: Int) {
        // A request to show becomes GONE while no id is bound or the bound room has no favor
        // controller; requests to hide pass straight through.
        if (visibility == View.VISIBLE) {
            super.setVisibility(
                if (boundId.isEmpty() || !LiveFavorController.isEnable(boundId)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            )
        } else {
            super.setVisibility(visibility)
        }
    }

    public companion object {
        private const val TAG = "LiveFavorView"
        private const val GROUP_TRHESHOLD = 10
    }
}
