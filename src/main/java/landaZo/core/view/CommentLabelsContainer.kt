/*
 * Builds a row of CommentLabel views from params and tracks which label ids are selected. It
 * enforces single selection, or a capped number of selections, on user taps. configureLabelViews
 * replaces all labels and resets the selection. Each label's click listener updates
 * selectedLabelIds, syncs the label's selected state and reports the new count to the listener.
 * setLabelSelected and setSelectedLabels change the selection from code, and the getters return
 * the count or a copy of the ids. labelViews holds the labels weakly, while the layout's child
 * list keeps them reachable for as long as they stay added.
 */
package landaZo.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import java.lang.ref.WeakReference
import landaZo.core.databinding.LandazoCoreLayoutCommentLabelsContainerBinding

private const val NO_INDEX: Int = 0

internal class CommentLabelsContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    // Stores weak references to labels
    val labelViews = mutableMapOf<String, WeakReference<CommentLabel>>()
    /**
     * With a value of 1, a tap moves the single selection to the tapped label. With a larger
     * value, taps toggle labels up to this cap.
     */
    private var maxSelectable = 1
    /**
     * A set, so each id is stored once. mutableSetOf keeps insertion order, which
     * getSelectedLabelIds returns.
     */
    private val selectedLabelIds = mutableSetOf<String>()
    private var selectedLabelsCountListener: ((Int) -> Unit)? = null

    private val _binding: LandazoCoreLayoutCommentLabelsContainerBinding? =
        LandazoCoreLayoutCommentLabelsContainerBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    private val binding get() = _binding!!

    init {
        // Read once at construction from the current layout direction.
        binding.landazoCoreFlLabelsContainer.isRtl =
            context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    private fun setLabelViewClickListener(commentLabelView: CommentLabel) {
        // Check label click
        commentLabelView.setOnClickListener {

            val id = commentLabelView.labelId

            // Tapping a label that is already selected always deselects it, in either mode.
            val isSelected = if (commentLabelView.isSelected) {
                selectedLabelIds.remove(id)
                false
            } else {
                if (maxSelectable == 1) {
                    // In single mode, every other live label is cleared and the tapped one is set.
                    // Entries whose label has been collected are skipped.
                    labelViews.forEach { (labelId, labelRef) ->
                        val label = labelRef.get() ?: return@forEach
                        if (labelId == id) {
                            label.isSelected = true
                        } else {
                            label.isSelected = false
                        }
                    }
                    selectedLabelIds.clear()
                    selectedLabelIds.add(id)
                    true
                } else {
                    // For example, with a cap of 3 and three labels selected, tapping a fourth
                    // yields false and leaves the set unchanged.
                    if (selectedLabelIds.size < maxSelectable) {
                        selectedLabelIds.add(id)
                        true
                    } else {
                        false
                    }
                }
            }
            if (maxSelectable == 1) {
                if (isSelected) {
                    commentLabelView.isSelected = true
                } else {
                    commentLabelView.isSelected = false
                }
            } else {
                commentLabelView.isSelected = isSelected
            }

            // Fires on every tap, even when the count did not change.
            selectedLabelsCountListener?.invoke(selectedLabelIds.size)
        }
    }

    // Programmatic select is no restriction
    fun setLabelSelected(
        label: CommentLabel,
        isSelected: Boolean
    ) {
        val id = label.labelId
        label.isSelected = isSelected
        if (isSelected) {
            selectedLabelIds.add(id)
        } else {
            selectedLabelIds.remove(id)
        }

        selectedLabelsCountListener?.invoke(selectedLabelIds.size)
    }

    fun configureLabelViews(
        commentLabelViewsParams: List<CommentLabel.Params>,
        guidelinesText: String,
        minSelected: Int?,
        maxSelected: Int
    ) {

        // An empty list returns before anything changes, so the old labels, the cap and the
        // selection all stay.
        if (commentLabelViewsParams.isEmpty()) {
            return
        }

        this.maxSelectable = maxSelected
        binding.landazoCoreTvGuidelineText.text = guidelinesText
        // Old views leave the layout, and their entries and selected ids are cleared.
        binding.landazoCoreFlLabelsContainer.removeAllViews()
        labelViews.clear()
        selectedLabelIds.clear()
        // Add label views to LabelContainer
        commentLabelViewsParams.forEach {
            val label = CommentLabel(context)
            // Labels start in WRITING_IDLE so that setSelected changes their look.
            label.configureCommentLabel(it, CommentLabel.State.WRITING_IDLE)
            // If two params share an id, the later one replaces the map entry, but both views stay
            // in the layout.
            labelViews[label.labelId] = WeakReference(label)
            binding.landazoCoreFlLabelsContainer.addView(label)
            setLabelViewClickListener(label)
        }
    }

    /* Retrieve list of selected label ids */
    fun getSelectedLabelIds(): List<String> {
        // toList returns a copy, so later selection changes do not show up in it.
        return selectedLabelIds.toList()
    }

    fun getSelectedLabelsCount(): Int {
        return selectedLabelIds.size
    }

    fun setSelectedLabels(commentLabelIds: List<String>?) {
        // Unknown ids and collected labels are skipped. Earlier selections are kept, the cap is
        // not checked, and the listener fires once for each matched id.
        commentLabelIds?.forEach { id ->
            labelViews[id]?.get()?.let { commentLabelView ->
                setLabelSelected(commentLabelView, true)
            }
        }
    }

    fun setSelectedLabelsCountChangedListener(listener: (count: Int) -> Unit) {
        selectedLabelsCountListener = listener
    }
}
