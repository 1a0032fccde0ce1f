/*
 * Handles a tap on a share menu item by sending a plain-text share of the title and link through
 * the system chooser. The chooser gets the IntentSender of a broadcast PendingIntent aimed at
 * ShareAppReceiver, so that receiver is told when the user picks a target. That broadcast carries
 * the i13n space id and, when present, the i13n parameters.
 */
package com.yahoo.mobile.client.android.abu.tv.common.view.menubutton.listener

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.MenuItem
import com.yahoo.mobile.client.android.abu.common.i13n.ShareAppReceiver
import com.yahoo.mobile.client.android.abu.tv.R
import java.util.HashMap

class ShareMenuDataClickListener(
    private val context: Context,
    private val shareTitle: String,
    private val shareLink: String,
    private val i13nSpaceId: Long,
    private val i13nParams: HashMap<String, String>?
): MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        sendShareIntent(shareTitle, shareLink)

        return true
    }

    /**
     * The system uses intentSender to notify the app which target the user chose.
     */
    private fun getChooserIntent(shareIntent: Intent, intentSender: IntentSender): Intent {
        val chooserTitle = context.getString(R.string.common_share_chooser_title)

        return Intent.createChooser(shareIntent, chooserTitle, intentSender)
    }

    private fun sendShareIntent(title: String, URL: String) {
        // The message body is the title and the link on two separate lines.
        val msg = "$title\n$URL"
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, msg)
        }
        // Setting both the component and this app's package keeps the callback broadcast inside
        // the app.
        val intent = Intent(context, ShareAppReceiver::class.java).apply {
            action = "soc_share"
            setPackage(context.packageName)
            // Parameters are added under "parameters" only when non-null; the space id is always
            // added.
            if (i13nParams !== null) {
                val bundle = Bundle().apply {
                    putSerializable("parameters", i13nParams)
                }
                putExtras(bundle)
            }
            putExtra("SPACE_ID", i13nSpaceId)
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with this share's values. FLAG_MUTABLE lets the system add the chosen component to the
        // broadcast.
        val pIntent = PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        context.startActivity(getChooserIntent(shareIntent, pIntent.intentSender))
    }
}
