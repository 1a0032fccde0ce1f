/*
 * A checkable icon button that swaps between a selected and an unselected drawable on tap and,
 * when it becomes checked, plays a burst animation on a CircleView layered beneath the icon. The
 * constructor builds the two child views, reads size, drawables and a scale factor from styled
 * attributes, and registers the view as its own click listener. onTouchEvent tracks the pressed
 * state and calls performClick on release, which reaches onClick, where the checked flag flips,
 * the listener is told, and any running AnimatorSet is cancelled before a new one starts.
 */
package landaZo.core.view.rankview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import landaZo.core.R
import landaZo.core.utils.getThemeColor

class CheckableBrandColorView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attributeSet, defStyleAttr), View.OnClickListener {

    /**
     * Created on first use and shared by the circle animators and the release scaling in
     * onTouchEvent.
     */
    private val decelerateInterpolator: DecelerateInterpolator by lazy {
        DecelerateInterpolator()
    }
    /**
     * A tension of 4 makes the icon scale past 1 before settling, giving the pop when the view
     * becomes checked.
     */
    private val overshootInterpolator: OvershootInterpolator by lazy {
        OvershootInterpolator(4f)
    }
    /**
     * Both children are assigned only outside edit mode, so members that touch them rely on init
     * having run that branch.
     */
    private lateinit var circleView: CircleView
    private lateinit var iconView: ImageView
    private var selectedDrawable: Drawable? = null
    private var unselectedDrawable: Drawable? = null

    /**
     * Base size in pixels for the circle, later multiplied by animationScaleFactor.
     */
    private var animationRadius: Int = 0
    /**
     * Holds the check animation while it runs and is set back to null by its own cancel listener.
     */
    private var animatorSet: AnimatorSet? = null
    private var selectedListener: OnSelectedListener? = null

    /**
     * Setting this directly only swaps the drawable; it neither notifies the listener nor
     * animates, unlike a tap handled by onClick.
     */
    var isChecked: Boolean = false
        set(value) {
            field = value
            iconView.setImageDrawable(if (value) selectedDrawable else unselectedDrawable)
        }

    /**
     * Writing this resizes the circle to animationRadius times the factor; a radius of 0 skips the
     * resize.
     */
    private var animationScaleFactor: Float = 0f
        set(value) {
            field = value
            if (animationRadius != 0) {
                val radius = (animationRadius * value).toInt()
                circleView.setSize(radius, radius)
            }
        }

    init {
        // Created and discarded; the instance is not kept
        TextView(context, attributeSet)

        // Skipping this block in the layout preview means no children are built and no attributes
        // are read there.
        if (!isInEditMode) {
            val frameLayoutParams =
                FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            // Both children share one centered wrap-content params object, so they stack; the
            // circle is added first so the icon draws on top.
            circleView = CircleView(context, attributeSet)
            circleView.layoutParams = frameLayoutParams

            iconView = ImageView(context, attributeSet)
            iconView.layoutParams = frameLayoutParams

            addView(circleView)
            addView(iconView)

            val a =
                context.obtainStyledAttributes(
                    attributeSet,
                    R.styleable.landazo_core_like_button, defStyleAttr, 0
                )
            animationRadius =
                a.getDimensionPixelSize(
                    R.styleable.landazo_core_like_button_landazo_core_animation_radius,
                    -1
                )
            // -1 marks a missing attribute, in which case 40 pixels is used.
            if (animationRadius == -1)
                animationRadius = 40

            val selectedId =
                a.getResourceId(R.styleable.landazo_core_like_button_landazo_core_selected_drawable, -1)
            selectedDrawable = if (-1 != selectedId) {
                ContextCompat.getDrawable(context, selectedId)
            } else {
                null
            }

            // This local is tinted and shown through setUnlikeDrawable before being stored in the
            // field below.
            var unselectedDrawable: Drawable?
            val unselectedId =
                a.getResourceId(R.styleable.landazo_core_like_button_landazo_core_unselected_drawable, -1)
            unselectedDrawable = if (-1 != unselectedId) {
                ContextCompat.getDrawable(context, unselectedId)
            } else {
                null
            }

            // SRC_IN replaces the drawable's colors with the tint while keeping its alpha shape.
            unselectedDrawable?.setColorFilter(getColorFromCustomAttr(), PorterDuff.Mode.SRC_IN)
            unselectedDrawable?.let {
                setUnlikeDrawable(it)
            }
            this.unselectedDrawable = unselectedDrawable

            // Assigned after circleView exists because the setter resizes it; with the default 2.5
            // and a radius of 40 the circle becomes 100 by 100 pixels.
            animationScaleFactor =
                a.getFloat(
                    R.styleable.landazo_core_like_button_landazo_core_anim_scale_factor,
                    2.5f
                )

            setOnClickListener(this)

            // Recycling comes last since every attribute read above needs the TypedArray.
            a.recycle()
        }
    }

    private fun getColorFromCustomAttr(): Int {
        return context.getThemeColor(
            R.attr.landazo_core_icon_like_tint_color,
            R.color.landazo_core_cool_grey
        )
    }

    /**
     * Shows the drawable right away only when unchecked, so a checked view keeps its selected
     * icon.
     */
    private fun setUnlikeDrawable(unLikeDrawable: Drawable) {
        this.unselectedDrawable = unLikeDrawable

        if (!isChecked) {
            iconView.setImageDrawable(unselectedDrawable)
        }
    }

