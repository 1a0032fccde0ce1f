@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.media3.exoplayer

import android.app.Activity
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend
import com.quatador.mobile.platform.phoenix.core.ActionClickListener2
import com.quatador.mobile.platform.phoenix.core.CardActionClickListener
import com.quatador.mobile.platform.phoenix.core.CustomDialogHelper
import com.quatador.mobile.platform.phoenix.core.ManageAccountsActivity
import com.quatador.mobile.platform.phoenix.core.R
import com.yahoo.mobile.client.android.abu.common.cookies.OathCookieManager

/**
 * Runs one of several deferred tasks, chosen by [kind], on the captured objects [target] and
 * [argument].
 */
class t0(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {

    /**
     * The casts of target and argument must match the tag in kind, or the task fails with
     * ClassCastException when it runs. Tags 0, 1 and the last branch (media3's DRM-event forwarding
     * and controller-future steps, Prebid's start-up notice) are left to those libraries: they read
     * private or obfuscated members of them; tags 3 to 5 are app code (OathCookieManager posts 4).
     */
    override fun run() {
        when (kind) {
            2 -> {
                val windowLayoutChangeCallbackWrapper = target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper
                val windowLayoutInfo = argument as WindowLayoutInfo
                windowLayoutChangeCallbackWrapper.callback.accept(windowLayoutInfo)
            }
            3 -> {
                val manageAccountsActivity = target as ManageAccountsActivity
                val runnable = argument as Runnable
                val dialog = manageAccountsActivity.createDialog(manageAccountsActivity)
                // This branch has the same layout as the disable-account dialog, but uses the
                // remove-account strings and listeners.
                CustomDialogHelper.generateTwoVerticalButtonDialog(
                    dialog,
                    manageAccountsActivity.getString(R.string.phoenix_remove_account_dialog_title),
                    manageAccountsActivity.getString(R.string.phoenix_manage_accounts_remove_account_key_confirm_message),
                    manageAccountsActivity.resources.getString(R.string.phoenix_remove_account),
                    ActionClickListener2(0, dialog, runnable),
                    manageAccountsActivity.getString(R.string.phoenix_cancel),
                    CardActionClickListener(0, dialog, manageAccountsActivity)
                )
                // Only the two buttons can close this dialog.
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }
            4 -> OathCookieManager.WebCookiesHelper.onCookieFlushed(target as String, argument as String)
            // MySaveListFragment.onUiThread: runs the action on the hosting activity.
            5 -> {
                @Suppress("UNCHECKED_CAST")
                (target as Function1<Activity, Unit>).invoke(argument as Activity)
            }
        }
    }
}
