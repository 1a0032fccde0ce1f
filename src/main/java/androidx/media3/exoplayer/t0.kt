package androidx.media3.exoplayer

import android.os.Handler
import android.os.Looper
import android.util.Pair
import androidx.fragment.app.FragmentActivity
import androidx.media3.exoplayer.audio.e
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.session.MediaController
import androidx.media3.session.t
import androidx.media3.session.u
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend
import com.quatador.mobile.platform.phoenix.core.ActionClickListener2
import com.quatador.mobile.platform.phoenix.core.CardActionClickListener
import com.quatador.mobile.platform.phoenix.core.CustomDialogHelper
import com.quatador.mobile.platform.phoenix.core.ManageAccountsActivity
import com.quatador.mobile.platform.phoenix.core.R
import com.yahoo.mobile.client.android.abu.common.cookies.OathCookieManager
import com.yahoo.mobile.client.android.newsabu.mysave.MySaveListFragment
import org.prebid.mobile.LogUtil
import org.prebid.mobile.rendering.sdk.InitializationNotifier

/** Runs one of several deferred tasks, chosen by [a], on the captured objects [b] and [c]. */
class t0(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?) : Runnable {

    /**
     * The casts of b and c must match the tag in a, or the task fails with ClassCastException when
     * it runs. Any tag other than 0 to 5 goes to the last branch.
     */
    override fun run() {
        when (a) {
            0 -> {
                val forwarder = b as MediaSourceList.ForwardingEventListener
                val pair = c as Pair<*, *>
                // The pair holds the window index first and the media period id second, as in
                // onDrmKeysLoaded. A null first element fails the Int cast.
                forwarder.`this$0`.eventListener.onDrmKeysRemoved(pair.first as Int, pair.second as MediaSource.MediaPeriodId?)
            }
            1 -> {
                val controllerHolder = b as u
                val controller = c as MediaController
                // The controller is stored in b before c is checked, so it is kept even when set
                // is skipped. The listener is added in both cases.
                controllerHolder.b = controller
                if (controllerHolder.c) {
                    controllerHolder.set(controller)
                }
                controllerHolder.addListener(e(1, controllerHolder, controller), t(controllerHolder))
            }
            2 -> {
                val windowLayoutChangeCallbackWrapper = b as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper
                val windowLayoutInfo = c as WindowLayoutInfo
                windowLayoutChangeCallbackWrapper.callback.accept(windowLayoutInfo)
            }
            3 -> {
                val manageAccountsActivity = b as ManageAccountsActivity
                val runnable = c as Runnable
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
            4 -> OathCookieManager.WebCookiesHelper.logFlushedCookie(b as String, c as String)
            5 -> {
                @Suppress("UNCHECKED_CAST")
                MySaveListFragment.invokeForActivity(b as Function1<Any?, Unit>, c as FragmentActivity)
            }
            else -> {
                val initializationNotifier = b as InitializationNotifier
                val error = c as String?
                if (error == null) {
                    LogUtil.debug("InitializationNotifier", "Prebid SDK 2.5.2 initialized")
                    // The callback is posted to the main looper rather than called inline, and
                    // only when a is non-null. Logging happens either way.
                    if (initializationNotifier.a != null) {
                        Handler(Looper.getMainLooper()).post(androidx.compose.ui.platform.f(initializationNotifier, 2))
                    }
                } else {
                    LogUtil.error("InitializationNotifier", error)
                    if (initializationNotifier.a != null) {
                        Handler(Looper.getMainLooper()).post(androidx.media3.common.i0(5, initializationNotifier, error))
                    }
                }
                // Success and failure both end with b true and c false.
                InitializationNotifier.b = true
                InitializationNotifier.c = false
            }
        }
    }
}