    /**
     * Wraps the lambda in an OnSelectedListener and replaces whatever listener was set before,
     * including one from setOnSelectedListener.
     */
    fun addOnSelectedListener(listener: (Boolean) -> Unit) {
        selectedListener = object : OnSelectedListener {
            override fun onSelectStateChange(isSelected: Boolean) {
                listener(isSelected)
            }
        }
    }

    fun setOnSelectedListener(listener: OnSelectedListener?) {
        this.selectedListener = listener
    }

    fun getOnSelectedListener(): OnSelectedListener? {
        return this.selectedListener
    }

    /**
     * Ignored when disabled. The listener hears the new state before any animation starts, and
     * only the change to checked animates; unchecking just swaps the drawable and cancels a
     * running set.
     */
    public override fun onClick(v: View?) {
        if (isEnabled) {
            isChecked = !isChecked
            iconView.setImageDrawable(if (isChecked) selectedDrawable else unselectedDrawable)
            selectedListener?.onSelectStateChange(isChecked)

            // Cancelling runs the listener added below, which resets circle progress and icon
            // scale.
            if (animatorSet != null) {
                animatorSet?.cancel()
            }
            if (isChecked) {
                iconView.animate().cancel()

                // Scale and progress are zeroed so the icon and circle stay hidden until their
                // delayed animators begin.
                iconView.scaleX = 0f
                iconView.scaleY = 0f
                circleView.innerCircleRadiusProgress = 0f
                circleView.outerCircleRadiusProgress = 0f
                circleView.sectorRadiusProgress = 0f

                animatorSet = AnimatorSet()

                // Timeline in ms: outer circle 0 to 300, inner circle 75 to 425, sectors 75 to
                // 675, icon scale 150 to 600, so the set runs about 675 ms.
                val outerCircleAnimator =
                    ObjectAnimator
                        .ofFloat(circleView, CircleView.OUTER_CIRCLE_RADIUS_PROGRESS, 0.1f, 1f)
                outerCircleAnimator.duration = 300
                outerCircleAnimator.interpolator = decelerateInterpolator

                val innerCircleAnimator =
                    ObjectAnimator
                        .ofFloat(circleView, CircleView.INNER_CIRCLE_RADIUS_PROGRESS, 0.1f, 1f)
                innerCircleAnimator.duration = 350
                innerCircleAnimator.startDelay = 75
                innerCircleAnimator.interpolator = decelerateInterpolator

                val starAnimator =
                    ObjectAnimator.ofFloat(circleView, CircleView.SECTOR_RADIUS_PROGRESS, 0.1f, 1f)
                starAnimator.duration = 600
                starAnimator.startDelay = 75
                starAnimator.interpolator = decelerateInterpolator

                val yAnimator =
                    ObjectAnimator.ofFloat(iconView, ImageView.SCALE_Y, 0.2f, 1f)
                yAnimator.duration = 450
                yAnimator.startDelay = 150
                yAnimator.interpolator = overshootInterpolator

                val xAnimator =
                    ObjectAnimator.ofFloat(iconView, ImageView.SCALE_X, 0.2f, 1f)
                xAnimator.duration = 450
                xAnimator.startDelay = 150
                xAnimator.interpolator = overshootInterpolator

                animatorSet?.playTogether(
                    outerCircleAnimator,
                    innerCircleAnimator,
                    starAnimator,
                    yAnimator,
                    xAnimator
                )
                // Listeners are removed before the second cancel so that call does not re-enter
                // this handler, and the field is cleared so the next click builds a fresh set.
                animatorSet?.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        circleView.innerCircleRadiusProgress = 0f
                        circleView.outerCircleRadiusProgress = 0f
                        circleView.sectorRadiusProgress = 0f
                        iconView.scaleX = 1f
                        iconView.scaleY = 1f

                        animatorSet?.removeAllListeners()
                        animatorSet?.cancel()
                        animatorSet = null
                    }
                })
                animatorSet?.start()
            }
        }
    }

    /**
     * Always returns true so the view keeps receiving the gesture; when disabled, events are
     * consumed without changing pressed state.
     */
    public override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return true
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                val y = event.y
                // Bounds are exclusive, so a touch exactly on an edge counts as outside and drops
                // the pressed state.
                val inBounds = x > 0 && x < width && y > 0 && y < height
                if (isPressed != inBounds) {
                    isPressed = inBounds
                }
            }
            MotionEvent.ACTION_UP -> {
                iconView.animate()
                    .scaleX(0.7f)
                    .scaleY(0.7f)
                    .setDuration(150)
                    .interpolator = decelerateInterpolator
                iconView.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .interpolator = decelerateInterpolator

                // A click fires only if the release happens while still pressed; performClick
                // reaches onClick through the listener set in init.
                if (isPressed) {
                    performClick()
                    isPressed = false
                }
            }
            // A cancelled gesture clears pressed state without clicking.
            MotionEvent.ACTION_CANCEL -> isPressed = false
        }

        return true
    }

    /**
     * Tints the selected drawable held at call time and passes the same color to the circle.
     */
    fun setSelectedColor(@ColorInt color: Int) {
        selectedDrawable?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        circleView.setCircleColor(color)
    }

    /**
     * Refreshes the shown icon at once if checked; the new drawable is not tinted here.
     */
    fun setSelectedIcon(selectedIcon: Drawable) {
        selectedDrawable = selectedIcon
        iconView.setImageDrawable(if (isChecked) selectedDrawable else unselectedDrawable)
    }

    fun setUnselectedIcon(unselectedIcon: Drawable) {
        unselectedDrawable = unselectedIcon
        iconView.setImageDrawable(if (isChecked) selectedDrawable else unselectedDrawable)
    }

    companion object
}
