/*
 * Chooses a click action by actionType. Type 0 dismisses the dialog and then finishes the
 * Activity. Every other value casts target and payload to VideoItemViewHolder's EventListener and
 * holder and calls onActionButtonClicked.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder.VideoItemViewHolder

class VideoItemCancelClickListener(private val actionType: Int, private val target: Any, private val payload: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when(actionType) {
            0 -> {
                val dialog = target as Dialog
                val activity = payload as Activity
                dialog.dismiss()
                activity.finish()
            }
            else -> {
                VideoItemViewHolder.onActionButtonClicked(target as VideoItemViewHolder.EventListener, payload as VideoItemViewHolder, view)
            }
        }
    }
}
