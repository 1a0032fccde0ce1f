/*
 * Lists compose user labels as selectable chips and tracks which are selected. Selection is kept
 * per label name as a set of uuids; each bound row gets its name's set and a click listener that
 * reports back through onUserLabelAdded and onUserLabelRemoved. In single-select mode an add
 * clears every other selection and rebinds all rows. getSelectedUserLabels reports the names whose
 * sets are non-empty.
 */
package com.yahoo.canvass.stream.ui.view.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.label.ComposeUserLabel
import com.yahoo.canvass.stream.ui.view.listener.OnUserLabelSelectedListener

import kotlin.jvm.internal.Ref

class ComposeUserLabelsAdapter(
    val userLabels: List<ComposeUserLabel>,
    private val multiSelect: Boolean
): RecyclerView.Adapter<ComposeUserLabelsAdapter.UserLabelViewHolder>(), OnUserLabelSelectedListener {
    /**
     * Map of [ComposeUserLabel.name] to set of [ComposeUserLabel.uuid] that are selected
     */
    private val selectedUuidsByLabel = linkedMapOf<String, MutableSet<String>>()

    init {
        // toSet drops duplicate names but keeps first-seen order, which getSelectedUserLabels
        // later returns.
        val labelNames = userLabels.map { userLabel -> userLabel.name }.toSet()
        for (labelName in labelNames) {
            selectedUuidsByLabel[labelName] = linkedSetOf()
        }
    }

    /**
     * ViewHolder for items in this adapter, displays container view, [textView], and [imageView]
     */
    class UserLabelViewHolder(val containerView: View): RecyclerView.ViewHolder(containerView) {
        private val textView: TextView = containerView.findViewById(
            R.id.compose_user_label_text_view)
        private val imageView: ImageView = containerView.findViewById(
            R.id.compose_user_label_image_view)

        /**
         * Sets displayed [userLabel]'s text or image and styles views and container view
         */
        fun bindUserLabel(userLabel: ComposeUserLabel,
                          onUserLabelSelectedListener: OnUserLabelSelectedListener,
                          selectedUUIDs: Set<String>) {
            // Visibility is reset first because holders are recycled and an earlier bind may have
            // set a view to GONE.
            textView.visibility = View.VISIBLE
            imageView.visibility = View.VISIBLE
            if (userLabel.displayText.isNotBlank()) {
                textView.text = userLabel.displayText
            } else {
                textView.visibility = View.GONE
            }
            // A displayImageId of 0 means no image, so the image view is hidden.
            if (userLabel.displayImageId != 0) {
                imageView.setImageResource(userLabel.displayImageId)
            } else {
                imageView.visibility = View.GONE
            }

            // A mutable holder rather than a plain Boolean, so the same instance can be handed to
            // UserLabelClickListener below.
            val labelSelected = Ref.BooleanRef()
            // Selected when this label's uuid is in its name's set; e.g. with two "A" labels u1
            // and u2 and the set {u1}, only u1's row shows as selected.
            labelSelected.element = selectedUUIDs.contains(userLabel.uuid)
            containerView.isSelected = labelSelected.element
            textView.isSelected = labelSelected.element
            imageView.isSelected = labelSelected.element

            // A color resource id of 0 means not set; a given color tints both the text and the
            // image.
            if (userLabel.textColor != 0) {
                val textColor = ContextCompat.getColorStateList(containerView.context,
                    userLabel.textColor)
                textView.setTextColor(textColor)
                ImageViewCompat.setImageTintList(imageView, textColor)
            }

            if (userLabel.backgroundColor != 0) {
                val backgroundColor = ContextCompat.getColorStateList(containerView.context,
                    userLabel.backgroundColor)
                (containerView.background.mutate() as GradientDrawable).color = backgroundColor
            }

            if (userLabel.outlineColor != 0) {
                val outlineColor = ContextCompat.getColorStateList(containerView.context,
                    userLabel.outlineColor)
                (containerView.background.mutate() as GradientDrawable).setStroke(
                    containerView.context.resources.getDimensionPixelSize(
                        R.dimen.canvass_user_label_outline_width), outlineColor)
            }

            // A new listener is attached on every bind, replacing the one left by the holder's
            // previous label.
            containerView.setOnClickListener(
                UserLabelClickListener(labelSelected, this, onUserLabelSelectedListener, userLabel)
            )
        }

        companion object {
            const val DEFAULT_VIEW_TYPE = 0
        }
    }

    /**
     * Inflated without a parent, so the layout root's layout_ attributes are not applied; the lint
     * warning is suppressed for this.
     */
    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserLabelViewHolder {
        val containerView = LayoutInflater.from(parent.context).inflate(
            R.layout.canvass_compose_user_label_layout, null, false)
        return UserLabelViewHolder(containerView)
    }

    override fun getItemCount(): Int {
        return userLabels.size
    }

    override fun onBindViewHolder(holder: UserLabelViewHolder, position: Int) {
        val userLabel: ComposeUserLabel = userLabels[position]
        // The !! holds because init created a set for every name in userLabels.
        holder.bindUserLabel(userLabel, this, selectedUuidsByLabel[userLabel.name]!!)
    }

    /**
     * Returns list of names of the [ComposeUserLabel]s currently selected
     */
    fun getSelectedUserLabels(): List<String> {
        // Keeps only names with at least one selected uuid, in map order.
        val filteredMap = selectedUuidsByLabel.filterValues { uuids ->
            uuids.isNotEmpty()
        }
        return filteredMap.keys.toList()
    }

    /**
     * In single-select mode every set is cleared and the new uuid re-added, then all rows rebind.
     * E.g. A={u1}, tap B u2: A={u1}, B={u2}, then both cleared, then B={u2}. Multi-select only
     * records the uuid; unknown names are ignored.
     */
    override fun onUserLabelAdded(userLabel: ComposeUserLabel) {
        selectedUuidsByLabel[userLabel.name]?.add(userLabel.uuid)
        if (!multiSelect) {
            for ((_, selectedUuids) in selectedUuidsByLabel) {
                selectedUuids.clear()
            }
            selectedUuidsByLabel[userLabel.name]?.add(userLabel.uuid)
            notifyDataSetChanged()
        }
    }

    /**
     * Only updates the set; no rows are rebound here.
     */
    override fun onUserLabelRemoved(userLabel: ComposeUserLabel) {
        selectedUuidsByLabel[userLabel.name]?.remove(userLabel.uuid)
    }
}
