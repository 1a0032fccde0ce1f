/*
 * Shows a one-time popup by hosting SuperAppPopupDialogFragment inside this activity. launchIfNeed
 * reads a flag from SharedStore that defaults to true. It starts the activity only while the flag
 * is set, then clears it. Closing goes through dismiss, from either the fragment's close targets
 * or the back button, and dismiss finishes the activity.
 */
package com.yahoo.mobile.client.android.newsabu.popup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.yahoo.mobile.client.android.abu.common.store.SharedStore

class SuperAppPopupDialogActivity : AppCompatActivity(), SuperAppPopupDialogFragment.Callback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The property initializer has already run at construction, so the callback exists here.
        // It is enabled from the start, so back finishes the whole activity instead of popping the
        // fragment back stack entry.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        showDialog()
    }

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            dismiss()
        }
    }

    private fun showDialog() {
        // Added with a container id, so the DialogFragment is laid out inside the content view
        // rather than in its own dialog window.
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SuperAppPopupDialogFragment())
            .addToBackStack(null)
            .commit()
    }

    /**
     * Implements Callback for the fragment; finishing the activity removes the hosted fragment
     * with it.
     */
    override fun dismiss() {
        finish()
    }

    companion object {
        const val yahooAppSmartLink = "https://go.onelink.me/WAkg?pid=interstitial&c=TW_Acquisition_YMktg_322_newsapp_&af_sub1=Acquisition&af_sub2=TW_YMktg&af_sub3=&af_sub4=100000638&af_sub5=newsapp__Static_"
        /**
         * Returns whether the popup was launched. On the first call the key is absent, so the flag
         * reads true, the activity starts, false is written, and the call returns true. Later
         * calls read false and return false without starting anything.
         */
        fun launchIfNeed(context: Context): Boolean {
            val isEnableDialogSuperAppDownload = SharedStore.instance.getBoolean("key_enable_dialog_superapp_download", true)
            if (isEnableDialogSuperAppDownload) {
                val intent = Intent(context, SuperAppPopupDialogActivity::class.java)
                context.startActivity(intent)
                // Cleared only after startActivity returns, so an exception from startActivity
                // leaves the flag set for the next call.
                SharedStore.instance.setBoolean("key_enable_dialog_superapp_download", false)
            }
            return isEnableDialogSuperAppDownload
        }
    }
}
