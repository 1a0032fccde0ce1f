package com.yahoo.mobile.client.android.abu.common.comments

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.yahoo.mobile.client.android.abu.common.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shows the comments page of one story over the screen: its title, how many comments it has, and a
 * button that opens its full comments screen; the close button or [closeCommentsPage] removes it.
 * The page is placed in [parent], or over the activity's content when that is null.
 */
class CommentsPresenter(private val activity: Activity, private val parent: ViewGroup?) {

    private var page: View? = null
    private var countJob: Job? = null

    /** Opens the page (replacing one already open) and returns its root view. */
    fun openCommentsPage(contextId: String, contextUrl: String?, title: String, namespace: String): View {
        closeCommentsPage()
        val params = CanvassManager.createStreamPageParams(contextId, contextUrl, namespace)
        val container = parent ?: activity.findViewById(android.R.id.content)
        val view = LayoutInflater.from(activity).inflate(R.layout.common_comments_page, container, false)
        val header = view.findViewById<View>(R.id.comments_page_header)
        val countView = view.findViewById<TextView>(R.id.comments_page_count)
        view.findViewById<TextView>(R.id.comments_page_title).text = title
        view.findViewById<View>(R.id.comments_page_close).setOnClickListener { onViewClicked(this, it) }
        view.findViewById<View>(R.id.comments_page_open).setOnClickListener {
            CanvassManager.launchCanvassActivity(params, activity)
        }
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets -> applyWindowInsets(header, this, v, insets) }
        container.addView(view)
        page = view

        countJob = (activity as? LifecycleOwner)?.lifecycleScope?.launch {
            val count = CanvassManager.getMessageTotalCount(params, activity)
            countView.text = activity.resources.getQuantityString(R.plurals.common_comments_count, count, count)
        }
        return view
    }

    /** Removes the open page; false when none is open. */
    fun closeCommentsPage(): Boolean {
        val view = page ?: return false
        countJob?.cancel()
        countJob = null
        (view.parent as? ViewGroup)?.removeView(view)
        page = null
        return true
    }

    companion object {
        /** The close button (also the entry point of the merged click dispatcher ViewClickHandler). */
        @JvmStatic
        fun onViewClicked(presenter: CommentsPresenter, view: View) {
            if (view.id == R.id.comments_page_close) {
                presenter.closeCommentsPage()
            }
        }

        /**
         * Keeps the page's [header] below the status bar and its content above the navigation bar
         * (also the entry point of the merged listener LiveRampMergeThunk).
         */
        @JvmStatic
        fun applyWindowInsets(
            header: View,
            presenter: CommentsPresenter,
            view: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            header.updatePadding(top = bars.top)
            view.updatePadding(bottom = bars.bottom)
            return insets
        }
    }
}
