/*
 * A lifecycle observer that, on each resume of the wrapped view's owner, asks the view to show the
 * update dialog if needed. It registers itself with the owner's lifecycle during construction. On
 * destroy it unregisters and drops the view, so later callbacks do nothing. newInstance wraps an
 * AppCompatActivity in InAppUpdateViewImpl.
 */
package com.yahoo.mobile.client.android.newsabu.update

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.yahoo.mobile.client.share.logging.Log

class InAppUpdateManager(
    view: InAppUpdateView
)
    : DefaultLifecycleObserver {

    interface InAppUpdateView : LifecycleOwner {
        fun getActivity(): Activity
        fun showForceUpdateDialogIfNeed()
    }

    companion object {
        fun newInstance(activity: AppCompatActivity) = InAppUpdateManager(InAppUpdateViewImpl(activity))

        private const val TAG = "InAppUpdateManager"
    }

    /**
     * Nullable so that onDestroy can release it; every use goes through a safe call.
     */
    private var view: InAppUpdateView? = view

    init {
        this.view?.lifecycle?.addObserver(this)
    }


    private fun log(message: Any?) {
        Log.d(TAG, "$message")
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        log("onCreate")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        log("onDestroy")
        view?.lifecycle?.removeObserver(this@InAppUpdateManager)
        view = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // This runs on every resume, so a pending non-ignorable upgrade comes back each time the
        // screen returns.
        view?.showForceUpdateDialogIfNeed()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

}
