/*
 * Picks a click action by actionType. Type 0 cancels the dialog and opens the system security
 * settings from the given Activity, while every other value forwards the click to
 * VideoItemViewHolder.onTitleClick.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder.VideoItemViewHolder

class SecuritySettingsClickListener(private val actionType: Int, private val target: Any, private val payload: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when(actionType) {
            0 -> {
                val dialog = target as Dialog
                val activity = payload as Activity
                // The dialog is cancelled before the settings screen starts, so it is no longer
                // showing when the user comes back.
                dialog.cancel()
                val intent = Intent("android.settings.SECURITY_SETTINGS")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
            else -> {
                VideoItemViewHolder.onTitleClick(target as VideoItemViewHolder.EventListener, payload as VideoItemViewHolder, view)
            }
        }
    }
}
