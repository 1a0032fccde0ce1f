/*
 * Combines a CheckableImageButton icon with a VoteBubble in an inflated layout and exposes the
 * icon's checked state through Checkable. Changes on the icon come back through onCheckedChanged
 * here and go on to the single stored listener. Each state's tint comes from selectedColor or
 * unselectedColor, and both fall back to one theme attribute. init also sets up the bubble and a
 * bounce animation, with durations taken from the platform long animation time.
 */
package landaZo.core.view.rankview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.BounceInterpolator
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import landaZo.core.R
import landaZo.core.databinding.LandazoCoreBtnVoteBinding
import landaZo.core.utils.getThemeColor
import landaZo.core.view.CheckableImageButton

@Suppress("MagicNumber", "ComplexMethod", "UnusedPrivateMember", "EmptyFunctionBlock")
internal class VoteButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
),
    Checkable,
    CheckableImageButton.OnCheckedChangeListener {

    /**
     * Reports this VoteButton rather than the inner icon.
     */
    interface OnCheckedChangeListener {
        fun onCheckedChanged(button: VoteButton, isChecked: Boolean)
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    private val bubble: VoteBubble
    private val icon: CheckableImageButton
    private val explodeAnimation: Animation

    @ColorInt
    private var unselectedColor =
        context.getThemeColor(R.attr.landazo_core_color_l5_d3)

    /**
     * Holds 0 only until init calls setTint, which fills it with a theme color.
     */
    @ColorInt
    private var selectedColor = DEFAULT_VALUE
    private var listener: OnCheckedChangeListener? = null

    init {
        val defaultDuration =
            resources.getInteger(android.R.integer.config_longAnimTime).toLong()
        // The explode animation runs for half the long duration after a delay of the other half,
        // so if it starts together with the bubble they end together; with a 500 ms long time,
        // that is a 250 ms delay and then 250 ms of bounce.
        val halfDuration = defaultDuration / 2
        val root = LandazoCoreBtnVoteBinding.inflate(LayoutInflater.from(context), this, true)

        bubble = root.bubble
        bubble.duration = defaultDuration
        // The bubble is decorative, so clicks and focus stay with the icon and this frame.
        bubble.isClickable = false
        bubble.isFocusable = false

        explodeAnimation =
            AnimationUtils.loadAnimation(context, R.anim.landazo_core_vote_explode).apply {
                duration = halfDuration
                startOffset = halfDuration
                interpolator = BounceInterpolator()
            }

        val icon = root.icon
        // The icon toggles itself on a click once it has a click listener (CheckableImageButton.performClick),
        // and the change comes back through onCheckedChanged below.
        icon.setOnClickListener { }
        icon.onCheckedChangeListener = this
        icon.isFocusable = false
        this.icon = icon

        val array =
            context.obtainStyledAttributes(attrs, R.styleable.landazo_core_like_button, defStyleAttr, defStyleRes)
        // -1 means the android:button attribute is absent; then no drawable is set and the icon
        // keeps what the layout gave it.
        val res = array.getResourceId(R.styleable.landazo_core_like_button_android_button, -1)
        val drawable = if (-1 != res) ContextCompat.getDrawable(context, res) else null
        drawable?.let(::setIcon)
        // Passes the current unselected color as the selected one, while unselectedColor stays
        // null and resolves from the theme attribute again.
        setTint(selectedColor = unselectedColor)
        // The TypedArray must be recycled after its last read.
        array.recycle()
    }

    /**
     * The !! throws if the id resolves to no drawable.
     */
    fun setIcon(@DrawableRes id: Int) = setIcon(ContextCompat.getDrawable(context, id)!!)

    private fun setIcon(drawable: Drawable) = icon.setImageDrawable(drawable)

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    /**
     * Replaces any earlier listener. Besides the callback, the wrapper re-tints the icon and gives
     * the bubble selectedColor, because a toggle made by clicking the icon never goes through
     * setChecked.
     */
    fun setOnCheckedChangeListener(callback: (Boolean) -> Unit) {
        setOnCheckedChangeListener(object : OnCheckedChangeListener {
            override fun onCheckedChanged(
                button: VoteButton,
                isChecked: Boolean
            ) {
                // Always true here, since onCheckedChanged below passes this.
                if (button == this@VoteButton) {
                    callback(isChecked)
                }

                val tint = if (isChecked) selectedColor else unselectedColor
                bubble.color = selectedColor
                icon.setTintColor(tint)
            }
        })
    }

    override fun isChecked(): Boolean = icon.isChecked

    override fun onCheckedChanged(
        button: CheckableImageButton,
        isChecked: Boolean
    ) {
        // Forwards changes only from this button's own icon.
        if (button == icon) {
            listener?.onCheckedChanged(this, isChecked)
        }
    }

    override fun setChecked(checked: Boolean) {
        icon.isChecked = checked

        // The tint follows the new state, while the bubble takes selectedColor in both states.
        val tint = if (checked) selectedColor else unselectedColor
        bubble.color = selectedColor
        icon.setTintColor(tint)
    }

    fun setTint(
        @ColorInt selectedColor: Int? = null,
        @ColorInt unselectedColor: Int? = null
    ) {
        // Each null argument falls back to the same theme color, so calling setTint() without
        // arguments makes both states look alike.
        this.selectedColor = selectedColor ?: context.getThemeColor(R.attr.landazo_core_color_l5_d3)
        this.unselectedColor = unselectedColor ?: context.getThemeColor(R.attr.landazo_core_color_l5_d3)
    }

    /**
     * Toggles only the icon; the tint then changes only if the lambda overload of
     * setOnCheckedChangeListener installed the listener.
     */
    override fun toggle() {
        icon.toggle()
    }
}
