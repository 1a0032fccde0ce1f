package com.yahoo.mobile.client.android.abu.common.utils

import android.view.View
import com.yahoo.mobile.client.android.abu.common.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * A main-thread coroutine scope that cancels itself when the view it listens to is detached from
 * its window.
 */
internal class ViewCoroutineScope : CoroutineScope, View.OnAttachStateChangeListener {
  /**
   * SupervisorJob keeps one failing child coroutine from cancelling its siblings.
   */
  override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

  override fun onViewAttachedToWindow(view: View) {
    // Do nothing
  }

  override fun onViewDetachedFromWindow(view: View) {
    coroutineContext.cancel()
    // Clearing the tag makes the next viewScope call create a new scope instead of returning this
    // cancelled one.
    view.setTag(R.id.view_coroutine_scope, null)
    view.removeOnAttachStateChangeListener(this)
  }
}
