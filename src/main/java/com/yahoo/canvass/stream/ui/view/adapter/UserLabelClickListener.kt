package com.yahoo.canvass.stream.ui.view.adapter

import android.view.View
import com.yahoo.canvass.stream.data.entity.label.ComposeUserLabel
import com.yahoo.canvass.stream.ui.view.listener.OnUserLabelSelectedListener
import kotlin.jvm.internal.Ref

/**
 * A tap on a label chip toggles its selection (the chip and its views show it) and tells the
 * listener whether the label was added or removed.
 */
class UserLabelClickListener(
    private val labelSelected: Ref.BooleanRef,
    private val holder: ComposeUserLabelsAdapter.UserLabelViewHolder,
    private val listener: OnUserLabelSelectedListener,
    private val userLabel: ComposeUserLabel
) : View.OnClickListener {

    override fun onClick(view: View) {
        labelSelected.element = !labelSelected.element
        // Selecting the container selects its text and image views with it.
        holder.containerView.isSelected = labelSelected.element
        if (labelSelected.element) {
            listener.onUserLabelAdded(userLabel)
        } else {
            listener.onUserLabelRemoved(userLabel)
        }
    }
}
