/*
 * Shows a dialog that asks the user to update, built from intent extras, and opens either this
 * app's store page or a take-over app. onCreate reads the extras and shows the dialog. onResume
 * shows it again whenever no fragment with the dialog tag is present. Cancel tells UpgradeHelper
 * the soft upgrade was dismissed and finishes the activity. OK opens the take-over app or the
 * store without finishing. The companion holds the extra keys that UpgradeHelper also uses, plus a
 * process-wide flag read through isShowingDialog.
 */
package com.yahoo.mobile.client.android.newsabu.update

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.yahoo.mobile.client.android.abu.common.dialogfragment.AlertDialogFragment
import com.yahoo.mobile.client.android.newsabu.R

class ForceUpgradeActivity : AppCompatActivity() {
    /**
     * Chooses the button layout: true gives two vertical buttons (OK and cancel), false gives only
     * one. When the extra is missing it defaults to true.
     */
    private var ignorable: Boolean = false
    private var title: String? = null
    private var message: String? = null
    private var confirm: String? = null
    private var cancel: String? = null
    private var takeOverApplicationId: String? = null
    private var takeOverDeepLink: String? = null

    /**
     * Any earlier dialog with the same tag is removed in the same transaction as the new one is
     * shown, so at most one copy is attached. Fragment transactions can throw
     * IllegalStateException once the activity state is saved; that case is only logged and no
     * dialog appears.
     */
    private fun showDialog() {
        try {
            val fm = supportFragmentManager
            val transaction = fm.beginTransaction()
            val existingDialogFragment: Fragment? = fm.findFragmentByTag(UPDATE_DIALOG_TAG)
            if (existingDialogFragment != null) {
                transaction.remove(existingDialogFragment)
            }
            transaction.addToBackStack(null)
            val alertDialogFragment = AlertDialogFragment.getInstance(title, message, false)
            alertDialogFragment.setButtonStyle(if (ignorable) AlertDialogFragment.ButtonType.TYPE_TWO_BUTTON_VERTICAL else AlertDialogFragment.ButtonType.TYPE_ONE_BUTTON)
            // An empty or null confirm text leaves the fragment's own OK label in place.
            if (!TextUtils.isEmpty(confirm)) {
                alertDialogFragment.setOkButtonText(confirm)
            }
            alertDialogFragment.setCancelButtonText(cancel)
            alertDialogFragment.setOnButtonClickListener(object : AlertDialogFragment.OnButtonClickListener {
                override fun onCancelClick() {
                    showingDialog = false
                    // For ignorable data this clears UpgradeHelper's flag, so later resumes of
                    // other screens stop relaunching this activity.
                    UpgradeHelper.getInstance().ignoreSoftUpgrade()
                    finish()
                }

                // OK does not finish: the dialog, which its click closes, is shown again when the
                // user comes back from the store (onResume).
                override fun onOKClick() {
                    if (takeOverApplicationId != null) {
                        transitToTakeOverApp()
                    } else {
                        upgradeThisApp()
                    }
                }
            })
            alertDialogFragment.show(transaction, UPDATE_DIALOG_TAG)
            showingDialog = true
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private fun transitToTakeOverApp() {
        val deepLink = if (takeOverDeepLink?.takeIf { it.isNotEmpty() } == null) null else takeOverDeepLink
        // try to open app by deep link if available
        deepLink?.let {
            try {
                val uri = Uri.parse(deepLink)
                startActivity(Intent(Intent.ACTION_VIEW, uri))
                return
            } catch (ignore: java.lang.Exception) {
                //ignore
            }
        }
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$takeOverApplicationId")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$takeOverApplicationId")))
        }
    }

    /**
     * Uses the same market-then-web fallback, with this app's own package name as the id.
     */
    private fun upgradeThisApp() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (anfe: android.content.ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent?.extras
        // Without extras there is nothing to show, so the activity closes at once.
        if (bundle == null) {
            finish()
            return
        }
        ignorable = bundle.getBoolean(KEY_IGNORABLE, true)
        title = bundle.getString(KEY_TITLE)
        message = bundle.getString(KEY_MESSAGE)
        confirm = bundle.getString(KEY_CONFIRM)
        takeOverApplicationId = bundle.getString(KEY_TAKE_OVER_APPLICATION)
        takeOverDeepLink = bundle.getString(KEY_TAKE_OVER_DEEPLINK)
        // The cancel label comes from resources, not from the remote data.
        cancel = getString(R.string.cancel)
        setContentView(R.layout.activity_force_upgrade)
        showDialog()
    }

    override fun onResume() {
        super.onResume()
        // This shows the dialog again after OK has dismissed it and the user returns from the
        // store.
        if (supportFragmentManager.findFragmentByTag(UPDATE_DIALOG_TAG) == null) showDialog()
    }

    companion object {

        const val KEY_IGNORABLE = "ignorable"
        const val KEY_TITLE = "title"
        const val KEY_MESSAGE = "message"
        const val KEY_CONFIRM = "confirm"
        const val KEY_TAKE_OVER_OBJ = "eol_take_over_obj"
        const val KEY_TAKE_OVER_APPLICATION = "take_over_application"
        const val KEY_TAKE_OVER_DEEPLINK = "take_over_deeplink"

        private const val UPDATE_DIALOG_TAG = "force_upgrade_dialog"
        /**
         * Lives in the companion, so it spans activity instances. It becomes true after show and
         * false only on cancel.
         */
        private var showingDialog = false

        fun isShowingDialog() = showingDialog
    }
}
