/*
 * Hosts the message box screen: launchMbox packs a space id into the intent extras through
 * MboxFragment.createArgs, and onCreate passes those same extras to a new MboxFragment that fills
 * the content area.
 */
package com.yahoo.mobile.client.android.newsabu.notification.mbox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.yahoo.mobile.client.android.abu.common.utils.setStatusBarColor

class MboxActivity: AppCompatActivity() {

    companion object {
        @JvmStatic
        fun launchMbox(context: Context, spaceId: Long) {
            val intent = Intent(context, MboxActivity::class.java)
            intent.putExtras(MboxFragment.createArgs(spaceId))
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(this, window)

        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the existing one, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            val extras = intent?.extras
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, MboxFragment.newInstance(extras))
                .commit()
        }
    }
}
