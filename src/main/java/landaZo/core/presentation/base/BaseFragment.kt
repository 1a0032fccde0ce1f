/*
 * Base fragment that inflates a fixed layout and keeps a reference to the host's MessageBehavior
 * when the host provides one. The reference is taken on attach and refreshed on resume.
 */
package landaZo.core.presentation.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import landaZo.core.presentation.behavior.MessageBehavior

@Suppress("UNUSED")
internal abstract class BaseFragment(@LayoutRes private val layoutResId: Int) : Fragment() {

    var messageBehavior: MessageBehavior? = null

    /**
     * Left null when the host does not implement MessageBehavior.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MessageBehavior) messageBehavior = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutResId, container, false)
    }

    override fun onResume() {
        super.onResume()

        // A null context casts to null. A context of another type throws ClassCastException, and
        // the earlier value is kept.
        try {
            this.messageBehavior = context as MessageBehavior?
        } catch (e: ClassCastException) {
            // the host context does not implement MessageBehavior
        }
    }
}
