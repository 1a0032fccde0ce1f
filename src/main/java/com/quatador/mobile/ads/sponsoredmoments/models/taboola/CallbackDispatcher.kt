package com.quatador.mobile.ads.sponsoredmoments.models.taboola

import android.view.ViewGroup
import com.yahoo.mobile.client.android.newsabu.notification.MessageSubscribeManager
import kotlinx.coroutines.CompletableDeferred
import kotlin.jvm.internal.Ref

/**
 * Single callback type whose behaviour is selected by [kind]:
 * 0 stores the result on the ad and completes the deferred,
 * 1 forwards to [MessageSubscribeManager],
 * otherwise marks the first match of [argument] and returns false for it.
 */
class CallbackDispatcher(
  val kind: Int,
  val target: Any?,
  val argument: Any?
) : (Any?) -> Any? {

  @Suppress("UNCHECKED_CAST")
  override fun invoke(value: Any?): Any? {
    return when (kind) {
      0 ->
        (target as SMTaboolaNativeAd<ViewGroup>).let {
          // A null value is stored and completed as null. A non-Boolean value throws
          // ClassCastException before anything is stored.
          it.callbackResult = value as Boolean?
          (argument as CompletableDeferred<Boolean?>).complete(value)
          Unit
        }
      1 ->
        MessageSubscribeManager.onDefaultTopicsSubscribed(
          target as MessageSubscribeManager,
          argument as ArrayList<String?>,
          value as Exception?
        )
      else ->
        (target as Ref.BooleanRef).let {
          // True only for the first call whose value equals argument while the flag is still
          // unset. Setting the flag makes later matches false.
          val res = !it.element && value == argument
          if (res)
            it.element = true
          // So exactly that first match returns false and every other call returns true.
          !res
        }
    }
  }
}
