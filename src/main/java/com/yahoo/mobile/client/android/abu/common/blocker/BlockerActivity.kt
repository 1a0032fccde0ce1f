/*
 * Shows a blocking screen whose description, button label, optional link text and URL all arrive
 * as intent extras; launchForRegionBlock fills them from string resources, and onCreate reads them
 * back under the same keys. Every way out (the button, the link, or Back) calls finishAffinity,
 * which closes this activity together with the activities below it in the task that share its
 * affinity.
 */
package com.yahoo.mobile.client.android.abu.common.blocker

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity

import com.yahoo.mobile.client.android.abu.common.R
import com.yahoo.mobile.client.android.abu.common.utils.openUriWithChromeTab
import com.yahoo.mobile.client.share.logging.Log

class BlockerActivity : AppCompatActivity() {
    companion object {
        private const val TAG = "BlockerActivity"

        /**
         * These keys are the only link between launchForRegionBlock and onCreate, so a key changed
         * on one side alone leaves that view empty.
         */
        private const val KEY_DESCRIPTION = "desc"
        private const val KEY_URL = "url"
        private const val KEY_MORE = "more"
        private const val KEY_BUTTON = "button"

        /** The button's click: kills the task. */
        @JvmStatic
        fun finishOnClick(activity: BlockerActivity, @Suppress("UNUSED_PARAMETER") view: View) {
            activity.finishAffinity()
        }

        fun launchForRegionBlock(context: Context, blockUrl: String?) {
            val intent = Intent(context, BlockerActivity::class.java)
            intent.putExtra(KEY_DESCRIPTION, context.getString(R.string.region_blocker_description))
            intent.putExtra(KEY_BUTTON, context.getString(R.string.region_blocker_button))
            intent.putExtra(KEY_MORE, context.getString(R.string.region_blocker_more))
            // blockUrl may be null, and onCreate then hides the link.
            intent.putExtra(KEY_URL, blockUrl)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_activity_blocker)

        findViewById<TextView>(R.id.description).text = intent.getStringExtra(KEY_DESCRIPTION)

        val more = findViewById<TextView>(R.id.more)
        val url = intent.getStringExtra(KEY_URL)
        // A URL that is null, empty or only whitespace, such as "  ", keeps the link hidden.
        if (url != null && url.isNotBlank()) {
            more.visibility = View.VISIBLE
            more.text = intent.getStringExtra(KEY_MORE)
            more.setOnClickListener {
                // Any failure to open the URL is only logged, so the click still goes on to
                // finishAffinity below.
                try {
                    openUriWithChromeTab(this, url)
                } catch (e: ActivityNotFoundException) {
                    Log.e(TAG, "Found no activity to open blocker URL", e)
                } catch (e: Throwable) {
                    Log.e(TAG, "Unknown error when trying to open blocker URL", e)
                }

                // simply kill the task
                finishAffinity()
            }
        } else {
            more.visibility = View.GONE
        }

        val button = findViewById<TextView>(R.id.button)
        button.text = intent.getStringExtra(KEY_BUTTON)
        // The button goes through the static finishOnClick, passing the clicked view, which that
        // method does not use.
        button.setOnClickListener { finishOnClick(this, it) }

        // Back also kills the task
        onBackPressedDispatcher.addCallback(this, true) { finishAffinity() }
    }
}
