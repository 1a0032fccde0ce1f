/*
 * Chooses its behavior from kind when invoked with two arguments. Kind 0 hands the target and both
 * arguments to PrivacyUtils.handleActivityResumed. Every other kind treats the target as a
 * SafeCollector and folds one coroutine context element into a running count, comparing that
 * element with the collector's own context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.yahoo.mobile.client.android.abu.common.utils

import android.app.Activity
import android.app.Application
import com.yahoo.mobile.client.android.abu.common.activitylifecyclecallbacks.ActivityLifecycleCallbacks
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.internal.transitiveCoroutineParent

/**
 * Shared two-argument callback: [kind] 0 forwards to the privacy lifecycle handler, any other
 * value runs the flow collector's context check and returns the updated element count.
 */
class SwitchedFunction2(val target: Any, val kind: Int) : Function2<Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?): Any? {
    return when (kind) {
      0 -> PrivacyUtils.handleActivityResumed(target as Application, p1 as ActivityLifecycleCallbacks?, p2 as Activity?)
      else -> {
        val collector = target as SafeCollector<*>
        var count = p1 as Int
        val element = p2 as CoroutineContext.Element
        val key = element.key
        val collectElement = collector.collectContext[key]
        // For keys other than Job, the element must be the very same instance as the collector's
        // entry. Identity adds one to the count, and anything else sets the count to Int.MIN_VALUE
        // instead.
        if (key !== Job) {
          if (element !== collectElement) {
            count = Int.MIN_VALUE
          } else {
            count++
          }
        } else {
          val collectJob = collectElement as Job?
          val emissionParentJob = (element as Job).transitiveCoroutineParent(collectJob)
          // The parent resolved for the emitting Job must be identical to the collector's Job. On
          // any mismatch, invoke throws instead of returning a count.
          if (emissionParentJob !== collectJob) {
            throw IllegalStateException(
              ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                "${emissionParentJob}, expected child of ${collectJob}" +
                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                .toString()
            )
          }
          // A Job entry adds one only when the collector's context has a Job. When neither side
          // has a Job, the check passes and the count is left unchanged.
          if (collectJob != null) {
            count++
          }
        }
        count
      }
    }
  }
}
