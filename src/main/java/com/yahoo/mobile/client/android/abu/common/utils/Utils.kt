/*
 * Small helpers for contexts: a conditional apply, unwrapping a Context to its Activity, a
 * night-mode check, and getting that Activity's lifecycle coroutine scope, which relies on the
 * unwrapping.
 */
package com.yahoo.mobile.client.android.abu.common.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * Applies the given block if the [condition] is true
 *
 * @param condition Do run the [block] or not depends on the [condition]
 */
inline fun <T> T.applyIf(condition: Boolean, block: T.() -> Unit): T {
  return if (condition) {
    apply(block)
  } else {
    this
  }
}

fun Context.getActivity(): Activity? {
  var currentContext = this
  // Peels off wrapper layers through baseContext and returns null once a context that is not a
  // ContextWrapper is reached.
  while (currentContext is ContextWrapper) {
    if (currentContext is Activity) {
      return currentContext
    }
    currentContext = currentContext.baseContext
  }
  return null
}

val Context.isUsingDarkMode: Boolean
  get() {
    // Only the night bits of uiMode are compared, and only UI_MODE_NIGHT_YES counts as dark.
    return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
      Configuration.UI_MODE_NIGHT_UNDEFINED,
      Configuration.UI_MODE_NIGHT_NO -> false
      Configuration.UI_MODE_NIGHT_YES -> true
      else -> false
    }
  }

fun Context.getActivityLifecycleScope(): LifecycleCoroutineScope? {
  // Null when there is no Activity or it is not a LifecycleOwner.
  return (getActivity() as? LifecycleOwner)?.lifecycleScope
}
