@file:JvmName("ViewCoroutineScopeKt")

package com.yahoo.mobile.client.android.abu.common.utils

import android.view.View
import com.yahoo.mobile.client.android.abu.common.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * A scope which allows for cancellation of coroutine on view
 * detached from window events.
 *
 * The logic works as follow:
 * - If the view is not currently attached to window (can track by [View.isAttachedToWindow])
 *   - Then a ViewCoroutineScope cannot track a view detaching event to cancel the coroutine.
 *   - So instead, immediately return and cancel a new scope.
 * - If view is currently attached to window,
 *   - Then attach a listener to the view that observes state changes and cancels
 *     the coroutine scope on view detach.
 *   - The [ViewCoroutineScope] is also stored as view tag so later calls reuse the same scope
 *     until the view is detached.
 */
val View.viewScope: CoroutineScope
  get() {
    // Returns the scope cached under the tag. The tag is cleared on detach.
    val viewCoroutineScope = getTag(R.id.view_coroutine_scope) as? CoroutineScope
    if (viewCoroutineScope != null) {
      return viewCoroutineScope
    }

    val newViewCoroutineScope = ViewCoroutineScope()
    // Only an attached view can report a later detach. A detached view gets a new scope that is
    // already cancelled, so anything launched in it is cancelled at once. That scope is not
    // cached, so each call makes another one.
    if (isAttachedToWindow) {
      addOnAttachStateChangeListener(newViewCoroutineScope)
      setTag(R.id.view_coroutine_scope, newViewCoroutineScope)
    } else {
      newViewCoroutineScope.cancel()
    }
    return newViewCoroutineScope
  }
