/*
 * Shows a picker dialog of rating choices and acts on the picked index. Index 0 opens the listing
 * of the detected app store for this package, index 1 starts the FeedbackManager flow, and any
 * other index does nothing. newInstance puts the title and three choice strings in the arguments
 * bundle and stores the caller's Context. The listener later needs that Context for the package
 * name, the store lookup and the toasts. The listener is registered in init, so every instance
 * handles picks the same way.
 */
package com.yahoo.mobile.client.android.libs.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import com.yahoo.android.storedetect.AppStore
import com.yahoo.android.storedetect.StoreDetect
import com.yahoo.widget.dialogs.GenericItemsPickerDialogFragment

open class AppRateDialogFragment : GenericItemsPickerDialogFragment() {
    /**
     * For index 0, if no store is found or no Context is held, a long toast is shown instead of
     * starting an activity.
     */
    val listener: ItemsPickedListener = object : ItemsPickedListener {
        override fun onItemPicked(which: Int) {
            when (which) {
                ARG_KEY_RATE_INDEX -> {
                    val intent = Intent()
                    val store = AppStore.find(installerId)
                    if (store != null) {
                        val uri = store.getIntentUri(appContext?.packageName)
                        intent.data = uri
                        appContext?.let {
                            it.startActivity(intent)
                        } ?: Toast.makeText(
                            appContext,
                            appContext?.getString(R.string.feedback_app_rate_no_store),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        Toast.makeText(
                            appContext,
                            appContext?.getString(R.string.feedback_app_rate_no_store),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                ARG_KEY_FEEDBACK_INDEX -> FeedbackManager.instance.startFeedback()
            }
        }

        override fun onCancel() {}
    }

    private var appContext: Context? = null

    /**
     * Open and visible for testing so a test can supply a fixed installer id; it is read again on
     * each rate pick.
     */
    @get:VisibleForTesting
    internal open val installerId: Int get() {
        return StoreDetect.detectInstallerOrAvailableAppStore(appContext)
    }

    fun setAppContext(appContext: Context) {
        this.appContext = appContext
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    init {
        setListener(listener)
    }

    companion object {
        private const val ARG_KEY_RATE_INDEX = 0
        private const val ARG_KEY_FEEDBACK_INDEX = 1

        fun newInstance(appContext: Context, title: String?): AppRateDialogFragment {
            val dialog = AppRateDialogFragment()
            val args = Bundle()
            args.putString("argsTitle", title)
            args.putStringArray("argsChoiceItems", arrayOf(
                    appContext.getString(R.string.feedback_app_rate),
                    appContext.getString(R.string.feedback_app_rate_nothanks),
                    appContext.getString(R.string.feedback_app_rate_late)))
            dialog.arguments = args
            // The Context is kept in a field rather than the bundle, so it is not part of the
            // saved arguments.
            dialog.setAppContext(appContext)
            return dialog
        }
    }
}
