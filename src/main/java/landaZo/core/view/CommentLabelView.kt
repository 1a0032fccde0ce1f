/*
 * Shows a comment label made of inflated text and an icon, whose background, text color and icon
 * tint follow one of three states. configureCommentLabel must run first: it stores the id, color,
 * theme and starting state, loads the icon with Glide and paints the colors; before that, reading
 * labelId throws. setIsSelected then switches between the two writing states and repaints, while a
 * READING label ignores it. applyColors derives every color from the stored color and the theme's
 * dark mode flag.
 */
package landaZo.core.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt

import com.bumptech.glide.Glide

import landaZo.common.options.theme.LandaZoThemeParams
import landaZo.core.R

class CommentLabelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class State {
        WRITING_IDLE,
        WRITING_SELECTED,
        READING
    }

    class Params(var id: String, var text: String, @ColorInt var color: Int, var iconUrl: String)

    lateinit var labelId : String
        private set
    /**
     * Null until configured; applyColors paints nothing while state or color is null.
     */
    private var state : State? = null
    @ColorInt private var color: Int? = null

    private var themeParams : LandaZoThemeParams? = null

    init {
        View.inflate(context, R.layout.landazo_core_layout_comment_label, this)
    }

    private fun applyColors() {
        val isDarkModeEnabled = themeParams?.isDarkModeEnabled(context) ?: false
        val currentState = state ?: return
        val color = color ?: return
        when(currentState) {

            State.READING -> {
                // Tinted background at alpha 25 (0.1×255) in light mode or 51 (0.2×255) in dark
                // mode, with text and icon in full color.
                applyLabelStyle(this, color, alpha = (255 * (if(isDarkModeEnabled) 0.2 else 0.1)).toInt())
                findViewById<TextView>(R.id.landazo_core_tv_label).setTextColor(color)
                findViewById<ImageView>(R.id.landazo_core_iv_label).setColorFilter(color)
            }

            State.WRITING_IDLE -> {
                val backgroundColor = if(isDarkModeEnabled) {
                    // -1 is 0xFFFFFFFF as a color int, opaque white; dark mode uses the theme's
                    // darkenColor when one is given.
                    themeParams?.darkenColor ?: -1 // -1 = white
                } else -1
                applyLabelStyle(this, backgroundColor, stroke = color)
                findViewById<TextView>(R.id.landazo_core_tv_label).setTextColor(color)
                findViewById<ImageView>(R.id.landazo_core_iv_label).setColorFilter(color)
            }

            State.WRITING_SELECTED -> {
                // Selected labels get a background at alpha 178 (0.7×255) with white text and
                // icon.
                applyLabelStyle(this, color, alpha = (255 * 0.7).toInt())
                findViewById<TextView>(R.id.landazo_core_tv_label).setTextColor(Color.WHITE)
                findViewById<ImageView>(R.id.landazo_core_iv_label).setColorFilter(Color.WHITE)
            }
        }
    }

    /**
     * A null initialState leaves the label uncolored until setIsSelected picks a writing state.
     */
    fun configureCommentLabel(params: Params, themeParams : LandaZoThemeParams, initialState: State? = State.READING) {
        labelId = params.id
        color = params.color
        state = initialState
        this.themeParams = themeParams

        findViewById<TextView>(R.id.landazo_core_tv_label).text = params.text
        Glide
                .with(context)
                .load(params.iconUrl)
                .into(findViewById(R.id.landazo_core_iv_label))

        applyColors()
    }

    fun setIsSelected(isSelected: Boolean) {
        if(state == State.READING) return

        state = if (isSelected) State.WRITING_SELECTED else State.WRITING_IDLE
        applyColors()
    }

}

/**
 * Radius 3dp and an optional 1dp stroke, scaled by density; at density 2.75 the stroke becomes
 * 2px, since toInt truncates.
 */
private fun applyLabelStyle(view: CommentLabelView, @ColorInt color : Int, alpha: Int? = null, stroke: Int? = null) {
    val d = view.resources.displayMetrics.density
    val shape = GradientDrawable()
    shape.setCornerRadius(3 * d)
    shape.setColor(color)
    alpha?.let { shape.alpha = it }
    stroke?.let { shape.setStroke((1 * d).toInt(), it) }
    view.background = shape
}
