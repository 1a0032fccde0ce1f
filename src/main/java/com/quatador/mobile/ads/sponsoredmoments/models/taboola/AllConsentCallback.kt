package com.quatador.mobile.ads.sponsoredmoments.models.taboola

import kotlinx.coroutines.CompletableDeferred
import kotlin.jvm.internal.Ref

/**
 * Callback that ANDs each received value into a shared flag
 * and completes the deferred with that value.
 */
class AllConsentCallback(
  private val allConsent: Ref.BooleanRef,
  private val deferred: CompletableDeferred<Boolean>
) : (Boolean) -> Unit {

  override fun invoke(value: Boolean) {
    // The flag only ever goes from true to false. Once any call passes false, later true values
    // leave it false.
    allConsent.element = allConsent.element && value
    deferred.complete(value)
  }
}
