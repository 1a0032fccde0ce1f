/*
 * Displays one comment label as an icon loaded with Glide next to a text, both tinted by the
 * label's color. configureCommentLabel stores the id and color, fills the text and icon, and
 * applies a State. setSelected then switches between the two writing states, while the READING
 * state ignores selection. Each state picks a background drawable level and decides whether the
 * text and icon use the label color or white.
 */
package landaZo.core.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import landaZo.core.databinding.LandazoCoreCommentLabelBinding

internal class CommentLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    data class Params(
        val id: String,
        val text: String,
        @ColorInt val color: Int,
        val iconUrl: String
    )

    /**
     * Set only by configureCommentLabel. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var labelId: String

    private val root: LinearLayout
    private val icon: ImageView
    private val text: AppCompatTextView

    @ColorInt
    var color: Int? = null

    enum class State {
        WRITING_IDLE, WRITING_SELECTED, READING
    }

    /**
     * Starts as READING, so a label that is never configured with a writing state ignores
     * setSelected.
     */
    private var state: State = State.READING

    init {
        val binding = LandazoCoreCommentLabelBinding.inflate(LayoutInflater.from(context), this, true)
        root = binding.root
        icon = binding.ivLabel
        text = binding.tvLabel
    }

    private fun setState(state: State) {
        this.state = state
        // Without a color, only the state is recorded and nothing is redrawn.
        // configureCommentLabel assigns the color before calling this method.
        val color = color ?: return
        when (state) {

            State.READING -> {
                // The drawable level selects the background's look for each state (0 for reading,
                // 2 for idle, 1 for selected), and the tint colors it.
                root.background.level = 0
                root.background.setTint(color)
                text.setTextColor(color)
                icon.setColorFilter(color)
            }

            State.WRITING_IDLE -> {
                root.background.level = 2
                root.background.setTint(color)
                text.setTextColor(color)
                icon.setColorFilter(color)
            }

            State.WRITING_SELECTED -> {
                root.background.level = 1
                root.background.setTint(color)
                text.setTextColor(Color.WHITE)
                icon.setColorFilter(Color.WHITE)
            }
        }
    }

    fun configureCommentLabel(
        params: Params,
        initialState: State = this.state
    ) {
        this.labelId = params.id
        this.color = params.color
        text.text = params.text
        Glide.with(context).load(params.iconUrl).into(icon)
        this.setState(initialState)
    }

    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)
        // Selection only matters in the writing states. A READING label keeps its look whatever
        // isSelected is.
        if (state != State.READING) {
            setState(if (isSelected) State.WRITING_SELECTED else State.WRITING_IDLE)
        }
    }

    companion object
}
