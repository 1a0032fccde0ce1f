package com.yahoo.mobile.client.android.abu.common.account

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.R
import com.yahoo.mobile.client.share.logging.Log

/**
 * Prompts the user to sign in again after access is revoked. All delegations that arrive while a
 * prompt is open share its single result.
 */
class AlertRevokedDialogFragment : AppCompatDialogFragment() {

    companion object {
        const val TAG = "AlertRevokedDialogFragment"
        /**
         * True while a dialog is showing. Further launch calls then only queue their delegation.
         */
        private var isProcessing = false
        private val waitingDelegations: MutableList<CookiesResponseDelegation> = ArrayList()

        /**
         * Clears isProcessing before the callbacks run, so a launch made from a callback can show
         * a new dialog. The queue is emptied, then every delegation taken from it gets the same result.
         */
        private fun notifyResult(context: Context?, isSuccess: Boolean) {
            isProcessing = false
            context?.let {
                val accountHelper = AccountHelper.getInstance()
                if (isSuccess) {
                    accountHelper.updateCookies(accountHelper.getAccount())
                } else {
                    accountHelper.processUnCurrent()
                }
            }

            val delegations = waitingDelegations.toList()
            waitingDelegations.clear()
            for (delegation in delegations) {
                delegation.onProcessRevokeFinish(isSuccess)
            }
        }

        /**
         * Shows the revoke alert on the foreground activity and queues the delegation for the result.
         */
        internal fun launch(cookiesResponseDelegation: CookiesResponseDelegation) {
            Log.i(TAG, "launch waitingDelegations.size = ${waitingDelegations.size}")
            // Queued first, so the dialog shown below, or one already open, hands its result to it.
            waitingDelegations.add(cookiesResponseDelegation)
            // With no dialog to ask, the delegation fails at once, so its caller is not left waiting.
            fun failUnasked() {
                waitingDelegations.remove(cookiesResponseDelegation)
                cookiesResponseDelegation.onProcessRevokeFinish(false)
            }
            CommonModule.currentForegroundActivityRef.get().let {
                if (it is FragmentActivity) {
                    // isProcessing is only read and set on the UI thread.
                    it.runOnUiThread {
                        if (!isProcessing) {
                            try {
                                val fragment = AlertRevokedDialogFragment()
                                fragment.isCancelable = false
                                fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CommonAlertDialogTheme)
                                fragment.show(it.supportFragmentManager, TAG)
                                // Set only after show() returns. If show throws
                                // IllegalStateException (the activity has saved its state), the
                                // flag stays false and the next launch tries again.
                                isProcessing = true
                            } catch (e: IllegalStateException) {
                                e.printStackTrace()
                                failUnasked()
                            }
                        }
                    }
                } else {
                    failUnasked()
                }
            }
        }

        private val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    "action_account_sign_in" -> {
                        notifyResult(context, true)
                    }
                    "action_account_sign_out" -> {
                        notifyResult(context, false)
                    }
                }
                // Unregisters after the first broadcast it gets, so each positive click yields at
                // most one result.
                context?.let {
                    LocalBroadcastManager.getInstance(it).unregisterReceiver(this)
                }
            }
        }


    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireActivity(), theme).apply {
            setMessage(R.string.common_account_alert_des_revoke)
            setPositiveButton(R.string.common_account_alert_pos_revoke) { _, _ ->
                activity?.let {
                    InterMediateActivity.reSignIn(it)

                    // InterMediateActivity answers a re-sign-in with action_account_sign_in or
                    // action_account_sign_out, which this receiver turns into the queued result.
                    LocalBroadcastManager.getInstance(it).registerReceiver(broadcastReceiver, IntentFilter().apply {
                        addAction("action_account_sign_in")
                        addAction("action_account_sign_out")
                    })
                }
            }
            setNegativeButton(R.string.common_account_alert_neg_revoke) { _, _ ->
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("action_account_sign_out"))
                notifyResult(context, false)
            }
        }.create()

        return dialog
    }
}
