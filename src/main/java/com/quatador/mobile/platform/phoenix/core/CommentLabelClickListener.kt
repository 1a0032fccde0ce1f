/*
 * Runs one of four click actions picked by actionType, casting target to the type that action
 * expects. The actions are an account info item click, a delete confirmation, a TV now-playing
 * refresh, or, for any other value, toggling a CommentLabel inside its CommentLabelsContainer.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.ui.view.fragment.CustomConfirmationDialogFragment
import com.yahoo.canvass.stream.ui.view.listener.OptionsMenuItemClickListener
import com.yahoo.mobile.client.android.abu.tv.ui.TvTabNowPlayingFragment
import landaZo.core.view.CommentLabel
import landaZo.core.view.CommentLabelsContainer

class CommentLabelClickListener(private val target: Any, private val actionType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when(actionType) {
            0 -> {
                val holder = target as AccountInfoAdapter.AccountInfoItemViewHolder
                val callback = holder.a
                // With a null item every argument takes its fallback (empty strings, false), so
                // onAccountInfoItemClick is still called.
                val authLevel = holder.c.item?.authLevel ?: ""
                val href = holder.c.item?.href ?: ""
                val openInBrowser = holder.c.item?.openInBrowser == true
                callback.onAccountInfoItemClick(authLevel, href, openInBrowser)
            }
            1 -> {
                val fragment = target as CustomConfirmationDialogFragment
                val targetFragment: Fragment? = fragment.targetFragment
                // The delete is forwarded only when the target fragment implements
                // OptionsMenuItemClickListener and fragment.b is non-null, but the dialog is
                // dismissed in every case.
                if (targetFragment is OptionsMenuItemClickListener) {
                    val message: Message? = fragment.b
                    if (message != null) {
                        targetFragment.onDeleteClicked(message)
                    }
                }
                val dialog: Dialog? = fragment.dialog
                dialog?.dismiss()
            }
            2 -> {
                TvTabNowPlayingFragment.refresh(target as TvTabNowPlayingFragment, view)
            }
            else -> {
                val container = target as CommentLabelsContainer
                val label = view as CommentLabel
                val labelId = label.labelId
                val selectedIds = container.b
                // Clicking an already selected label always deselects it, whatever the limit.
                if (selectedIds.contains(labelId)) {
                    container.a(label, false)
                } else {
                    // With maxSelected 1 the new label replaces the old one. Otherwise it is added
                    // only while selectedIds.size differs from maxSelected, so with maxSelected 3
                    // and three ids selected, a click on a fourth label does nothing.
                    val maxSelected = container.c
                    if (maxSelected == 1) {
                        // Single selection: unselect the previously selected labels first
                        for (selectedId in selectedIds) {
                            val selectedLabel = container.a[selectedId]?.get() ?: continue
                            selectedLabel.isSelected = false
                        }
                        selectedIds.clear()
                        container.a(label, true)
                    } else if (maxSelected != selectedIds.size) {
                        container.a(label, true)
                    }
                }
            }
        }
    }
}
