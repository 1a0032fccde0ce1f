/*
 * Runs a suspend action in a fragment's view lifecycleScope once that view exists, so the action
 * is cancelled when the view is destroyed. runInScope waits on viewLifecycleOwnerLiveData for the
 * first non-null owner and then launches the action. The View extensions find the enclosing
 * fragment and post runInScope to the view's queue, either at once or after a delay.
 */
package com.yahoo.mobile.client.android.abu.common.utils

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object ScopeHelper {

    private const val TAG = "ScopeHelper"

    fun runInScope(viewLifecycleOwnerLiveData: LiveData<LifecycleOwner?>, lifecycleOwner: LifecycleOwner,
                           otherCondition: (() -> Boolean)? = null, action: suspend CoroutineScope.() -> Unit) {
        // Runs the action once, as soon as a view lifecycle owner is available
        val observer = object : Observer<LifecycleOwner?> {
            override fun onChanged(value: LifecycleOwner?) {
                val owner = value ?: return
                // The observer is removed on the first non-null owner, before the condition is
                // checked, so the action runs at most once per call. If the condition fails, the
                // action is dropped rather than retried.
                viewLifecycleOwnerLiveData.removeObserver(this)
                if (otherCondition?.invoke() == false) {
                    return
                }
                owner.lifecycleScope.launch(block = action)
            }
        }
        // The observation is bound to lifecycleOwner. If that owner is destroyed before any view
        // owner appears, the observer goes away and the action never runs.
        viewLifecycleOwnerLiveData.observe(lifecycleOwner, observer)
    }

    fun View.postDelayInScope(otherCondition: (() -> Boolean)? = null, action: suspend CoroutineScope.() -> Unit, delayMillis: Long) {
        val fragment = try {
            // findFragment throws when the view is not inside a fragment. In that case nothing is
            // posted and the action never runs.
            findFragment<Fragment>()
        } catch (ex: Exception) {
            return
        }
        postDelayed({
            runInScope(fragment.viewLifecycleOwnerLiveData, fragment, otherCondition, action)
        }, delayMillis)
    }

    fun View.postInScope(otherCondition: (() -> Boolean)? = null, action: suspend CoroutineScope.() -> Unit) {
        val fragment = try {
            findFragment<Fragment>()
        } catch (ex: Exception) {
            return
        }
        post {
            runInScope(fragment.viewLifecycleOwnerLiveData, fragment, otherCondition, action)
        }
    }
}
