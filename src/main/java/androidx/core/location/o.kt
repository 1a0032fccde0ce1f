/*
 * Dispatches one deferred action, chosen by the integer selector, when run() is called, casting
 * the two captured values to the types that action expects. Branches share no state beyond the
 * three constructor fields. A selector paired with values of the wrong types fails with a
 * ClassCastException at run time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.core.location

import android.content.Context
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import com.quatador.mobile.platform.phoenix.core.Account
import com.quatador.mobile.platform.phoenix.core.OnGetTokenResponse
import com.quatador.mobile.platform.phoenix.core.TokenStore
import com.quatador.mobile.shadowfax.ShadowfaxAnalytics
import com.yahoo.canvass.stream.data.entity.message.ImageMessageDetail
import com.yahoo.canvass.stream.ui.view.viewholder.UnpostedMessageViewHolder
import com.yahoo.canvass.userprofile.utils.ViewBindingUtils
import java.util.concurrent.Executor

/**
 * Runs one of several small tasks on two captured values; [a] selects the task.
 */
class o(
    val a: Int,
    val b: Any?,
    val c: Any?,
) : Runnable {
    override fun run() {
        when (a) {
            0 -> {
                val transport = b as LocationManagerCompat.l
                val executor = c as Executor?
                // Only forward if the callback is still registered with this executor.
                if (transport.b === executor) {
                    transport.a.onStopped()
                }
            }
            1 -> {
                val policy = b as FragmentStrictMode.Policy
                val violation = c as Violation
                // The listener is force-unwrapped, so the policy must have a listener set before
                // this runs, or run() throws NullPointerException.
                policy.listener!!.onViolation(violation)
            }
            2 -> {
                val account = b as Account
                (c as OnGetTokenResponse).onTokenReceived(account.token)
            }
            3 -> {
                // Reads the stored access_token entry and passes it unchanged to the callback, so
                // the callback sees whatever getValue returns.
                val store = b as TokenStore
                (c as OnGetTokenResponse).onTokenReceived(store.getValue("access_token"))
            }
            4 -> ShadowfaxAnalytics.logEvent(b as Context, c as Map<String, String>)
            else -> {
                val holder = b as UnpostedMessageViewHolder
                val detail = c as ImageMessageDetail
                // The width is read when the task runs, so before layout has measured the image
                // view it is 0; the same value is stored on the holder and used to size the loaded
                // image.
                val width = holder.imageView.measuredWidth
                holder.imageWidth = width
                ViewBindingUtils.loadImage(holder.imageView, detail, width)
            }
        }
    }
}
