/*
 * Dispatches a view click to one of two actions chosen by kind, casting the untyped primary and
 * secondary values to the types that action expects.
 */
package com.valsatec.article.ui.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.viewmolder.ProviderStreamListVideoViewHolder

/**
 * Callers must pair kind with matching arguments: 0 needs a Context and a String, and any other
 * value needs a listener and a holder, or the casts throw.
 */
class ViewClickListener(val kind: Int, val primary: Any, val secondary: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val context = primary as Context
                val creativeId = secondary as String
                with(context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager) {
                    setPrimaryClip(ClipData.newPlainText("Ad Id:", creativeId))
                    Toast.makeText(context, "Ad Id copied!", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val eventListener = primary as ProviderStreamListVideoViewHolder.EventListener
                val holder = secondary as ProviderStreamListVideoViewHolder
                eventListener.onVideoItemClicked(holder.item)
            }
        }
    }
}
